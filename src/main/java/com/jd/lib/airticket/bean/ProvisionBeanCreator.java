package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that leaves all reading to the LayerLabelBean(Parcel) constructor. It is
 * LayerLabelBean.CREATOR, for the label bean of the provision (refund/change) popup.
 */
final class ProvisionBeanCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new LayerLabelBean(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new LayerLabelBean[size];
  }
}
