/*
 * Builds an HTML message of the return flight's rules from ruleInfo, shows it in a dialog titled
 * "退改签规则", and then copies the four rule texts onto returnTrip. Sections come in a fixed order
 * (cabin, supplier, baggage, endorsement, rebooking, refund), each with a bold header and two line
 * breaks, and each optional section is skipped when its text is empty. The supplier line reads
 * departTrip's cabinName and subClassCode, which CompanyInfoListener fills.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;

final class RuleHtmlTask implements Runnable {
    final RuleInfoListener2 listener;
    final JDJSONObject ruleInfo;

    RuleHtmlTask(RuleInfoListener2 listener, JDJSONObject ruleInfo) {
        this.listener = listener;
        this.ruleInfo = ruleInfo;
    }

    @Override
    public void run() {
        // Without a return trip nothing is shown and no rule text is stored.
        if (listener.activity.returnTrip == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();

        // 航班舱位 / Flight cabin
        builder.append("<b><font color='#232326'>航班舱位：</font></b><br>");
        // Joins the return arrival name with the seat class code: a name X with code "Y" gives
        // "X(Y舱)".
        String cabinName = FlightDetailData.getReturnArrivalName()
                + "(" + listener.activity.returnTrip.seatClassCode + "舱)";
        builder.append(cabinName);
        builder.append("<br>");
        builder.append("<br>");

        // 产品供应商 / Product supplier
        if (!TextUtils.isEmpty(listener.activity.departTrip.cabinName)) {
            builder.append("<b><font color='#232326'>产品供应商：</font></b><br>");
            builder.append(listener.activity.departTrip.cabinName);
            builder.append(" ");
            // The code follows the company name unless it is "0" or "1", in which case the name
            // stands alone.
            if (!"0".equals(listener.activity.departTrip.subClassCode)
                    && !"1".equals(listener.activity.departTrip.subClassCode)) {
                builder.append(listener.activity.departTrip.subClassCode);
            }
            builder.append("<br>");
            builder.append("<br>");
        }

        // 行李限额 / Baggage allowance
        String checkedBaggage = ruleInfo.optString("LUGGALLOW");
        // 签转规定 / Endorsement rules
        String endorsementRule = ruleInfo.optString("ENDORSE");
        // 改签规定 / Rebooking rules
        String rebookingRule = ruleInfo.optString("CHANGE");
        // 退票规定 / Refund rules
        String refundRule = ruleInfo.optString("REFUND");

        // Baggage is listed only when a return flight is known and not shared; a shared or unknown
        // flight omits the section even when baggage text is present.
        if (FlightDetailData.getReturnFlight() != null
                && !FlightDetailData.getReturnFlight().ifSharedFlight) {
            if (!TextUtils.isEmpty(checkedBaggage)) {
                builder.append("<b><font color='#232326'>行李限额：</font></b><br>");
                builder.append(checkedBaggage);
                builder.append("<br>");
                builder.append("<br>");
            }
        }

        if (!TextUtils.isEmpty(endorsementRule)) {
            builder.append("<b><font color='#232326'>签转规定：</font></b><br>");
            builder.append(endorsementRule);
            builder.append("<br>");
            builder.append("<br>");
        }

        if (!TextUtils.isEmpty(rebookingRule)) {
            builder.append("<b><font color='#232326'>改期规定：</font></b><br>");
            builder.append(rebookingRule);
            builder.append("<br>");
            builder.append("<br>");
        }

        if (!TextUtils.isEmpty(refundRule)) {
            // If endorsement or rebooking text exists, the refund header is "退票规定". If both are
            // empty, the header is "退改签规则" when baggage text exists, and without baggage text the
            // refund text is added with no header.
            if (TextUtils.isEmpty(endorsementRule) && TextUtils.isEmpty(rebookingRule)) {
                if (!TextUtils.isEmpty(checkedBaggage)) {
                    builder.append("<b><font color='#232326'>退改签规则：</font></b><br>");
                }
            } else {
                builder.append("<b><font color='#232326'>退票规定：</font></b><br>");
            }
            builder.append(refundRule);
            builder.append("<br>");
            builder.append("<br>");
        }

        // The bold default rules text from ErrorTipsHelper always closes the message, even when
        // every section above was skipped.
        builder.append("<b><font color='#232326'>" + ErrorTipsHelper.getDefaultTGQRules() + "</font></b>");

        FlightDetailActivity.showMessageDialog(listener.activity, "退改签规则", builder.toString());

        // These are stored only after the dialog is shown, under the same four keys read above.
        listener.activity.returnTrip.luggageAllow = ruleInfo.optString("LUGGALLOW");
        listener.activity.returnTrip.ticketBack = ruleInfo.optString("REFUND");
        listener.activity.returnTrip.ticketChange = ruleInfo.optString("CHANGE");
        listener.activity.returnTrip.ticketTurn = ruleInfo.optString("ENDORSE");
    }
}
