/*
 * On click, reads the phone and code typed in the dialog. It passes them to checkVerifyCode
 * together with the pageTag saved by SendCodeListener. The two input fields are also passed along
 * as views.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.EditText;

final class SubmitClickListener implements View.OnClickListener {

    final FlightDetailActivity activity;
    final EditText phoneInput;
    final EditText codeInput;

    SubmitClickListener(FlightDetailActivity activity, EditText phoneInput, EditText codeInput) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public final void onClick(View v) {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        FlightDetailActivity.checkVerifyCode(activity, phone, code, activity.pageTag, phoneInput, codeInput);
    }
}
