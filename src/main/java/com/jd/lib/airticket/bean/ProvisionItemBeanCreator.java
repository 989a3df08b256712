package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that leaves all reading to the RuleItemBean(Parcel) constructor; a provision
 * item is one refund/change rule row.
 */
final class ProvisionItemBeanCreator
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
