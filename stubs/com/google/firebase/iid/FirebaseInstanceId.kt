// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId and InstanceIdResult).
// A push token needs Firebase Cloud Messaging, which is not reachable here, so the request fails with
// SERVICE_NOT_AVAILABLE, as on a device without Google Play services.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseInstanceId private constructor() {
    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}

interface InstanceIdResult {
    val token: String
}
