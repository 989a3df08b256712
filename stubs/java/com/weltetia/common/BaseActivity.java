// Stand-in for the host's BaseActivity: an Activity with a main-thread post, the shared request pool, resume
// listeners, a title back button and SharedPreferences helpers. The analytics page id and base-PV settings are
// taken and dropped (analytics does nothing here).
package com.weltetia.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements IMyActivity {
    static final String PREFERENCES = "jdAndroidClient";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IResumeListener> resumeListeners = new ArrayList<IResumeListener>();

    @Override
    public Activity getThisActivity() {
        return this;
    }

    public void post(Runnable action) {
        handler.post(action);
    }

    public void post(Runnable action, int delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    public HttpGroup getHttpGroupaAsynPool() {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }

    public void setPageId(String pageId) {
    }

    public void setUseBasePV(boolean useBasePV) {
    }

    public void setTitleBack(ImageView back) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void addResumeListener(IResumeListener listener) {
        resumeListeners.add(listener);
    }

    public void removeResumeListener(IResumeListener listener) {
        resumeListeners.remove(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IResumeListener listener : new ArrayList<IResumeListener>(resumeListeners)) {
            listener.onResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private SharedPreferences preferences() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE);
    }

    public void putBooleanToPreference(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanFromPreference(String key) {
        return getBooleanFromPreference(key, false);
    }

    public boolean getBooleanFromPreference(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putStringToPreference(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getStringFromPreference(String key) {
        return preferences().getString(key, "");
    }
}
