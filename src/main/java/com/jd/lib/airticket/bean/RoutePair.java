/*
 * Holds a departure and an arrival that start as empty strings, not null.
 */
package com.jd.lib.airticket.bean;

public final class RoutePair {
    public String arrival;
    public String departure;

    public RoutePair() {
        this.departure = "";
        this.arrival = "";
    }
}
