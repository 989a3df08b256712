/*
 * Plain data holder for one city in the picker, with value equality, JSON export and an emptiness
 * test. Fields are public and set directly by callers, and nothing here validates or normalises
 * them.
 */
package com.jd.lib.airticket.city;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class City {

    public String cityCn;
    public String cityPinyinAll;
    public String firstLetter;
    public String cityPinyinShort;
    public String cityCode;
    public String custom;
    public String cityNameEn;

    @Override
    public final String toString() {
        return "City [cityCN=" + cityCn + ", cityPinyinAll="
                + cityPinyinAll + ", firstletter=" + firstLetter
                + ", cityPinyinShort=" + cityPinyinShort + ", cityCode="
                + cityCode + ", custom=" + custom + ", cityNameEn="
                + cityNameEn + "]";
    }

    /**
     * Two cities are equal when full pinyin, Chinese name, code and short pinyin all match, with
     * null matching null. firstLetter, custom and cityNameEn are ignored, so entries that differ
     * only there compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof City) {
                City item = (City) obj;
                return objectsEqual(this.cityPinyinAll, item.cityPinyinAll)
                        && objectsEqual(this.cityCn, item.cityCn)
                        && objectsEqual(this.cityCode, item.cityCode)
                        && objectsEqual(this.cityPinyinShort, item.cityPinyinShort);
            }
            return false;
        }
        return true;
    }

    private static boolean objectsEqual(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Builds an org.json object from the fields, and org.json drops a key whose value is null. A
     * JSONException is swallowed, so the object holds whatever was added before it.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("cityCode", cityCode);
            json.put("cityCn", cityCn);
            json.put("cityPinyinAll", cityPinyinAll);
            json.put("firstLetter", firstLetter);
            json.put("cityPinyinShort", cityPinyinShort);
            json.put("custom", custom);
            if (cityNameEn != null) {
                json.put("cityNameEn", cityNameEn);
            }
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * True only when every one of the seven fields is null or empty; a single set field, even
     * custom, makes the city non-empty.
     */
    public final boolean isEmpty() {
        return TextUtils.isEmpty(cityCn)
                && TextUtils.isEmpty(cityPinyinAll)
                && TextUtils.isEmpty(firstLetter)
                && TextUtils.isEmpty(cityPinyinShort)
                && TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(custom)
                && TextUtils.isEmpty(cityNameEn);
    }
}
