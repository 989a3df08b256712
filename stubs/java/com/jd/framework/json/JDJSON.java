// Stand-in for the host SDK's JDJSON: parsing handed on to fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JDJSON {
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static JDJSONObject parseObject(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : new JDJSONObject(object);
    }
}
