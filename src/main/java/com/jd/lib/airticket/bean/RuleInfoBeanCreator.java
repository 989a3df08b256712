package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that leaves all reading to the RuleInfoBean(Parcel) constructor.
 */
final class RuleInfoBeanCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new RuleInfoBean(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new RuleInfoBean[size];
  }
}
