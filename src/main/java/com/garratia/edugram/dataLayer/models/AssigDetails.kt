/*
 * Assignment detail fields, all nullable and defaulting to null, named in snake_case.
 */
package com.garratia.edugram.dataLayer.models

data class AssigDetails (
    val title: String?=null,
    val body: String?=null,
    val due_date: String?=null,
    val attachment_url: String?=null
)
