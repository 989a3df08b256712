package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that leaves all reading to the ProvisionItemBean(Parcel) constructor.
 */
final class ProvisionItemBeanCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new ProvisionItemBean(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new ProvisionItemBean[size];
  }
}
