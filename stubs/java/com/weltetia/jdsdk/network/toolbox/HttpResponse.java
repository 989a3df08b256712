// Stand-in for the host SDK's HttpResponse: the backend's answer, read as a JDJSONObject.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

public class HttpResponse {
    private final JDJSONObject json;

    HttpResponse(String body) {
        this.json = JDJSON.parseObject(body);
    }

    public JDJSONObject getFastJsonObject() {
        return json;
    }
}
