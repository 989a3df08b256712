// Plain stand-in for the host's JumpUtil: a jump to the host page named by des, as a deep-link Intent.
package com.weltetia.common.jump;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class JumpUtil {
    public static void execJumpByDes(String des, Context context, Bundle extras) {
        DeepLinkCommonHelper.start(context, DeepLinkCommonHelper.hostIntent(des, extras));
    }
}
