package com.draledor.hce.nfcOffline;

import com.draledor.hce.nfcOnline.OnlineNFCHeader;

/**
 * Header of the BusCloudCardNFCService requests: the same fresh salt, handshake, identifier and
 * time as the online header.
 */
public class NFCHeader extends OnlineNFCHeader {
}
