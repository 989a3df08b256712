/*
 * Checks the verification dialog's phone and code fields as the user types. After each change, the
 * send-code button is enabled when the edited text has exactly 11 characters. The confirm button
 * is enabled only when the phone is a valid mobile number and the code field is not empty.
 */
package com.jd.lib.airticket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.airticket.util.AgeUtil;

final class PhoneInputWatcher implements TextWatcher {

    final FlightDetailActivity activity;
    final TextView sendButton;
    final EditText phoneInput;
    final EditText codeInput;

    PhoneInputWatcher(FlightDetailActivity activity, TextView sendButton, EditText phoneInput, EditText codeInput) {
        this.activity = activity;
        this.sendButton = sendButton;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty text disables confirm and returns early, so the send button keeps its previous
        // state.
        if (TextUtils.isEmpty(s.toString())) {
            activity.safetyDialog.negButton.setEnabled(false);
            return;
        }
        // The length is checked on the edited text s, not on phoneInput, so this rule follows
        // whichever field the watcher is attached to. For example, typing the 11th digit enables
        // sending.
        if (s.toString().length() == 11) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
        if (AgeUtil.isValidMobile(phoneInput.getText().toString()) && !TextUtils.isEmpty(codeInput.getText().toString())) {
            activity.safetyDialog.negButton.setEnabled(true);
        } else {
            activity.safetyDialog.negButton.setEnabled(false);
        }
    }
}
