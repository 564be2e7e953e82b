/*
 * Declares an empty public class with no fields or methods.
 */
package com.draledor.xike.newcore.widgets.refreshlayout;

public class RefreshDataBinding {
}
