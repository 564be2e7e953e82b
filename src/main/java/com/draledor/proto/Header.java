package com.draledor.proto;

import com.draledor.hce.nfcOnline.OnlineNFCHeader;

/**
 * Header of the cloud-card core's command protocol (Req/Resp): the command code and, as every
 * NFC header, a fresh salt and handshake whose key encrypts the data. The server puts the card's
 * token in imei.
 */
public class Header extends OnlineNFCHeader {

    private String cmd;

    public Header(String cmd) {
        this.cmd = cmd;
    }
}
