/*
 * A text cell for one calendar day that shows its label ("今天", "明天", "后天", a festival name, or a
 * trip suffix) and exposes custom drawable states so selector backgrounds can style it. Each
 * setter stores its flag and calls refreshDrawableState, which rebuilds the states in
 * onCreateDrawableState. Setters that write text overwrite one another, so the order in which they
 * are called decides the final label.
 */
package com.jd.lib.airticket.ui.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jd.lib.airticket.R;

/**
 * 日历控件的Cell布局
 */
public class CalendarCellView extends TextView {

    /**
     * Each one-element array holds a single custom attribute that onCreateDrawableState merges
     * when its flag is set.
     */
    private static final int[] stateSelectable = {R.attr.state_selectable};
    private static final int[] stateCurrentMonth = {R.attr.state_current_month};
    private static final int[] stateFestival = {R.attr.state_festival};
    private static final int[] stateToday = {R.attr.state_today};
    private static final int[] stateTomorrow = {R.attr.state_tomorrow};
    private static final int[] stateAfterTomorrow = {R.attr.state_atomorrow};
    private static final int[] stateHighlighted = {R.attr.state_highlighted};
    private static final int[] stateRangeFirst = {R.attr.state_range_first};
    private static final int[] stateRangeMiddle = {R.attr.state_range_middle};
    private static final int[] stateRangeLast = {R.attr.state_range_last};
    private static final int[] stateRangeFirstLast = {R.attr.state_range_first_last};

    private boolean selectable = false;
    private boolean currentMonth = false;
    private boolean today = false;
    private boolean tomorrow = false;
    private boolean afterTomorrow = false;
    /**
     * These public fields have no setter here; a change to highlighted shows only after
     * refreshDrawableState is next called.
     */
    public boolean highlighted = false;
    public boolean hasText = false;
    public String text = "";

    private MonthCellDescriptor.RangeState rangePosition = MonthCellDescriptor.RangeState.NONE;

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可选
     *
     * @param selectable 是否
     */
    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshDrawableState();
    }

    /**
     * 设置是否当前月份
     *
     * @param currentMonth 是否
     */
    public final void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        refreshDrawableState();
        // Days outside the shown month are left blank; passing true does not restore any text.
        if (!currentMonth) {
            setText("");
        }
    }

    /**
     * 设置展示的文本为节日
     *
     * @param festivalTitle 标题名称
     */
    public final void setDisplayText(String festivalTitle) {
        this.text = festivalTitle;
        // Null or empty keeps the current text but clears hasText, so the festival state is
        // dropped.
        if (!TextUtils.isEmpty(this.text)) {
            hasText = true;
            setText(text);
        } else {
            hasText = false;
        }
        refreshDrawableState();
    }

    /**
     * 设置是否今天
     *
     * @param today 是否
     */
    public final void setToday(boolean today) {
        this.today = today;
        refreshDrawableState();
        // Passing false neither clears the text nor restores an earlier label.
        if (today) {
            setText("今天");
        }
    }

    /**
     * 设置是否明天
     *
     * @param tomorrow 是否
     */
    public final void setTomorrow(boolean tomorrow) {
        this.tomorrow = tomorrow;
        refreshDrawableState();
        if (tomorrow) {
            setText("明天");
        }
    }

    /**
     * 设置是否后天
     *
     * @param afterTomorrow 是否
     */
    public final void setAfterTomorrow(boolean afterTomorrow) {
        this.afterTomorrow = afterTomorrow;
        refreshDrawableState();
        if (afterTomorrow) {
            setText("后天");
        }
    }

    /**
     * 范围形式时如果是起始或结束显示选择过的提示信息
     *
     * @param rangeState 范围形式
     */
    public final void setRangePosition(MonthCellDescriptor.RangeState rangeState) {
        // Suffixes are appended to whatever text is present, so calling with FIRST twice yields
        // two "\n去程" lines. Example: "明天" with FIRST becomes "明天\n去程".
        if (rangeState == MonthCellDescriptor.RangeState.FIRST) {
            setText(getText() + "\n去程");
        } else if (rangeState == MonthCellDescriptor.RangeState.LAST) {
            setText(getText() + "\n返程");
        } else if (rangeState == MonthCellDescriptor.RangeState.FIRST_LAST) {
            setText(getText() + "\n往返");
        } else {
            // MIDDLE and NONE strip every known suffix, "\n出发" included, so "明天\n去程" returns to
            // "明天".
            setText(getText().toString()
                    .replace("\n去程", "")
                    .replace("\n返程", "")
                    .replace("\n往返", "")
                    .replace("\n出发", ""));
        }
        // Stored before the refresh below so the rebuilt drawable state uses the new position.
        rangePosition = rangeState;

        refreshDrawableState();
    }

    /**
     * At most seven boolean flags plus one range state can be merged together, which is exactly
     * the eight extra slots reserved.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The +8 reserves room in the returned array for the custom states merged below.
        // mergeDrawableStates writes into those reserved slots.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 8);
        if (selectable) {
            mergeDrawableStates(drawableState, stateSelectable);
        }
        if (currentMonth) {
            mergeDrawableStates(drawableState, stateCurrentMonth);
        }
        if (hasText) {
            mergeDrawableStates(drawableState, stateFestival);
        }
        if (today) {
            mergeDrawableStates(drawableState, stateToday);
        }

        if (tomorrow) {
            mergeDrawableStates(drawableState, stateTomorrow);
        }
        if (afterTomorrow) {
            mergeDrawableStates(drawableState, stateAfterTomorrow);
        }
        if (highlighted) {
            mergeDrawableStates(drawableState, stateHighlighted);
        }
        // Range states exclude each other, so at most one is merged; NONE adds nothing.
        if (rangePosition == MonthCellDescriptor.RangeState.FIRST) {
            mergeDrawableStates(drawableState, stateRangeFirst);
        } else if (rangePosition == MonthCellDescriptor.RangeState.MIDDLE) {
            mergeDrawableStates(drawableState, stateRangeMiddle);
        } else if (rangePosition == MonthCellDescriptor.RangeState.LAST) {
            mergeDrawableStates(drawableState, stateRangeLast);
        } else if (rangePosition == MonthCellDescriptor.RangeState.FIRST_LAST) {
            mergeDrawableStates(drawableState, stateRangeFirstLast);
        }
        return drawableState;
    }

}
