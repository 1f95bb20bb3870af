/*
 * Nests one non-null Instructor under the instructor key.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class InstructorResponse(

    @SerializedName("instructor")
    val instructor: Instructor

)
