/*
 * Gives subclasses Parcelable support by storing their runtime class and their JSON form from
 * CcJsonSerializer, then rebuilding them from those two values. The static helpers wrap and unwrap
 * arbitrary objects in CcJsonParcelableWrapper.
 */
package com.zendelio.module.json.serializer;

import android.os.Parcel;
import android.os.Parcelable;

public class CcJsonParcelable implements Parcelable {
    public CcJsonParcelable() {
    }

    public static <T> T unwrap(CcJsonParcelableWrapper<T> object) {
        return object.get();
    }

    public static CcJsonParcelableWrapper wrap(Object object) {
        return new CcJsonParcelableWrapper(object);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The class must be written before the JSON string to match the read order in CREATOR.
        dest.writeSerializable(this.getClass());
        dest.writeString(CcJsonSerializer.toJson(this));
    }

    public static final Creator<Object> CREATOR = new Creator<Object>() {
        public Object createFromParcel(Parcel source) {
            Class cls = (Class) source.readSerializable();
            String json = source.readString();
            // Returns null instead of deserializing when the stored class is missing or is not a
            // CcJsonParcelable subtype.
            if (cls == null || !CcJsonParcelable.class.isAssignableFrom(cls)) {
                return null;
            }
            return CcJsonSerializer.fromJson(json, cls);
        }

        public Object[] newArray(int size) {
            return new Object[size];
        }
    };
}
