/*
 * Focuses the listener's editText and asks the activity's input method manager to show the
 * keyboard; flag 2 is InputMethodManager.SHOW_FORCED.
 */
package com.jd.lib.airticket;

final class FocusInputRunnable implements Runnable {
    final DismissFocusClickListener wrapper;

    FocusInputRunnable(DismissFocusClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.editText.requestFocus();
        wrapper.activity.inputMethodManager.showSoftInput(wrapper.editText, 2);
    }
}
