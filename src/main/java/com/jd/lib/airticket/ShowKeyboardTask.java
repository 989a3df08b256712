/*
 * Focuses the dialog's editText and asks the activity's InputMethodManager to show the soft
 * keyboard for it with SHOW_FORCED.
 */
package com.jd.lib.airticket;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
    private final DialogConfirmClickListener parent;

    ShowKeyboardTask(DialogConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Focus is requested first so that the keyboard opens for this field.
        parent.editText.requestFocus();
        parent.activity.inputMethodManager.showSoftInput(parent.editText, InputMethodManager.SHOW_FORCED);

    }
}
