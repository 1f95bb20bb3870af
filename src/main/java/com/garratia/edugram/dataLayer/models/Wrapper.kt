/*
 * Holds one optional payload of type T; because T is covariant, a Wrapper<Sub> can be used where a
 * Wrapper<Super> is expected.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Wrapper<out T>(
    @SerializedName("", alternate = ["",]) val obj: T? = null
) {


}
