// Stand-in for the LinkedIn SDK's signed-in user (com.shantanudeshmukh.linkedinsdk.helpers.LinkedInUser):
// a Parcelable handed back in the activity result Intent under "social_login". The app reads no field of it.
package com.shantanudeshmukh.linkedinsdk.helpers

import android.os.Parcel
import android.os.Parcelable

class LinkedInUser : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkedInUser> {
            override fun createFromParcel(source: Parcel): LinkedInUser = LinkedInUser()
            override fun newArray(size: Int): Array<LinkedInUser?> = arrayOfNulls(size)
        }
    }
}
