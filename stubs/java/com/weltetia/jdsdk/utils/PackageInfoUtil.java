// Stand-in for the host's PackageInfoUtil: the app's version code from the package manager.
package com.weltetia.jdsdk.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import com.weltetia.jdsdk.JdSdk;

public class PackageInfoUtil {
    public static int getVersionCode() {
        Application app = JdSdk.getInstance().getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
