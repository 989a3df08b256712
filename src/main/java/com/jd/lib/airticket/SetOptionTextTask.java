/*
 * Writes the picked option's text from the listener's options array into idTypeText on
 * IntFlightAddBoarderActivity.
 */
package com.jd.lib.airticket;

final class SetOptionTextTask implements Runnable {
    private final OptionPickListener parent;
    private final int index;

    SetOptionTextTask(OptionPickListener parent, int idx) {
        this.parent = parent;
        this.index = idx;
    }

    @Override
    public void run() {
        // OptionPickListener fixes pickedCode at 102, so for that listener this test always
        // passes.
        if (parent.pickedCode == 102) {
            parent.activity.idTypeText.setText(parent.options[index]);
        }

    }
}
