/*
 * Text watcher that holds the phone field to at most 11 characters.
 */
package com.jd.lib.airticket;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

final class PhoneLengthWatcher2 implements TextWatcher {

    final IntFlightDetailActivity activity;

    PhoneLengthWatcher2(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each pass removes only the last character, but setText calls this watcher again, so a
        // pasted 14-character string is cut to 13, 12 and then 11 in nested calls, with the cursor
        // placed at the end.
        if (s.length() > 11) {
            activity.phoneEdit.setText(s.subSequence(0, s.length() - 1));
            Editable editable = activity.phoneEdit.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
