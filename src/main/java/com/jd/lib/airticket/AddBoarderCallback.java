/*
 * Handles the server reply to adding a boarder on IntFlightAddBoarderActivity and closes that
 * screen with a result. On a success code it checks two rejections in order: a child passenger
 * while the stored child count is "0", then a duplicate passenger. Each rejection returns
 * RESULT_OK with a ret_reason extra. Otherwise it merges the passenger into the activity's list
 * and writes that list to FlightDetailStore. A non-success code shows a toast directly, while a
 * network error posts one to the activity.
 */
package com.jd.lib.airticket;

import android.app.Activity;
import android.content.Intent;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;


final class AddBoarderCallback implements HttpGroup.OnCommonListener {
    final IntFlightAddBoarderActivity activity;

    AddBoarderCallback(IntFlightAddBoarderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams param) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Only the code "0" counts as success; any other value falls to the toast branch.
        if ("0".equals(httpResponse.getFastJsonObject().optString("code"))) {
            // The child check runs before the duplicate check, so a child who is also a duplicate
            // reports child_restrict_air.
            if ("0".equals(FlightDetailStore.getChildCount())
                    && activity.passenger.isChild()) {
                Intent intent = new Intent();
                intent.putExtra("ret_reason", "child_restrict_air");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (FlightDetailStore
                    .hasSamePassenger(activity.passenger)) {
                Intent intent = new Intent();
                intent.putExtra("ret_reason", "same_name");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // addOrReplace changes the activity's list before the whole list is stored, so the
                // store receives the merged list.
                FlightAddBoarderActivity.addOrReplace(activity.passengerList, activity.passenger);

                FlightDetailStore.setPassengers(activity.passengerList);
                FlightDetailStore.markDirty();
                // No extra is set here, so a caller tells success from the rejections by the
                // missing ret_reason.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            ToastUtils.longToast(activity, "");
        }
    }

    @Override
    public void onError(HttpError error) {
        Log.i("IntFlightAddBoarderActivity", "error" + error);
        // The error toast is posted through the activity rather than shown inline as in onEnd.
        activity.post(new ToastAddErrorTask(this));
    }
}
