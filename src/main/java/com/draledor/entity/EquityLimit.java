package com.draledor.entity;

/**
 * Answer of cheakEquityLimit: whether the user may still buy an equity card.
 */
public class EquityLimit {

    public static class DataBean {
    }
}
