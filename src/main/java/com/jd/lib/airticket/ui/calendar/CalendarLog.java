/*
 * Formats a message via String.format and debug-logs it under one fixed tag.
 */
package com.jd.lib.airticket.ui.calendar;

import com.weltetia.corelib.utils.Log;

final class CalendarLog {
    public static void log(String message, Object... args) {
        Log.d("FlightCalendar", String.format(message, args));
    }
}
