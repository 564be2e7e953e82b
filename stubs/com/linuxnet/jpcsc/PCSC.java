// Stand-in for jpcsc (com.linuxnet.jpcsc), the Java binding of the PC/SC smart-card reader service, which no
// registry serves and which needs its native library and a reader. The constants are those of PC/SC.
package com.linuxnet.jpcsc;

public class PCSC {
    public static final int SCOPE_SYSTEM = 2;
    public static final int SHARE_EXCLUSIVE = 1;
    public static final int PROTOCOL_T0 = 1;
    public static final int PROTOCOL_T1 = 2;
    public static final int LEAVE_CARD = 0;
}
