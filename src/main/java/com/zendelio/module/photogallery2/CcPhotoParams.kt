/*
 * Carries the picker settings from CcPhotoGallery to the gallery activity as an intent extra.
 * writeToParcel and the private parcel constructor must keep one field order: type as its enum
 * name, camera as 1 or 0, then limit, maxWidth and maxHeight. The CREATOR companion lets Android
 * rebuild the object on the receiving side.
 */
package com.zendelio.module.photogallery2

import android.os.Parcel
import android.os.Parcelable

internal data class CcPhotoParams(
    var type: CcPhotoGallery.Type = CcPhotoGallery.Type.IMAGE,
    var camera: Boolean = true,
    var limit: Int = CcPhotoGallery.Limit.UNLIMITED,
    var maxWidth: Int = 2048,
    var maxHeight: Int = 2048,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(type.name)
            writeInt(if (camera) 1 else 0)
            writeInt(limit)
            writeInt(maxWidth)
            writeInt(maxHeight)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString().let { CcPhotoGallery.Type.valueOf(it!!) },
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<CcPhotoParams> {
        override fun createFromParcel(parcel: Parcel): CcPhotoParams {
            return CcPhotoParams(parcel)
        }

        override fun newArray(size: Int): Array<CcPhotoParams?> {
            return arrayOfNulls(size)
        }
    }
}
