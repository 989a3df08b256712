/*
 * Sets up the shared app base with this Application, then the core library, each time the process
 * starts.
 */
package com.jd.lib.airticket;

import android.app.Application;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }
}
