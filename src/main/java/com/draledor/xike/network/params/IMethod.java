/*
 * Supplies the string that HttpParams.getMethod returns when method holds this type.
 */
package com.draledor.xike.network.params;

public interface IMethod {
    String getMethod();
}
