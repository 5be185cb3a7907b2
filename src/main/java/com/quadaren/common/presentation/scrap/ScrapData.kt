/*
 * Carries one scrape request's five strings between Android components as a Parcelable. The fields
 * are written in a fixed order, and the nested creator reads them back in that same order.
 */
package com.quadaren.common.presentation.scrap

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
data class ScrapData(
    val server: String,
    val data: String,
    val url: String,
    val domain: String,
    val userId: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel values are positional, so this write order must match the read order in
     * createFromParcel; swapping two writes would swap those fields when read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(server)
            writeString(data)
            writeString(url)
            writeString(domain)
            writeString(userId)
        }
    }

    class ScrapDataCreator : Parcelable.Creator<ScrapData> {
        override fun createFromParcel(source: Parcel): ScrapData {
            return with(source) {
                // The !! makes a null string in the parcel throw a NullPointerException instead of
                // building a request with a missing field.
                ScrapData(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<ScrapData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScrapData> = ScrapDataCreator()
    }
}
