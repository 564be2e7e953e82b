/*
 * Holds the route path constant for tracker initialisation.
 */
package com.zalsatro.cectracker.constant;

public class TrackRouter {
    public static final String CecTrackerInit = "/cectracker/init";
}
