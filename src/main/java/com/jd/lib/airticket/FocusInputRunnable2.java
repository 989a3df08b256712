/*
 * Runnable that focuses the owning listener's input field and asks the activity's input method
 * manager to show the soft keyboard for it.
 */
package com.jd.lib.airticket;

final class FocusInputRunnable2 implements Runnable {

    final ShowInputClickListener owner;

    FocusInputRunnable2(ShowInputClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.input.requestFocus();
        owner.activity.inputMethodManager.showSoftInput(owner.input, 2);
    }
}
