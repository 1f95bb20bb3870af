/*
 * A function object that builds a new UploadRepo on every invocation, so it can be passed wherever
 * a () -> UploadRepo factory is expected.
 */
package com.garratia.edugram.util

import com.garratia.edugram.repos.UploadRepo

object UploadRepoInitializer : () -> UploadRepo {
    override fun invoke(): UploadRepo {
        return UploadRepo()
    }
}
