// Stand-in for the host SDK's JDJSONObject: a fastjson JSONObject with the opt*/get* reads the code makes.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class JDJSONObject extends JSONObject {
    public JDJSONObject() {
    }

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    static Object wrap(Object value) {
        if (value instanceof Map && !(value instanceof JDJSONObject)) {
            return new JDJSONObject((Map<String, Object>) value);
        }
        if (value instanceof List && !(value instanceof JDJSONArray)) {
            return new JDJSONArray((List<Object>) value);
        }
        return value;
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        Object value = wrap(get(key));
        if (value == null) return null;
        if (value instanceof String) return ((String) value).isEmpty() ? null : JDJSON.parseObject((String) value);
        return (JDJSONObject) value;
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        Object value = wrap(get(key));
        if (value == null) return null;
        if (value instanceof String) return ((String) value).isEmpty() ? null : JDJSONArray.parseArray((String) value);
        return (JDJSONArray) value;
    }

    public JDJSONObject optJSONObject(String key) {
        Object value = wrap(get(key));
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }

    public JDJSONArray optJSONArray(String key) {
        Object value = wrap(get(key));
        return value instanceof JDJSONArray ? (JDJSONArray) value : null;
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String fallback) {
        Object value = get(key);
        return value == null ? fallback : value.toString();
    }

    /** What the getter reads under key, or null when the value is missing or can't be read as that type. */
    private <T> T opt(String key, Function<String, T> getter) {
        try {
            return getter.apply(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int optInt(String key) {
        Integer value = opt(key, this::getInteger);
        return value == null ? 0 : value;
    }

    public long optLong(String key) {
        Long value = opt(key, this::getLong);
        return value == null ? 0 : value;
    }

    public double optDouble(String key) {
        Double value = opt(key, this::getDouble);
        return value == null ? 0 : value;
    }

    public boolean optBoolean(String key) {
        Boolean value = opt(key, this::getBoolean);
        return value != null && value;
    }

    public boolean isNull(String key) {
        return get(key) == null;
    }
}
