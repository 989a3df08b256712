package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that leaves all reading to the RuleItemBean(Parcel) constructor; the rule
 * info travels as its rule rows.
 */
final class RuleInfoBeanCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new RuleItemBean(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new RuleItemBean[size];
  }
}
