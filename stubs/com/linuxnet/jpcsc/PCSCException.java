// Stand-in for jpcsc (com.linuxnet.jpcsc): the error the binding throws when the PC/SC service refuses a call.
package com.linuxnet.jpcsc;

public class PCSCException extends RuntimeException {
    public PCSCException(String message) {
        super(message);
    }
}
