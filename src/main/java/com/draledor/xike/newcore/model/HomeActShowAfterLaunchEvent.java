/*
 * A marker event with no fields; subscribers match on its type alone.
 */
package com.draledor.xike.newcore.model;

public class HomeActShowAfterLaunchEvent {

    public HomeActShowAfterLaunchEvent() {
    }
}
