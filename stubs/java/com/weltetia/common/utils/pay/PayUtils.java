// Plain stand-in for the host's payment: doPay opens the host cashier page ("weltetia://pay" with the order's
// extras) and the order stays unpaid; only a test's own markPaid call makes isPaid answer true.
package com.weltetia.common.utils.pay;

import android.app.Activity;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

import java.util.HashSet;
import java.util.Set;

public class PayUtils {
    private static final Set<String> PAID = new HashSet<String>();

    public static void doPay(Activity activity, String orderId, String orderType, String businessType,
            String amount, String extra) {
        Bundle extras = new Bundle();
        extras.putString("orderId", orderId);
        extras.putString("orderType", orderType);
        extras.putString("orderTypeCode", businessType);
        extras.putString("payablePrice", amount);
        DeepLinkCommonHelper.start(activity, DeepLinkCommonHelper.hostIntent("pay", extras));
    }

    public static synchronized boolean isPaid(String orderId) {
        return PAID.contains(orderId);
    }

    /** For tests only: no code of the module pays an order. */
    public static synchronized void markPaid(String orderId) {
        PAID.add(orderId);
    }
}
