// Plain stand-in for the host's deep links to its other modules (web view, address picker, ...): starts an
// Intent for "weltetia://<page>" that carries the caller's extras (the link is the "url" extra), so
// startActivityForResult keeps its request code. No host module is installed here, so a page nothing
// answers is only logged.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weltetia.common.login.LoginUserBase;

public class DeepLinkCommonHelper {
    public static final String SCHEME = "weltetia";

    public static Intent hostIntent(String page, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + page));
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** A page that needs sign-in opens the host's sign-in page instead while nobody is signed in. */
    public static void startWebActivity(Context context, Bundle extras, boolean isNeedLogin) {
        start(context, hostIntent(isNeedLogin && !LoginUserBase.hasLogin() ? "login" : "webactivity", extras));
    }

    public static void startActivityForResult(Activity activity, String page, Bundle extras, int requestCode) {
        try {
            activity.startActivityForResult(hostIntent(page, extras), requestCode);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("DeepLinkCommonHelper", "no host page " + page);
        }
    }

    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("DeepLinkCommonHelper", "no host page " + intent.getData());
        }
    }
}
