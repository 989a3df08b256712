/*
 * Holds the texts of a cabin's explanation layer and a list of product descriptions, and moves
 * them across a Parcel. The six strings and the list are written and read in one fixed order, so a
 * new field must go at the same place in both the constructor and writeToParcel.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 舱位说明浮层标签 (layerLabelBean of a cabin), filled by FlightJsonParser.parseLayerLabel and read
 * by the provision popup. Travels inside FlightClassInfo's parcel.
 */
public class LayerLabelBean implements Parcelable {
    /**
     * Raw Creator type; Android finds it by the CREATOR name when rebuilding from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ProvisionBeanCreator();

    public String fastTicketInfo4Layer = "";
    public String serviceInfo4Layer = "";
    public String tagInfo4Layer = "";
    public String tipInfo4Layer = "";
    public String limitInfo4Layer = "";
    public String noteInfo4Layer = "";
    public List<String> productionDescList = new ArrayList<String>();

    public LayerLabelBean() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    LayerLabelBean(Parcel in) {
        fastTicketInfo4Layer = in.readString();
        serviceInfo4Layer = in.readString();
        tagInfo4Layer = in.readString();
        tipInfo4Layer = in.readString();
        limitInfo4Layer = in.readString();
        noteInfo4Layer = in.readString();
        // A null list comes back null here, not as the empty list the field starts with; a string
        // written as null likewise reads back null.
        productionDescList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fastTicketInfo4Layer);
        dest.writeString(serviceInfo4Layer);
        dest.writeString(tagInfo4Layer);
        dest.writeString(tipInfo4Layer);
        dest.writeString(limitInfo4Layer);
        dest.writeString(noteInfo4Layer);
        dest.writeStringList(productionDescList);
    }
}
