/*
 * Acts on the occupy result on the UI thread according to its occupyResultType. Type 2 sets
 * autoSelect and shows the verification code dialog. Type 3 clears autoSelect and shows the
 * forbid-order dialog. Any other value clears autoSelect and submits the order.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.corelib.utils.Log;

final class OccupyResultRunnable implements Runnable {
    final OccupyQueryListener listener;
    final JDJSONObject object;
    OccupyResultRunnable(OccupyQueryListener listener, JDJSONObject object) {
        this.listener = listener;
        this.object = object;
    }

    @Override
    public final void run() {
        if (object != null) {
            int occupyResultType = object.optInt("occupyResultType");
            switch (occupyResultType) {
                case 2:
                    Log.d("FlightDetailActivity", "2建议校验(需要进行验证码验证)");
                    // autoSelect stays true only while the code dialog is pending. Every other
                    // branch here resets it, so a value from an earlier check is never carried
                    // over.
                    FlightDetailData.autoSelect = true;
                    FlightDetailActivity.showVerifyCodeDialog(listener.activity);
                    break;
                case 3:
                    Log.d("FlightDetailActivity", "3建议禁止下单");
                    FlightDetailData.autoSelect = false;
                    FlightDetailActivity.showForbidOrderDialog(listener.activity);
                    break;
                default:
                    FlightDetailData.autoSelect = false;
                    FlightDetailActivity.submitOrder(listener.activity);
                    break;
            }
        } else {
            // A null result object is handled like the default case, and the order is submitted
            // without a code check.
            FlightDetailData.autoSelect = false;
            FlightDetailActivity.submitOrder(listener.activity);
        }
    }
}
