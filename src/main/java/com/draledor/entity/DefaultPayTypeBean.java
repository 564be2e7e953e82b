package com.draledor.entity;

/**
 * Answer of queryDefaultPay / setDefaultPay: the user's default pay channel of a card.
 */
public class DefaultPayTypeBean {
}
