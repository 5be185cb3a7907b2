/*
 * Holds the picker options (camera, gallery, maximum image width and height) as a Parcelable so
 * they can be carried in an Intent extra. writeToParcel writes four ints in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package com.zendelio.module.imagepicker2

import android.os.Parcel
import android.os.Parcelable

data class CcImageParams(
    var camera: Boolean = true,
    var gallery: Boolean = true,
    var maxWidth: Int = 2048,
    var maxHeight: Int = 2048
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as ints, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(if (camera) 1 else 0)
        parcel.writeInt(if (gallery) 1 else 0)
        parcel.writeInt(maxWidth)
        parcel.writeInt(maxHeight)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CcImageParams> {

            override fun createFromParcel(parcel: Parcel): CcImageParams {
                // Reads must follow the write order: camera, gallery, maxWidth, maxHeight.
                // Reordering either side silently swaps values.
                return CcImageParams(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CcImageParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
