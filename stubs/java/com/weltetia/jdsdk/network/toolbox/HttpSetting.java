// Stand-in for the host SDK's HttpSetting: one request to the travel backend (host, functionId, JSON body,
// listener and the connection settings the module sets). setUseCookies/setNotifyUser/setEffect/
// setUseFastJsonParser/setIncompatibleWithOkHttp are host cookie/UI/parser flags; they change nothing here.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSetting implements HttpGroup.HttpSettingParams {
    String host;
    String functionId;
    JSONObject jsonParams;
    boolean post;
    /**
     * HttpGroup.send treats zero or less as one try, and a non-200 status is not retried.
     */
    int attempts = 1;
    /**
     * A timeout of zero means HttpURLConnection waits without limit.
     */
    int readTimeout = 30000;
    int connectTimeout = 30000;
    HttpGroup.HttpTaskListener listener;

    public void setHost(String host) {
        this.host = host;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void putJsonParam(String key, String value) {
        if (jsonParams == null) {
            jsonParams = new JSONObject();
        }
        try {
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setUseCookies(boolean useCookies) {
    }

    public void setNotifyUser(boolean notifyUser) {
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
    }

    public void setIncompatibleWithOkHttp(boolean incompatibleWithOkHttp) {
    }

    public void setEffect(int effect) {
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }
}
