// Stand-in for the host SDK's JDJSONArray: a fastjson JSONArray with the opt*/get* reads the code makes.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class JDJSONArray extends JSONArray {
    public JDJSONArray() {
    }

    public JDJSONArray(List<Object> list) {
        super(list);
    }

    public static JDJSONArray parseArray(String text) {
        JSONArray array = JSON.parseArray(text);
        return array == null ? null : new JDJSONArray(array);
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        Object value = JDJSONObject.wrap(get(index));
        if (value instanceof String) return JDJSON.parseObject((String) value);
        return (JDJSONObject) value;
    }

    public JDJSONObject optJSONObject(int index) {
        Object value = index < 0 || index >= size() ? null : JDJSONObject.wrap(get(index));
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }

    public String optString(int index) {
        Object value = index < 0 || index >= size() ? null : get(index);
        return value == null ? "" : value.toString();
    }
}
