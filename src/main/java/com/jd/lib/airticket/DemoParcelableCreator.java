/*
 * Parcelable creator that rebuilds DemoClass.DemoParcelableClass objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.jd.lib.airticket;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DemoClass.DemoParcelableClass的Parcelable.Creator实现
 */
final class DemoParcelableCreator implements Parcelable.Creator {

    /**
     * Parcel对象中创建对象
     */
    @Override
    public final Object createFromParcel(Parcel source) {
        return new DemoClass.DemoParcelableClass(source);
    }

    /**
     * 创建指定大小的对象数组
     */
    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new DemoClass.DemoParcelableClass[size];
    }
}
