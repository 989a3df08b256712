/*
 * Watches a text field and, after every change, sets whether the safety dialog's negButton is
 * enabled. The before-change and on-change callbacks are empty because only the final text
 * matters. The edited text s and inputField are checked separately, so the watcher can be attached
 * to a field other than inputField.
 */
package com.jd.lib.airticket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jd.lib.airticket.util.AgeUtil;

final class ContactWatcher implements TextWatcher {

    final FlightDetailActivity activity;
    final EditText inputField;

    ContactWatcher(FlightDetailActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The confirm button is enabled only when the watched text is non-empty and inputField
        // passes AgeUtil.isValidMobile.
        if (!TextUtils.isEmpty(s.toString()) && AgeUtil.isValidMobile(inputField.getText().toString())) {
            activity.safetyDialog.negButton.setEnabled(true);
        } else {
            activity.safetyDialog.negButton.setEnabled(false);
        }
    }
}
