/*
 * Returns the UserRepo held by MyApplication.appContainer each time it is invoked, without keeping
 * a copy.
 */
package com.garratia.edugram.views.authentication

import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.MyApplication

internal object SignUpFragmentUserRepoClosure2 : Function0<UserRepo> {
    override fun invoke(): UserRepo {
        return MyApplication.appContainer.userRepo
    }
}
