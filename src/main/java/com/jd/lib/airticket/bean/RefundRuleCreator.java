package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that leaves all reading to the RefundRule(Parcel) constructor.
 */
final class RefundRuleCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new RefundRule(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new RefundRule[size];
  }
}
