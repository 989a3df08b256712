// Stand-in for the host's AuraGlobalSetting: the base-application setup the host app runs.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.weltetia.jdsdk.JdSdk;

public class AuraGlobalSetting {
    public static void initJdMallBaseApplication(Application application) {
        JdSdk.getInstance().setApplication(application);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application);
        }
    }
}
