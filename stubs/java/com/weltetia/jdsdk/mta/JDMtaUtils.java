// Plain stand-in for the host's JDMtaUtils (analytics: clicks, page views, orders): every call does nothing.
package com.weltetia.jdsdk.mta;

import android.content.Context;

public class JDMtaUtils {
    public static void onClickWithPageId(Context context, String eventId, String className, String pageId) {
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String eventParam,
            String pageId) {
    }

    public static void sendPagePv(Context context, Object page, String param, String pageId, String extra) {
    }

    public static void onSaveProductOrderPage(String skuId) {
    }

    public static void sendOrderDatas(Context context, String orderId, String price, String key, String count,
            boolean isVirtual, String extra) {
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
            String className, String pageParam, String nextClassName, String nextPageParam, String pageId,
            String extra) {
    }
}
