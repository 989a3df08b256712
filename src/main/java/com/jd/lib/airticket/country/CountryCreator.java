/*
 * Rebuilds Country objects from a Parcel and allocates Country arrays for Parcelable
 * unmarshalling.
 */
package com.jd.lib.airticket.country;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel p)
	{
		return new Country(p);
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new Country[size];
	}
}
