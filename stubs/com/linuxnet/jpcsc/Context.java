// Stand-in for jpcsc (com.linuxnet.jpcsc): a PC/SC context on a machine with no card reader. It lists no readers,
// and connecting to one fails as PC/SC does for an unknown reader.
package com.linuxnet.jpcsc;

public class Context {
    public void EstablishContext(int scope, String reserved1, String reserved2) {
    }

    public String[] ListReaders() {
        return new String[0];
    }

    public Card Connect(String reader, int shareMode, int protocols) {
        throw new PCSCException("unknown reader: " + reader);
    }

    public void ReleaseContext() {
    }
}
