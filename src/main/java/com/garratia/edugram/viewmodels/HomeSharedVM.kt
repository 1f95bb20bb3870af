/*
 * Holds state shared by the home screens: the signed-in profile, which is saved through
 * SharedPreferencesManager on every assignment, a managed course, a close flag and a running cart
 * total.
 */
package com.garratia.edugram.viewmodels

import androidx.lifecycle.ViewModel

import com.garratia.edugram.dataLayer.models.AccountResponse
import com.garratia.edugram.dataLayer.models.EachCourse
import com.garratia.edugram.util.SharedPreferencesManager

class HomeSharedVM : ViewModel() {
    var profile: AccountResponse? = null
        get() = field
        set(value) {
            SharedPreferencesManager.setUser(value)
            field = value
        }
    var managegCourse: EachCourse? = null
    var closeChoose:Boolean =false
    var totalCart = 0.0


    /**
     * Only managegCourse is reset when the ViewModel is cleared; profile, closeChoose and
     * totalCart keep their values.
     */
    override fun onCleared() {
        super.onCleared()
        managegCourse=null

    }
}
