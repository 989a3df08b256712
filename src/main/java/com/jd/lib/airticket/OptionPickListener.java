/*
 * Handles a pick from the ID-type list. It posts SetOptionTextTask with the chosen index and
 * closes idTypeDialog.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.IdTypeAdapter;

final class OptionPickListener implements IdTypeAdapter.OnItemSelectedListener {
    final IntFlightAddBoarderActivity activity;
    final int pickedCode;
    final String[] options;

    OptionPickListener(IntFlightAddBoarderActivity activity, String[] options) {
        this.activity = activity;
        // pickedCode is always 102, which is the value SetOptionTextTask checks before it writes
        // the text.
        this.pickedCode = 102;
        this.options = options;
    }

    @Override
    public void onItemSelected(int idx) {
        activity.post(new SetOptionTextTask(this, idx));
        activity.idTypeDialog.dismiss();
    }
}
