/*
 * Holds a sample Parcelable whose fields are written and read back in one fixed order:
 * description, passenger list, then the pair's key and int value. CREATOR is a
 * DemoParcelableCreator instance, and passengers travel as Serializable objects through writeList
 * and readList.
 */
package com.jd.lib.airticket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class DemoClass {
    public static class DemoParcelableClass implements Parcelable {
        public String description = "It's a demo for parcelable generator";
        public List<Passenger> passengers;
        public Pair<String, Integer> pair;

        public DemoParcelableClass() {
        }

        /**
         * Reads must mirror writeToParcel step for step; reordering any read would shift every
         * later field.
         */
        protected DemoParcelableClass(Parcel in) {
            description = in.readString();
            passengers = new ArrayList<>();
            in.readList(passengers, Passenger.class.getClassLoader());

            pair = new Pair<>();
            pair.key = in.readString();
            pair.value = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description);
            dest.writeList(passengers);
            // Needs pair to be set first, because the no-argument constructor leaves it null.
            dest.writeString(pair.key);
            dest.writeInt(pair.value);
        }

        public static final Creator<DemoParcelableClass> CREATOR = new DemoParcelableCreator();

        public static class Passenger implements java.io.Serializable {
        }

        final class Pair<X, Y> {
            public X key;
            public Y value;
        }
    }
}
