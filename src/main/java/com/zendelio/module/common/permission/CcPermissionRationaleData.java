/*
 * Holds one permission together with its rationale text and whether it is required, and lets a
 * list of them travel as an intent extra. writeToParcel and the Parcel constructor must keep the
 * same field order: permission, rationale, then the flag as one byte.
 */
package com.zendelio.module.common.permission;

import android.os.Parcel;
import android.os.Parcelable;

public class CcPermissionRationaleData implements Parcelable {
    String mPermission;
    String mRationale;
    boolean mIsRequired;

    public CcPermissionRationaleData(String permission, String rationale, boolean isRequired) {
        mPermission = permission;
        mRationale = rationale;
        mIsRequired = isRequired;
    }

    // region Getters
    public String getPermission() {
        return mPermission;
    }

    public String getRationale() {
        return mRationale;
    }

    public boolean isRequired() {
        return mIsRequired;
    }
    // endregion

    // region Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mPermission);
        parcel.writeString(mRationale);
        // The flag is written as one byte and read back as true for any non-zero value.
        parcel.writeByte((byte) (mIsRequired ? 1 : 0));
    }

    /**
     * Rebuilds entries when the list extra is read from the intent.
     */
    public static final Parcelable.Creator<CcPermissionRationaleData> CREATOR = new Parcelable.Creator<CcPermissionRationaleData>() {
        @Override
        public CcPermissionRationaleData createFromParcel(Parcel parcel) {
            return new CcPermissionRationaleData(parcel);
        }

        @Override
        public CcPermissionRationaleData[] newArray(int i) {
            return new CcPermissionRationaleData[i];
        }
    };

    protected CcPermissionRationaleData(Parcel parcel) {
        mPermission = parcel.readString();
        mRationale = parcel.readString();
        mIsRequired = parcel.readByte() != 0;
    }
    // endregion
}
