/*
 * A single shared function object that returns the user repository held by the application's app
 * container.
 */
package com.garratia.edugram.views.profile.edit

import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.MyApplication

internal object EditProfileFragmentUserRepoClosure2 : () -> UserRepo {
    override fun invoke(): UserRepo = MyApplication.appContainer.userRepo
}
