/*
 * Maps the "system_configurations" JSON array to a list of ConfigurationItem, which is null by
 * default.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class VersionConfigurations(
    @SerializedName("system_configurations") val list: List<ConfigurationItem>? = null
)
