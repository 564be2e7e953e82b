/*
 * Turns any object into a string by passing it to the ConvertFactory that TrackEvent returns for
 * the object's runtime class.
 */
package com.zalsatro.cectracksdk.cectracer.convert;

import com.zalsatro.cectracksdk.cectracer.ITrackAdapter;
import com.zalsatro.cectracksdk.cectracer.TrackEvent;

public class BaseTrackAdapter implements ITrackAdapter {
    @Override
    public String convert(Object object) {
        ConvertFactory factory = TrackEvent.getFactory(object.getClass());
        // When no factory is returned, the result is an empty string. A null object fails earlier,
        // at getClass.
        if (factory != null) {
            return factory.convert(object);
        }
        return "";
    }
}
