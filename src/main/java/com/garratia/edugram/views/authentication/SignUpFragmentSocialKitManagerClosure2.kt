/*
 * Returns a new SocialKitManager each time it is invoked, as a no-argument function.
 */
package com.garratia.edugram.views.authentication

import com.garratia.edugram.util.SocialKitManager

internal object SignUpFragmentSocialKitManagerClosure2 : Function0<SocialKitManager> {
    override fun invoke(): SocialKitManager {
        return SocialKitManager()
    }
}
