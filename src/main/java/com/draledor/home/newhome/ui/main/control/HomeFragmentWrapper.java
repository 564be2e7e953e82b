/*
 * Holds one map-status method whose body is empty.
 */
package com.draledor.home.newhome.ui.main.control;

public class HomeFragmentWrapper {

    public void setMapStatus() {}
}
