/*
 * Called when payment password entry finishes: closes the security dialog, shows a verification
 * dialog stored in popupDialog, and sends the MD5 hash of the password to
 * FlightDetailActivity.verifyPassword.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.widget.PasswordInputView;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.jdsdk.utils.NetUtils;

final class PasswordFinishListener implements PasswordInputView.OnPasswordInputFinishListener {
    final FlightDetailActivity activity;

    PasswordFinishListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onFinish(String psw) {
        activity.securityDialog.dismiss();
        activity.popupDialog = JDDialogFactory.getInstance().createJdDialogWithStyle12(activity, "验证支付密码");
        activity.popupDialog.show();
        // Without a network or with empty input, no request is sent and the verification dialog
        // stays open.
        if (NetUtils.isNetworkAvailable() && !TextUtils.isEmpty(psw)) {
            String md5 = Md5Encrypt.md5(psw);
            FlightDetailActivity.verifyPassword(activity, md5);
        }
    }
}
