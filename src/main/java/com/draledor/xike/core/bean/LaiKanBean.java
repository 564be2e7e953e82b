package com.draledor.xike.core.bean;

/**
 * Login state of the reading (LaiKan) service, parsed from its token response; isLoaded is
 * "true" when the user is already signed in there.
 */
public class LaiKanBean {
    private String isLoaded;

    public String getIsLoaded() {
        return isLoaded;
    }
}
