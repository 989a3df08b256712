// Stand-in for the host's CommonUtil.queryBrowserUrl: builds the web URL from the address and its parameters
// (URL-encoded query) and hands it to the listener.
package com.weltetia.common.utils;

import android.net.Uri;

import com.weltetia.jdsdk.utils.URLParamMap;

import java.util.Map;

public class CommonUtil {
    public static void queryBrowserUrl(String url, URLParamMap params, CommonBase.BrowserUrlListener listener) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        listener.onComplete(builder.build().toString());
    }
}
