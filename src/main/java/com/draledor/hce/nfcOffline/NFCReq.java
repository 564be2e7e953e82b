package com.draledor.hce.nfcOffline;

import com.draledor.hce.nfcOnline.OnlineNFCReq;

/**
 * A BusCloudCardNFCService request: an NFCHeader and the data encrypted with its keys.
 */
public class NFCReq extends OnlineNFCReq {
}
