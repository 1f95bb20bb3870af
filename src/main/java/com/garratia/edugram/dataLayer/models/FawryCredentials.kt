/*
 * Holds merchantCode, merchantRefNumber and signature strings, each nullable with a null default.
 */
package com.garratia.edugram.dataLayer.models

data class FawryCredentials(
    val merchantCode: String? = null,
    val merchantRefNumber: String? = null,
    val signature: String? = null
)
