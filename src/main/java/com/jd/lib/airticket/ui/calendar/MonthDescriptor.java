/*
 * Holds the fixed month, year and date of one calendar page plus a label that stays mutable;
 * toString prints the label, month and year but not the date.
 */
package com.jd.lib.airticket.ui.calendar;

import java.util.Date;

final class MonthDescriptor {

    public final int month;
    public final int year;
    public String label;
    private final Date date;

    public MonthDescriptor(int month, int year, Date date, String label) {
        this.month = month;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    public final Date getDate() {
        return date;
    }

    @Override
    public final String toString() {
        return "MonthDescriptor{" + "label='" + label + '\'' + ", month=" + month + ", year="
                + year + '}';
    }
}
