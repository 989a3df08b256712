// Stand-in for the host's UserAddress: a delivery address handed back by the address picker (Parcelable).
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAddress implements Parcelable {
    public long id;
    private String name;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String countryName;
    private String townName;
    private String addressDetail;

    protected UserAddress(Parcel in) {
        id = in.readLong();
        name = in.readString();
        mobile = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        countryName = in.readString();
        townName = in.readString();
        addressDetail = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getTownName() {
        return townName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countryName);
        dest.writeString(townName);
        dest.writeString(addressDetail);
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
