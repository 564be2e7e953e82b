package com.draledor.entity;

/**
 * An unpaid withholding record of the wallet (getUnpaidRecord); callers only count them.
 */
public class UnPayOrderBean {
}
