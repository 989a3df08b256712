// Stand-in for the host's PermissionHelper: checks the contacts permission and, when it is missing, asks for it;
// BaseActivity hands the answer back here, and the callback hears onGranted or onDenied.
package com.weltetia.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

public class PermissionHelper {
    public abstract static class PermissionResultCallBack {
        public abstract void onGranted();

        public abstract void onDenied();

        public abstract void onCanceled();

        public abstract void onIgnored();

        public abstract void onOpenSetting();
    }

    private static final SparseArray<PermissionResultCallBack> PENDING = new SparseArray<PermissionResultCallBack>();
    private static int nextRequestCode = 0x4A00;

    /** The host's record of the asking page (for its logs); nothing reads it here. */
    public static Bundle generateBundle(String module, String className, String method) {
        return new Bundle();
    }

    /** True when the contacts permission is held; otherwise it is requested and false is returned. */
    public static boolean hasGrantedContacts(Activity activity, Bundle bundle, PermissionResultCallBack callBack) {
        String permission = Manifest.permission.READ_CONTACTS;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        int requestCode;
        synchronized (PENDING) {
            requestCode = nextRequestCode++;
            PENDING.put(requestCode, callBack);
        }
        activity.requestPermissions(new String[] {permission}, requestCode);
        return false;
    }

    /** Called by BaseActivity with the answer to a request made here. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultCallBack callBack;
        synchronized (PENDING) {
            callBack = PENDING.get(requestCode);
            PENDING.remove(requestCode);
        }
        if (callBack == null) {
            return;
        }
        if (grantResults.length == 0) {
            callBack.onCanceled();
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }
}
