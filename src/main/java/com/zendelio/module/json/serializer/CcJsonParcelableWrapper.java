/*
 * Carries any object through a Parcel by writing its runtime class and its JSON from
 * CcJsonSerializer. CREATOR then builds a new instance from those two values.
 */
package com.zendelio.module.json.serializer;

import android.os.Parcel;
import android.os.Parcelable;

public class CcJsonParcelableWrapper<T> implements Parcelable {
    private T mObject;

    CcJsonParcelableWrapper(T object) {
        this.mObject = object;
    }

    T get() {
        return this.mObject;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // mObject must be non-null here, because its class is written first and read back before
        // the JSON.
        dest.writeSerializable(this.mObject.getClass());
        dest.writeString(CcJsonSerializer.toJson(this.mObject));
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<CcJsonParcelableWrapper> CREATOR = new Creator<CcJsonParcelableWrapper>() {
        public CcJsonParcelableWrapper<?> createFromParcel(Parcel source) {
            Class<?> cls = (Class<?>) source.readSerializable();
            String json = source.readString();
            // Unlike CcJsonParcelable, the stored class is not checked before deserializing.
            return new CcJsonParcelableWrapper(CcJsonSerializer.fromJson(json, cls));
        }

        public CcJsonParcelableWrapper[] newArray(int size) {
            return new CcJsonParcelableWrapper[size];
        }
    };
}
