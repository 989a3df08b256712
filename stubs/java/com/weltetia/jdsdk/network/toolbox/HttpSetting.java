// Stand-in for the host SDK's HttpSetting: one request to the travel backend (host, functionId, JSON body,
// listener and the connection settings the module sets). setNotifyUser/setEffect/setUseFastJsonParser/
// setIncompatibleWithOkHttp are host UI/parser flags; they are kept but change nothing on the wire.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSetting implements HttpGroup.HttpSettingParams {
    String host;
    String functionId;
    JSONObject jsonParams;
    boolean post;
    boolean useCookies;
    boolean notifyUser;
    boolean useFastJsonParser;
    boolean incompatibleWithOkHttp;
    int effect;
    int attempts = 1;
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
        this.useCookies = useCookies;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setIncompatibleWithOkHttp(boolean incompatibleWithOkHttp) {
        this.incompatibleWithOkHttp = incompatibleWithOkHttp;
    }

    public void setEffect(int effect) {
        this.effect = effect;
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
