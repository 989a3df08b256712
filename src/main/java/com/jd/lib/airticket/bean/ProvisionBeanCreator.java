package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that leaves all reading to the ProvisionBean(Parcel) constructor.
 */
final class ProvisionBeanCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new ProvisionBean(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new ProvisionBean[size];
  }
}
