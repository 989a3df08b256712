/*
 * Applies a password submission result through the activity. The flight_search_is_int preference
 * picks the flag to set: FlightDetailStore's tax flag for international, FlightDetailData's
 * price-dirty flag for domestic, true on success and false on failure. Success then dismisses the
 * dialog. Failure clears the password field and, if a message came back, shows it in contentView
 * in colour c_FF1111.
 */
package com.jd.lib.airticket.ui;

import android.text.TextUtils;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;

/**
 * 密码提交回调，成功与失败回调
 */
final class ResultRunnable implements Runnable {
    final SecurityPaymentDialog.ResultCallback callback;
    final boolean success;
    final String message;

    ResultRunnable(SecurityPaymentDialog.ResultCallback callback, boolean success, String message) {
        this.callback = callback;
        this.success = success;
        this.message = message;
    }

    @Override
    public final void run() {
        boolean isInter = callback.dialog.activity.getBooleanFromPreference("flight_search_is_int");

        if (success) {
            if (isInter) { // 国际
                FlightDetailStore.setShowTax(true);
            } else { // 国内
                FlightDetailData.setPriceDirty(true);
            }
            callback.dialog.dismiss();
        } else {
            if (isInter) { // 国际
                FlightDetailStore.setShowTax(false);
            } else { // 国内
                FlightDetailData.setPriceDirty(false);
            }
            // passwordEdit is assigned only by the password-entry constructor.
            if (null != callback.dialog.passwordEdit) {
                callback.dialog.passwordEdit.setText("");
            }
            // 下方提示文字改为红色，提示输入错误
            if (!TextUtils.isEmpty(message)) {
                // A null or empty message leaves the previous text and colour as they were.
                callback.dialog.contentView.setText(message);
                callback.dialog.contentView.setTextColor(callback.dialog.activity.getResources().getColor(com.weltetia.common.R.color.c_FF1111));
            }
        }
    }
}
