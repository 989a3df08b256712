/*
 * Link-click action that logs the click and shows the travel-notice dialog. The text is the label
 * of FlightDetailStore's contact-info item. When there is no item, or its label is empty, a
 * built-in numbered notice is used instead.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.KeyValueItem;
import com.jd.lib.airticket.ui.DialogHelper;
import com.jd.lib.airticket.ui.LinkSpan;

final class TravelNoticeClickListener implements LinkSpan.SpanClickListener {
    private final IntFlightDetailActivity activity;

    TravelNoticeClickListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick() {
        JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_TravelNotice", activity.getClass().getSimpleName(), "AirTicket_FillOrder");
        String tip;
        KeyValueItem item = FlightDetailStore.getContactInfo();
        if (item != null){
            tip = item.label;
        }else {
            tip = "";
        }
        // An empty label counts the same as a missing item and falls back to the built-in text.
        if (TextUtils.isEmpty(tip)){
            tip =
                    "1）16岁以下乘机人需有成人陪同登机\n" +
                            "2）机票须按照航段先后顺序使用\n" +
                            "3）短期签证：持商务、旅游等短期签证的旅客，建议您直接购买往返程票或持有返程票，以免无法办理乘机和出境手续\n" +
                            "4）持中国大陆护照并获10年有效B1、 B2或B1/B2美国签证的旅客，出行前请确认已登记EVUS（签证更新电子系统），以免无法入境或过境美国。\n" +
                            "5）涉及转机行程需确认是否需要转机签证\n";
        }
        JDDialog dialog = DialogHelper.getInstance().createDialog(activity, "出行须知", tip, "我知道了");
        // The single button only dismisses the dialog.
        dialog.setOnLeftButtonClickListener(new DialogDismissListener3(this, dialog));
        // Back can cancel the dialog, but touching outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
