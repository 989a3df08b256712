// Plain stand-in for the host's LoginUserHelper: executeLoginRunnable runs the runnable when a user is signed in
// (LoginUserBase.hasLogin); otherwise it opens the host's sign-in page ("weltetia://login") and the runnable
// does not run.
package com.weltetia.common.login;

import android.app.Activity;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class LoginUserHelper {
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            runnable.run();
        } else {
            DeepLinkCommonHelper.start(activity, DeepLinkCommonHelper.hostIntent("login", null));
        }
    }
}
