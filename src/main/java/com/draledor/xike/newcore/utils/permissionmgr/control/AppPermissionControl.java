/*
 * An empty class that has no fields or methods.
 */
package com.draledor.xike.newcore.utils.permissionmgr.control;

public class AppPermissionControl {
}
