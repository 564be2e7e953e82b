/*
 * Declares a conversion of any value to a string.
 */
package com.zalsatro.cectracksdk.cectracer;

public interface ITrackAdapter {
    String convert(Object value);
}
