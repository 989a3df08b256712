// Stand-in for the host's IMyActivity: the page a list adapter or page loader works for (BaseActivity implements it).
package com.weltetia.common.frame;

import android.app.Activity;

public interface IMyActivity {
    Activity getThisActivity();
}
