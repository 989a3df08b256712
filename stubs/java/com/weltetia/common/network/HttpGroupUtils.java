// Stand-in for the host's HttpGroupUtils: the shared asynchronous request pool and new group settings.
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupSetting;

public class HttpGroupUtils {
    private static HttpGroup pool;

    public static synchronized HttpGroup getHttpGroupaAsynPool() {
        if (pool == null) {
            pool = new HttpGroup(createNewSettings());
        }
        return pool;
    }

    public static HttpGroupSetting createNewSettings() {
        return new HttpGroupSetting();
    }
}
