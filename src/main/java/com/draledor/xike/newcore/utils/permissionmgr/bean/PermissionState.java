/*
 * A serializable record of one permission, its description text and an int result code.
 */
package com.draledor.xike.newcore.utils.permissionmgr.bean;

import java.io.Serializable;

/**
 * @Description: 描述权限结果的基类
 */
public class PermissionState implements Serializable {
    public String permission;
    public String describe;
    public int result;

    public PermissionState(String permission, String describe, int result) {
        this.permission = permission;
        this.describe = describe;
        this.result = result;
    }
}
