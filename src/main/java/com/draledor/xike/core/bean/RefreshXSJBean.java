/*
 * Declares no fields or methods; an instance carries nothing but its type.
 */
package com.draledor.xike.core.bean;

public class RefreshXSJBean {
}
