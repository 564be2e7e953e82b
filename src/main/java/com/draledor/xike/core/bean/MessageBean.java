package com.draledor.xike.core.bean;

/**
 * EventBus signal that a push message arrived; subscribers reload their unread counts.
 */
public class MessageBean {
}
