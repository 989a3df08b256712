/*
 * Holds the display and selection state of one day cell in a month grid. The date, the int value
 * and the month, today, inactive, boundary and selectable flags are fixed at construction. Label,
 * special, selected, highlighted and range state stay mutable, so the cell can be re-marked as the
 * selection changes.
 */
package com.jd.lib.airticket.ui.calendar;

import java.util.Date;

/**
 * 表示每个月中某一天的状态
 */
final class MonthCellDescriptor {

    private final Date date;
    /**
     * The integer passed in by the caller; toString reports it, but this class derives nothing
     * from it.
     */
    public final int value;
    public final boolean isCurrentMonth;
    public final boolean isToday;
    public final boolean isInactive;
    public final boolean isBoundary;

    public String label;
    public boolean isSpecial;

    public boolean isSelected;
    public boolean isHighlighted;
    public final boolean isSelectable;

    /**
     * Position of this day within a selected range; ConfirmListener treats a single cell in
     * FIRST_LAST as a one-day range.
     */
    private RangeState rangeState;

    enum RangeState {
        NONE,
        FIRST,
        MIDDLE,
        LAST,
        FIRST_LAST
    }

    MonthCellDescriptor(Date date, boolean isCurrentMonth, boolean isSelectable, boolean isSelected,
                        boolean isToday, boolean isInactive, boolean isBoundary, boolean isHighlighted,
                        int value, RangeState rangeState, boolean isSpecial, String label) {
        this.date = date;
        this.isCurrentMonth = isCurrentMonth;
        this.isSelectable = isSelectable;
        this.isHighlighted = isHighlighted;
        this.isSelected = isSelected;
        this.isToday = isToday;
        this.isInactive = isInactive;
        this.isBoundary = isBoundary;
        this.value = value;
        this.rangeState = rangeState;
        this.label = label;
        this.isSpecial = isSpecial;
    }

    public final Date getDate() {
        return date;
    }

    public final RangeState getRangeState() {
        return rangeState;
    }

    public final void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }

    @Override
    public final String toString() {
        // Omits label, isSpecial, isInactive and isBoundary.
        return "MonthCellDescriptor{" + "date=" + date + ", value=" + value + ", isCurrentMonth="
                + isCurrentMonth + ", isSelected=" + isSelected + ", isToday=" + isToday
                + ", isSelectable=" + isSelectable + ", isHighlighted=" + isHighlighted
                + ", rangeState=" + rangeState + '}';
    }
}
