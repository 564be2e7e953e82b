package com.draledor.pay.model;

/**
 * Results of getRandom4App as typed by WalletHttpRequest.getRandom; the same data as RandomData.
 */
public class RandomBean extends RandomData {
}
