/*
 * Handles the server reply to saving a passenger. A "0" code builds a candidate list of the
 * current passengers plus the new one and, if a selected flight is held, runs it through a fixed
 * sequence of checks against that flight's limits. The first check that fails finishes the
 * activity with RESULT_OK and a ret_reason extra naming the check. If every check passes, or no
 * selection is held, the passenger is committed to existingBoarders, the shared passenger list is
 * replaced and marked for reload, and the activity finishes with RESULT_OK and no extra. Any other
 * code, a read failure or a network error shows a failure toast and leaves the screen open.
 */
package com.jd.lib.airticket;

import android.app.Activity;
import android.content.Intent;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.Passenger;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客保存响应回调
 */
final class PassengerSaveCallback implements HttpGroup.OnCommonListener {

    /**
     * Activity that holds existingBoarders and newBoarder; every "0" reply finishes it with a
     * result.
     */
    final FlightAddBoarderActivity activity;

    /**
     * 构造函数
     *
     * @param activity 添加乘机人页面
     */
    PassengerSaveCallback(FlightAddBoarderActivity activity) {
        this.activity = activity;
    }

    /**
     * 1 请求准备阶段不做处理
     */
    public final void onReady(HttpGroup.HttpSettingParams settings) {
    }

    /**
     * 2 乘客保存响应回调
     *         code为"0"时校验乘机人是否满足航班限制，
     *         不满足时带原因返回，满足时保存乘机人列表后返回；
     *         否则提示保存失败
     */
    public final void onEnd(HttpResponse response) {
        String code;
        // Any Throwable while reading the JSON leaves code null, and "0".equals(null) is false, so
        // it falls through to the failure toast.
        try {
            JDJSONObject result = response.getFastJsonObject();
            code = result.optString("code");
        } catch (Throwable t) {
            code = null;
            Log.e("FlightAddBoarderActivity", "", t);
        }
        if ("0".equals(code)) {
            // Candidate list is the existing passengers with the new one added, or replacing its
            // earlier entry when it is being edited. The name and count checks below run on this
            // combined list.
            List<Passenger> travelers = new ArrayList<Passenger>();
            // Works on a copy, so a failed check leaves existingBoarders untouched; the real list
            // changes only after every check passes.
            travelers.addAll(activity.existingBoarders);
            FlightAddBoarderActivity.addOrReplace(travelers, activity.newBoarder);

            // With no selection holder, all checks are skipped and the passenger is saved
            // directly.
            if (FlightDetailData.getSelectionHolder() != null) {
                // Checks run in this order and the first failure returns, so the caller sees only
                // one reason; for example, duplicate names are reported even when the count limit
                // would also fail.
                if (FlightDetailData.hasDuplicateName(travelers)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "same_name");//乘机人重名
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;

                }

                // The boolean flags are turned into "1" or "0" strings before being passed to the
                // passenger checks.
                if (!activity.newBoarder.isChildAllowed(FlightDetailData.getSelectionHolder().supportChildren ? "1" : "0")) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "supportChildrenFlag");//supportChildrenFlag
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;

                }

                if (!activity.newBoarder.isInfantAllowed(FlightDetailData.getSelectionHolder().supportInfant ? "1" : "0")) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "supportInfantFlag");//supportInfantFlag
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;

                }
                if (!activity.newBoarder.isAgeInRange(FlightDetailData.getSelectionHolder().issueTicketAge)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "issueTicketAge");//issueTicketAge
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;
                }
                if (!activity.newBoarder.checkValidityBefore(FlightDetailData.getSelectionHolder().goBackChildren)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "goBackChildrenFlag");//goBackChildrenFlag
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;
                }
                if (!activity.newBoarder.checkValidityAfter(FlightDetailData.getSelectionHolder().goBackInfant)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "goBackInfantFlag");//goBackInfantFlag
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;
                }
                if (!activity.newBoarder.containsTypeCode(FlightDetailData.getSelectionHolder().psgCertificateType)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "psgCertificateType");//psgCertificateType
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;
                }
                // The count includes the new passenger: with two existing passengers and a new
                // one, 3 is passed; when an existing entry is being edited and replaced, the count
                // stays 2.
                if (!Passenger.isUnderMaxCount(FlightDetailData.getSelectionHolder().passengerMaxNum,
                        travelers.size())) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "passengerMaxNumLimit");//超过最大人数
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;

                }

                if (!Passenger.isWithinLimit(FlightDetailData.getSelectionHolder().seatCount,
                        travelers.size())) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_reason", "seatCount");//座位数限制
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;

                }
            }
            // The same add-or-replace is now done on the real list, which is then published
            // through FlightDetailData.
            FlightAddBoarderActivity.addOrReplace(activity.existingBoarders, activity.newBoarder);
            FlightDetailData.setPassengers(activity.existingBoarders);
            FlightDetailData.markReloadNeeded();
            // Success also uses RESULT_OK; the caller tells it apart from a failed check by the
            // missing ret_reason extra.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // A non-"0" code keeps the activity open so the user can try again.
            ToastUtils.longToast(activity, "保存乘机人失败，请重试");
        }
    }

    /**
     * 3 网络应答错误处理
     */
    public final void onError(HttpError error) {
        // A network error is treated the same as a non-"0" code.
        Log.d("FlightAddBoarderActivity", "error" + error);
        ToastUtils.longToast(activity, "保存乘机人失败，请重试");
    }
}
