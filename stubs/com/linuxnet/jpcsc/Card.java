// Stand-in for jpcsc (com.linuxnet.jpcsc): a card in a reader. The stand-in Context has no reader, so no Card is
// ever handed out.
package com.linuxnet.jpcsc;

public class Card {
    public byte[] Transmit(byte[] command, int offset, int length) {
        throw new PCSCException("no card");
    }

    public void Disconnect(int disposition) {
    }
}
