/*
 * Member-less marker that bounds the M type parameter of the base screens.
 */
package com.draledor.xike.core.base;

public interface BaseModel {
}
