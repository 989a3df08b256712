/*
 * Gives the owner's input field focus, then opens the soft keyboard for it with flag 2
 * (SHOW_FORCED).
 */
package com.jd.lib.airticket;

final class FocusInputRunnable3 implements Runnable {
    final ConfirmInputClickListener owner;

    FocusInputRunnable3(ConfirmInputClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.input.requestFocus();
        owner.activity.inputMethodManager.showSoftInput(owner.input, 2);
    }
}
