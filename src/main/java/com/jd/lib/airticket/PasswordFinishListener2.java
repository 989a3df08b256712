/*
 * Runs when the password keyboard input is complete: it closes the password dialog, shows a
 * loading dialog, and passes the MD5 digest of the password to checkPayPassword.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.widget.PasswordInputView;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * 密码键盘输入完成监听器
 */
final class PasswordFinishListener2 implements PasswordInputView.OnPasswordInputFinishListener {

    final IntFlightDetailActivity activity;

    PasswordFinishListener2(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void onFinish(String password) {
        activity.payPasswordDialog.dismiss();
        activity.loadingDialog = JDDialogFactory.getInstance().createJdDialogWithStyle12(activity,
                "验证支付密码");
        activity.loadingDialog.show();
        // A check is sent only when the network is available and the password is non-empty; the
        // loading dialog is created and shown first in either case.
        if (NetUtils.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(password)) {
                password = Md5Encrypt.md5(password);
                IntFlightDetailActivity.checkPayPassword(activity, password);
            }
        }
    }
}
