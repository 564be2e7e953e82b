package com.zalsatro.cectracker.bean;

/**
 * One entry of the asset files "trackmap/*": a tag (a route path or a click tag) and the event id
 * it is reported under.
 */
public class TrackMap {
    private String tag;
    private String eventId;

    public String getTag() {
        return tag;
    }

    public String getEventId() {
        return eventId;
    }
}
