/*
 * Parcelable creator for FlightSearchParam: rebuilds an instance through its Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FlightSearchParamCreator implements Parcelable.Creator<FlightSearchParam> {
	@Override
	public final FlightSearchParam createFromParcel(Parcel source) {
		return new FlightSearchParam(source);
	}

	@Override
	public final FlightSearchParam[] newArray(int size) {
		return new FlightSearchParam[size];
	}
}
