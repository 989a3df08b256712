// Plain stand-in for the host's LoginUserHelper: the local user is already signed in, so executeLoginRunnable
// runs the runnable at once.
package com.weltetia.common.login;

import android.app.Activity;

public class LoginUserHelper {
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable runnable) {
        runnable.run();
    }
}
