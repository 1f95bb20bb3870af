// Stand-in for the LinkedIn SDK's signed-in user (com.shantanudeshmukh.linkedinsdk.helpers.LinkedInUser):
// a Parcelable handed back in the activity result Intent under "social_login"; the app reads its access token.
package com.shantanudeshmukh.linkedinsdk.helpers

import android.os.Parcel
import android.os.Parcelable

class LinkedInUser(val accessToken: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(accessToken)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkedInUser> {
            override fun createFromParcel(source: Parcel): LinkedInUser = LinkedInUser(source.readString()!!)
            override fun newArray(size: Int): Array<LinkedInUser?> = arrayOfNulls(size)
        }
    }
}
