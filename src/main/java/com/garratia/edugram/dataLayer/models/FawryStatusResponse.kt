/*
 * Holds a payment status reply; every property is nullable and defaults to null, except type,
 * which defaults to "ChargeResponse".
 */
package com.garratia.edugram.dataLayer.models

/**
 * type and paymentDate are val; the other properties are var and can be reassigned after
 * construction.
 */
data class FawryStatusResponse (

        var referenceNumber: String?=null,
        var merchantRefNumber: String?=null,
        var paymentMethod: String?=null,
        var paymentStatus: String?=null,
        val type: String?="ChargeResponse",
        var statusCode: String?=null,
        var statusDescription: String?=null,
        var paymentTime: String?=null,
        var signature: String?=null,
        var orderAmount: Double?=null,
        var paymentAmount: Double?=null,
        val paymentDate: Long?=null,
)
