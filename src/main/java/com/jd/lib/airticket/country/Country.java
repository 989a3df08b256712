/*
 * Describes a country by two-letter code, Chinese name, English name and pinyin spellings, and
 * passes it between components as a Parcelable whose five strings are written and read in the same
 * order.
 */
package com.jd.lib.airticket.country;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国家（国籍）
 */
public class Country implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CountryCreator();

    /** 国家二字码 */
    public String code;
    /** 中文名 */
    public String name;
    public String englishName;
    /** 全拼 */
    public String pinyin;
    /** 简拼 */
    public String pinyinInitials;

    public Country() {
    }

    /**
     * Package-private, so only this package can rebuild a Country from a Parcel; any field written
     * as null reads back null.
     */
    Country(Parcel in) {
        code = in.readString();
        name = in.readString();
        englishName = in.readString();
        pinyin = in.readString();
        pinyinInitials = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(englishName);
        dest.writeString(pinyin);
        dest.writeString(pinyinInitials);
    }
}
