/*
 * Stores the label text of the newly checked radio button as the sex value on
 * IntFlightAddBoarderActivity.
 */
package com.jd.lib.airticket;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class RadioSelectListener implements RadioGroup.OnCheckedChangeListener {
    private final IntFlightAddBoarderActivity activity;

    RadioSelectListener(IntFlightAddBoarderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id is looked up through the activity's views, so the button must belong to
        // the activity's layout.
        RadioButton rb = (RadioButton) activity.findViewById(i);
        activity.sex = rb.getText().toString();
    }
}
