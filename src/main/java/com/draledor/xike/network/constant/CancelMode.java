/*
 * Integer bit flags for cancel modes, which can be combined, plus a marker annotation kept only in
 * source.
 */
package com.draledor.xike.network.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CancelMode {

    
    public static final int FINISH = 1;
    
    public static final int DISMISS = 1 << 1;
    
    /**
     * Value 3: the FINISH bit (1) and the DISMISS bit (2) set together.
     */
    public static final int DISMISS_CANCEL = 1 << 1 | 1;
    
    public static final int DISABLE = 1 << 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CancelModeType {
    }
}
