/*
 * Lets a JSON-bound model pass through an Android Parcel by writing its runtime class and the JSON
 * text saved when it was bound, then rebuilding an instance from the two. onJsonBinded saves the
 * text. writeToParcel writes the class and then the text, and CREATOR reads them back in that same
 * order, creates the object with its public no-argument constructor and binds the text to it
 * again.
 */
package com.zendelio.module.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendelio.module.json.tools.CcJsonBindingBinded;
import com.zendelio.module.json.tools.CcJsonBindingIgnore;

@Deprecated
public class CcJsonParcelable implements Parcelable {
    /**
     * Excluded from binding. It is null until onJsonBinded runs, so toString returns null before
     * then.
     */
    @CcJsonBindingIgnore
    protected String mJson;

    @CcJsonBindingBinded
    void onJsonBinded(CcJsonSelector data) {
        mJson = data.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return mJson;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(getClass());
        dest.writeString(mJson);
    }

    @CcJsonBindingIgnore
    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<Object>() {
        @Override
        public Object createFromParcel(Parcel source) {
            Object data = CcJsonBinderUtils.newInstance((Class<?>) source.readSerializable());
            String json = source.readString();
            CcJsonBinder.bind(data, json);
            return data;
        }

        @Override
        public Object[] newArray(int size) {
            return new Object[size];
        }
    };
}
