package com.prineno.tsm.fw.common.concurrent;

/**
 * A unit of work handed to {@link Producer#Add}: one of the pool's workers calls its run().
 */
public interface Task extends Runnable {
}
