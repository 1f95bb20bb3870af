/*
 * Holds a checkout result: customer and merchant identifiers, charged items, payment method and
 * expiry, and status and amount fields. copyData rewrites the status, amount and item fields in
 * place from a FawryStatusResponse, which is why those properties are var while the customer
 * fields stay val.
 */
package com.garratia.edugram.dataLayer.models

data class CheckoutResponse(
    /***** Main section *******/
      var referenceNumber: String? = null,
    var merchantCode: String? = null,
    var merchantRefNum: String? = null,
    val customerMobile: String? = null,
    val customerEmail: String? = null,
    val customerName: String? = null,
    val customerProfileId: String? = null,
    var chargeItems: List<CheckoutItem>? = null,

    var paymentMethod: String? = null,

    //the expiry of the payment reference number
    var paymentExpiry: String? = null,

    /***** Extra *******/
    val type:String? = "ChargeResponse",
    var statusCode: String? = null,
    var statusDescription: String? = null,
    var paymentTime: String? = null,
    var signature: String? = null,
    var orderStatus: String? = null,
    var orderAmount: String? = null,
    var paymentAmount: String? = null,
    val fawryFees: Int? = 0,

)
{
    fun copyData(response: FawryStatusResponse) {
        referenceNumber = response.referenceNumber
        signature = response.signature
        paymentAmount = response.paymentAmount.toString()
        // orderAmount copies the string just built from paymentAmount, so this line must stay
        // after the one above it.
        orderAmount = paymentAmount
        paymentMethod = response.paymentMethod
        paymentTime = response.paymentDate.toString()
        orderStatus = response.paymentStatus
        statusCode = response.statusCode.toString()
        statusDescription = response.statusDescription.toString()
        // The item list from any earlier response is dropped, not kept.
        chargeItems= null
    }
}
