// Stand-in for the host's UserInfo: the user data the address picker hands back, holding the chosen address.
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private UserAddress userAddress;

    protected UserInfo(Parcel in) {
        userAddress = in.readParcelable(UserAddress.class.getClassLoader());
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userAddress, flags);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
