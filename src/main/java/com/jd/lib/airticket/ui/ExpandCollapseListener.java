/*
 * Callback pair that FlightClassExpandBar calls after its footer switches the class list.
 */
package com.jd.lib.airticket.ui;

public interface ExpandCollapseListener {
    void expand();
    void collapse();
}
