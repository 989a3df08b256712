/*
 * Parcelable creator for FlightClassInfo: rebuilds an instance through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FlightClassInfoCreator implements Parcelable.Creator<FlightClassInfo> {
	@Override
	public final FlightClassInfo createFromParcel(Parcel source) {
		return new FlightClassInfo(source);
	}

	@Override
	public final FlightClassInfo[] newArray(int size) {
		return new FlightClassInfo[size];
	}
}
