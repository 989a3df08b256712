/*
 * Parcelable creator for FlightInfo: rebuilds one through its Parcel constructor and allocates
 * typed arrays of the given size.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FlightInfoCreator implements Parcelable.Creator<FlightInfo> {
	@Override
	public final FlightInfo createFromParcel(Parcel source) {
		return new FlightInfo(source);
	}

	@Override
	public final FlightInfo[] newArray(int size) {
		return new FlightInfo[size];
	}
}
