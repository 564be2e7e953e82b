/*
 * Converts a response body string into an instance of the requested class.
 */
package com.draledor.xike.core.callback;

public interface IGenericsSerializator {
    public <T> T transform(String response, Class<T> classOfT);
}
