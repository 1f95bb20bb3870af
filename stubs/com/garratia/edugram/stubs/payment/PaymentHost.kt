// Stand-in for the Fawry payment host ("https://www.atfawry.com/" in the code), a billing service that can't be had here.
// An in-memory HTTPS server on 127.0.0.1 (free port) built on the JDK's HttpsServer, with a self-signed certificate that
// keytool makes at start. PaymentHost.start() makes the JVM trust that certificate (javax.net.ssl.trustStore and the
// default SSLContext), sets the "fawry.server.url" property the app and the plugin read, and returns the base URL.
// It answers the plugin's service messages, coupons, installment plans, its 3-D Secure page and the app's status query,
// checking each request by the plugin's own rules (bill signature, amounts, card data, 3-D Secure). It takes no money:
// every bill and card payment it records stays UNPAID.
package com.garratia.edugram.stubs.payment

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.KeyStore
import java.security.MessageDigest
import java.time.YearMonth
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** A payment method as GetMerchantInfoRq lists it (type 0 pay at Fawry, 1 card, 2 cash on delivery); -1 = no bound. */
class Method(val type: Int, val code: String, val name: String, val fixedFees: Double = 0.0, val percentageFees: Double = 0.0,
             val minPercentageFees: Double = -1.0, val maxPercentageFees: Double = -1.0, val enable: Boolean = true)

class Area(val code: String, val name: String)
class City(val code: String, val name: String, val areaDataModels: List<Area>)
class Governorate(val code: String, val name: String, val nameSecondaryLang: String, @Transient val shippingFees: Int,
                  val cityDataModels: List<City>) {
    val namePrimaryLang = name
}

/** The merchant profile the host answers for the merchant code the plugin names. */
class MerchantProfile {
    var name = "Edugram"
    var shippingStatus = "No_Shippment" // or "Mandatory"
    var promoPartnerId = "EDUGRAM"
    var signatureEnabled = true
    var hashIncludesExpiry = true
    var hashIncludesMailMobile = true
    /** The merchant's secure key, shared with the app: the placeholder the app's code gives, or -Dfawry.secure.key. */
    var secureKey: String = System.getProperty("fawry.secure.key", "YOUR_FAWRY_SECURE_KEY")
    var visaNeeds3ds = true
    var masterCardNeeds3ds = false
    var billExpiryHours = 24
    var codMaxAmount = 5000.0
    val methods = mutableListOf(
        Method(0, "PAYATFAWRY", "Pay at Fawry", fixedFees = 5.0),
        Method(1, "CARD", "Credit card", percentageFees = 2.5, minPercentageFees = 3.0, maxPercentageFees = 50.0),
        Method(2, "CASHONDELIVERY", "Cash on delivery"),
    )
    val installmentPlans = mutableListOf<Any>()
    val governorates = mutableListOf(
        Governorate("CAI", "Cairo", "القاهرة", 30, listOf(
            City("NSR", "Nasr City", listOf(Area("NSR1", "First District"), Area("NSR6", "Sixth District"))),
            City("MAD", "Maadi", listOf(Area("DGL", "Degla"))))),
        Governorate("GIZ", "Giza", "الجيزة", 35, listOf(City("DOK", "Dokki", listOf(Area("MSH", "Mesaha"))))),
        Governorate("ALX", "Alexandria", "الإسكندرية", 45, listOf(City("SMH", "Smouha", listOf(Area("SMH1", "Smouha"))))),
    )
}

/** A bill or card payment the host recorded. Nothing here takes money, so it stays UNPAID. */
class Payment(val merchantCode: String, val merchantRefNum: String, val referenceNumber: String, val method: String,
              val amount: Double, val expiry: Long) {
    @Volatile var status = "UNPAID"
}

class SavedCard(val token: String, val customerProfileId: String, val lastFourDigits: String, val creationDate: Long)

private class MigsSession(val merchantRefNum: String, val card: String) { var authenticated = false }

private class Refused(val code: Int, message: String) : RuntimeException(message)

private fun refuse(code: Int, message: String): Nothing = throw Refused(code, message)

object PaymentHost {
    const val URL_PROPERTY = "fawry.server.url"

    @Volatile var merchant = MerchantProfile()
    /** Promo codes of the merchant's promo partner: code to percent off. */
    val coupons = ConcurrentHashMap<String, Int>()
    /** The bills and card payments, by merchantRefNum. */
    val payments = ConcurrentHashMap<String, Payment>()
    val cards = ConcurrentHashMap<String, SavedCard>()
    private val migs = ConcurrentHashMap<String, MigsSession>()
    private val references = AtomicLong(100_000_000)
    private var server: HttpsServer? = null
    private var executor: ExecutorService? = null
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /** Starts the host, or when it runs already, empties its state; returns the base URL, also set as "fawry.server.url". */
    @Synchronized
    fun start(): String {
        merchant = MerchantProfile()
        coupons.clear(); coupons["WELCOME10"] = 10
        payments.clear(); cards.clear(); migs.clear()
        server?.let { return it.base() }
        val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        https.httpsConfigurator = HttpsConfigurator(tls)
        https.createContext("/") { serve(it) }
        executor = Executors.newSingleThreadExecutor { Thread(it, "payment-host").apply { isDaemon = true } }
        https.executor = executor
        https.start()
        server = https
        System.setProperty(URL_PROPERTY, https.base())
        println("[payment-host] listening at ${https.base()}")
        return https.base()
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun HttpsServer.base() = "https://127.0.0.1:${address.port}/"

    /** The host's key and certificate (keytool, into a temp keystore), which the JVM is then made to trust. */
    private val tls: SSLContext by lazy {
        val dir = Files.createTempDirectory("payment-host").toFile().apply { deleteOnExit() }
        val password = UUID.randomUUID().toString()
        val store = File(dir, "host.p12").apply { deleteOnExit() }
        val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair",
            "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1",
            "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.path,
            "-storepass", password, "-keypass", password).redirectErrorStream(true).start()
        val output = keytool.inputStream.readBytes()
        check(keytool.waitFor() == 0) { "keytool failed: ${String(output)}" }
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, password.toCharArray()) } }
        // The JDK's trusted CAs plus this certificate
        val trust = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        File(System.getProperty("java.home"), "lib/security/cacerts").takeIf { it.isFile }?.let { file ->
            val cacerts = KeyStore.getInstance(KeyStore.getDefaultType()).apply { file.inputStream().use { load(it, null) } }
            cacerts.aliases().toList().forEach { trust.setCertificateEntry(it, cacerts.getCertificate(it)) }
        }
        trust.setCertificateEntry("payment-host", keys.getCertificate("host"))
        val trustFile = File(dir, "trust.p12").apply { deleteOnExit() }
        trustFile.outputStream().use { trust.store(it, password.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", trustFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", password)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }.trustManagers
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) })
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password.toCharArray()) }.keyManagers
        SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimEnd('/')
        val query = form(ex.requestURI.rawQuery)
        val text = String(ex.requestBody.readBytes(), Charsets.UTF_8)
        var type = "application/json; charset=utf-8"
        var status = 200
        val answer: Any = try {
            synchronized(this) {
                when ("${ex.requestMethod} $path") {
                    "POST /ECommerceWeb/Fawry/service" -> service(JsonParser.parseString(text).asJsonObject)
                    "POST /ECommerceWeb/api/merchant/promo/coupons/validate" -> validateCoupon(JsonParser.parseString(text).asJsonObject)
                    "GET /ECommerceWeb/api/merchant/installment-plans" -> merchant.installmentPlans
                    "GET /ECommerceWeb/Fawry/payments/status" -> paymentStatus(query)
                    "POST /migs/pay" -> authenticate(form(text)).also { status = 303; ex.responseHeaders.add("Location", it); type = "text/html" }
                    else -> { status = 404; mapOf("statusCode" to 404, "statusDescription" to "No such path: $path") }
                }
            }
        } catch (e: Refused) {
            mapOf("statusCode" to e.code, "statusDescription" to e.message)
        } catch (e: Exception) {
            mapOf("statusCode" to 500, "statusDescription" to "Invalid request: $e")
        }
        val out = if (answer is String) "<html><body><a href=\"$answer\">Continue</a><script>location.replace(\"$answer\")</script></body></html>".toByteArray()
        else gson.toJson(answer).toByteArray()
        println("[payment-host] ${ex.requestMethod} $path -> ${(answer as? Map<*, *>)?.get("statusCode") ?: status}")
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun form(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun ok(message: String?, fields: Map<String, Any?>) =
        mapOf("statusCode" to 200, "statusDescription" to "Operation done successfully", "messagCode" to message) + fields

    /** POST /ECommerceWeb/Fawry/service/: one message per messagCode. */
    private fun service(req: JsonObject): Map<String, Any?> {
        val message = req.str("messagCode")
        val account = req.str("merchant", "accountNumber")?.takeIf { it.isNotBlank() } ?: refuse(400, "The merchant code is missing")
        return when (message) {
            "GetMerchantInfoRq" -> ok(message, merchantInfo(account))
            "GetGovLookupRq" -> ok(message, mapOf("governorateDataModels" to merchant.governorates))
            "GetShippingFeesRq" -> ok(message, shippingFees(req))
            "BillUploadRq" -> ok(message, billUpload(req, account))
            "MigsRequest" -> ok(message, migsRequest(req))
            "AnonymousPay" -> ok(message, cardPay(req, account))
            "SaveCardRq" -> ok(message, saveCard(req))
            else -> refuse(400, "Unknown message $message")
        }
    }

    private fun merchantInfo(account: String): Map<String, Any?> {
        val m = merchant
        fun flag(on: Boolean) = listOf(on.toString())
        return mapOf(
            "shippingStatus" to m.shippingStatus,
            "merchantDataModel" to mapOf("accountNumber" to account, "nameEnglish" to m.name, "nameArabic" to m.name,
                "promoPartnerId" to m.promoPartnerId, "billExpiryHours" to m.billExpiryHours,
                "configParamsValueMap" to mapOf("PLUGIN_REQUEST_SIGNATURE_ENABLED" to flag(m.signatureEnabled),
                    "PLUGIN_HASH_INCLUDE_EXPIRY" to flag(m.hashIncludesExpiry), "PLUGIN_HASH_INCLUDE_MAIL_MOBILE" to flag(m.hashIncludesMailMobile))),
            "paymentMethods" to m.methods,
            "accTypesInfo" to mapOf("VC" to m.visaNeeds3ds, "MC" to m.masterCardNeeds3ds, "MCV" to false, "SDA" to false),
        )
    }

    private fun itemsTotal(bill: JsonElement?) = bill.list("billItems").sumOf {
        (it.str("price")?.toDoubleOrNull() ?: refuse(400, "Invalid item price")) * (it.str("quantity")?.toDoubleOrNull() ?: refuse(400, "Invalid item quantity"))
    }

    private fun shippingFees(req: JsonObject): Map<String, Any?> {
        val address = req.at("customerData", "selectedShippingAddress") ?: refuse(400, "The shipping address is missing")
        val gov = merchant.governorates.firstOrNull { it.code == address.str("governorate") } ?: refuse(400, "No shipping to this governorate")
        val city = gov.cityDataModels.firstOrNull { it.code == address.str("city") } ?: refuse(400, "No shipping to this city")
        if (city.areaDataModels.none { it.code == address.str("area") }) refuse(400, "No shipping to this area")
        val total = itemsTotal(req.at("billData"))
        val codFees = maxOf(5, Math.round(total / 100).toInt())
        fun delivery(code: String, name: String, fees: Int) = mapOf("code" to code, "name" to name, "courierCode" to "EXP",
            "shippingFees" to fees, "cashOnDeliveryExtraFees" to codFees, "codFeesViolatedAllowedRange" to (total > merchant.codMaxAmount))
        return mapOf("shippingFees" to gov.shippingFees, "cashOnDeliveryExtraFees" to codFees, "couriers" to listOf(mapOf(
            "code" to "EXP", "name" to "Express Courier",
            "deliveryDataModel" to listOf(delivery("STD", "Standard", gov.shippingFees), delivery("FST", "Next day", gov.shippingFees + 20)))))
    }

    /** The checks every bill message passes: reference, items, total, method and, when enabled, the plugin's signature. */
    private fun checkBill(req: JsonObject, card: Boolean): Method {
        val bill = req.at("billData") ?: refuse(400, "The bill is missing")
        bill.str("merchantRefNum")?.takeIf { it.isNotBlank() } ?: refuse(400, "The merchant reference number is missing")
        if (bill.list("billItems").isEmpty()) refuse(400, "The bill has no items")
        if (Math.abs(itemsTotal(bill) - (bill.str("totalAmount")?.toDoubleOrNull() ?: -1.0)) > 0.005) refuse(400, "The total amount doesn't match the items")
        val method = merchant.methods.firstOrNull { it.enable && it.code == bill.str("paymentMethod", "code") }
            ?: refuse(400, "The payment method isn't enabled for this merchant")
        if ((method.type == 1) != card) refuse(400, "${method.name} can't be used for this request")
        if (method.type == 2 && itemsTotal(bill) > merchant.codMaxAmount) refuse(400, "Cash on delivery isn't allowed for this amount")
        if (merchant.signatureEnabled && bill.str("signature") != signature(req)) refuse(401, "Invalid signature")
        if (payments[bill.str("merchantRefNum")]?.status == "PAID") refuse(400, "This order is already paid")
        return method
    }

    /** The bill signature by the plugin's rule (BillSigner), from the request and the merchant's key. */
    private fun signature(req: JsonObject): String {
        val bill = req.at("billData")
        val customer = req.at("customerData")
        val text = StringBuilder().append(req.str("merchant", "accountNumber")).append(bill.str("merchantRefNum"))
        customer.str("customerId")?.let { text.append(it) }
        bill.list("billItems").sortedBy { it.str("productSKU").orEmpty().uppercase() }.forEach {
            text.append(it.str("productSKU")).append(it.str("quantity")).append(String.format(Locale.ENGLISH, "%.2f", it.str("price")!!.toDouble()))
        }
        if (merchant.hashIncludesExpiry) bill.str("merchantOrderExipry")?.let { text.append(it) }
        if (merchant.hashIncludesMailMobile) text.append(customer.str("mobileNumber")).append(customer.str("email"))
        bill.str("allowedPaymentMethod")?.takeIf { it.isNotEmpty() }?.let { text.append(it) }
        return sha256(text.append(merchant.secureKey).toString())
    }

    private fun record(req: JsonObject, account: String, method: Method): Payment {
        val bill = req.at("billData")
        val ref = bill.str("merchantRefNum")!!
        val hours = bill.str("merchantOrderExipry")?.toIntOrNull()?.takeIf { it > 0 } ?: merchant.billExpiryHours
        val reference = payments[ref]?.referenceNumber ?: references.incrementAndGet().toString()
        return Payment(account, ref, reference, method.code, itemsTotal(bill), System.currentTimeMillis() + hours * 3_600_000L)
            .also { payments[ref] = it }
    }

    private fun billUpload(req: JsonObject, account: String): Map<String, Any?> {
        val p = record(req, account, checkBill(req, card = false))
        return mapOf("billUploadInfo" to mapOf("billInfo" to mapOf("billingAcct" to p.referenceNumber, "billAmount" to p.amount,
            "merchantRefNum" to p.merchantRefNum, "expiryDate" to p.expiry)))
    }

    private fun brand(number: String) = when {
        number.matches(Regex("^4\\d{6,}")) -> "VISA"
        number.matches(Regex("^5[1-5]\\d{5,}")) -> "MASTERCARD"
        else -> null
    }

    /** Card data checks: a 16-digit number that passes the Luhn check, of a brand served, an expiry not past, a 3-digit CVV. */
    private fun checkCard(wallet: JsonElement?): String {
        val number = wallet.str("accountNumber").orEmpty()
        val luhn = number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { it / 10 + it % 10 } else d } }.sum() % 10 == 0
        if (!number.matches(Regex("\\d{16}")) || !luhn) refuse(400, "Invalid card number")
        if (brand(number) == null) refuse(400, "This card type isn't supported")
        val month = wallet.str("expiryDateMonth")?.toIntOrNull()
        val year = wallet.str("expiryDateYear")?.toIntOrNull()?.let { if (it < 100) 2000 + it else it }
        if (month == null || month !in 1..12 || year == null) refuse(400, "Invalid expiry date")
        if (YearMonth.of(year, month) < YearMonth.now()) refuse(400, "The card has expired")
        if (!wallet.str("cvv").orEmpty().matches(Regex("\\d{3}"))) refuse(400, "Invalid CVV")
        return number
    }

    private fun needs3ds(number: String) = when (brand(number)) {
        "VISA" -> merchant.visaNeeds3ds
        "MASTERCARD" -> merchant.masterCardNeeds3ds
        else -> false
    }

    /** MigsRequest: opens a 3-D Secure session; its page is POST /migs/pay, which sends the browser on to vpc_ReturnURL. */
    private fun migsRequest(req: JsonObject): Map<String, Any?> {
        checkBill(req, card = true)
        val number = checkCard(req.at("billData", "walletAccount"))
        val ref = req.str("billData", "merchantRefNum")!!
        val id = UUID.randomUUID().toString()
        migs[id] = MigsSession(ref, number)
        val base = server!!.base()
        val params = mapOf("vpc_Version" to "1", "vpc_Command" to "pay", "vpc_MerchTxnRef" to ref, "vpc_OrderInfo" to ref,
            "vpc_Amount" to Math.round(itemsTotal(req.at("billData")) * 100).toString(), "vpc_Locale" to "en",
            "vpc_ReturnURL" to "${base}migs/return/$id")
        return mapOf("migsRequest" to mapOf("paymentServerURL" to "${base}migs/pay",
            "migsRequestParams" to params.map { (k, v) -> mapOf("code" to k, "value" to v) }))
    }

    /** The 3-D Secure page (POST of the MIGS form): authenticates the session its vpc_ReturnURL names and redirects there. */
    private fun authenticate(form: Map<String, String>): String {
        val returnUrl = form["vpc_ReturnURL"] ?: refuse(400, "vpc_ReturnURL is missing")
        val session = migs[returnUrl.substringAfterLast('/')] ?: refuse(404, "Unknown 3-D Secure session")
        if (form["vpc_MerchTxnRef"] != session.merchantRefNum) refuse(400, "The 3-D Secure form doesn't match its session")
        session.authenticated = true
        return "$returnUrl?vpc_TxnResponseCode=0&vpc_MerchTxnRef=${session.merchantRefNum}"
    }

    /** AnonymousPay: a card payment; after 3-D Secure when the merchant asks for it for the card's brand. Recorded UNPAID. */
    private fun cardPay(req: JsonObject, account: String): Map<String, Any?> {
        val method = checkBill(req, card = true)
        val number = checkCard(req.at("billData", "walletAccount"))
        val ref = req.str("billData", "merchantRefNum")!!
        if (needs3ds(number)) {
            val result = req.str("anonymousPaymentMigsResquestParameters") ?: refuse(400, "3-D Secure authentication is required")
            val id = result.substringAfter("/migs/return/", "").substringBefore('?')
            migs[id]?.takeIf { it.authenticated && it.merchantRefNum == ref && it.card == number } ?: refuse(400, "3-D Secure authentication failed")
            migs.remove(id)
        }
        val p = record(req, account, method)
        return mapOf("pmtInfoValDataModel" to mapOf("billingAcct" to p.referenceNumber, "amount" to p.amount, "status" to p.status,
            "paymentMethodCode" to p.method, "transactionCreationDate" to System.currentTimeMillis()))
    }

    /** SaveCardRq: keeps the card under a new token for the customer. */
    private fun saveCard(req: JsonObject): Map<String, Any?> {
        val number = checkCard(req.at("walletAccount"))
        val customer = req.str("customerProfileId")?.takeIf { it.isNotBlank() } ?: refuse(400, "The customer profile id is missing")
        val card = SavedCard(UUID.randomUUID().toString().replace("-", ""), customer, number.takeLast(4), System.currentTimeMillis())
        cards[card.token] = card
        return mapOf("card" to mapOf("token" to card.token, "creationDate" to card.creationDate, "lastFourDigits" to card.lastFourDigits))
    }

    /** POST /ECommerceWeb/api/merchant/promo/coupons/validate?merchantAccNo=: the code's percent off each purchase item. */
    private fun validateCoupon(req: JsonObject): Map<String, Any?> {
        if (merchant.promoPartnerId.isEmpty() || req.str("partnerId") != merchant.promoPartnerId) refuse(400, "Coupons aren't enabled for this merchant")
        val code = req.str("coupon").orEmpty().trim()
        val percent = coupons.entries.firstOrNull { it.key.equals(code, true) }?.value ?: refuse(404, "Invalid coupon code")
        var discount = 0.0
        val matched = req.list("purchaseItems").map {
            val price = it.str("price")?.toDoubleOrNull() ?: refuse(400, "Invalid item price")
            val after = Math.round(price * (100 - percent)) / 100.0
            discount += (price - after) * (it.str("quantity")?.toDoubleOrNull() ?: 1.0)
            mapOf("productSKU" to it.str("productSKU"), "priceAfterDiscount" to money(after), "discountValue" to money(price - after))
        }
        val text = if (req.str("language") == "AR") "خصم $percent% على طلبك" else "$percent% off your order: ${money(discount)} EGP"
        return ok(null, mapOf("giftDescription" to text, "discountAmount" to Math.round(discount * 100) / 100.0, "matchedItems" to matched))
    }

    private fun money(amount: Double) = String.format(Locale.ENGLISH, "%.2f", amount)

    /** GET /ECommerceWeb/Fawry/payments/status?merchantCode=&merchantRefNumber=&signature=SHA-256(code + ref + key). */
    private fun paymentStatus(query: Map<String, String>): Map<String, Any?> {
        val code = query["merchantCode"]
        val ref = query["merchantRefNumber"]
        if (query["signature"] != sha256("$code$ref${merchant.secureKey}")) refuse(401, "Invalid signature")
        val p = payments[ref]?.takeIf { it.merchantCode == code } ?: refuse(404, "No payment for reference $ref")
        val paid = p.status == "PAID"
        return mapOf("type" to "PaymentStatusResponse", "statusCode" to 200, "statusDescription" to "Operation done successfully",
            "referenceNumber" to p.referenceNumber, "merchantRefNumber" to p.merchantRefNum, "paymentMethod" to p.method,
            "paymentStatus" to p.status, "orderAmount" to p.amount, "paymentAmount" to if (paid) p.amount else null)
    }

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** Runs the host alone. */
fun main() {
    PaymentHost.start()
    Thread.currentThread().join()
}

// JSON reading: obj.str("billData", "merchantRefNum") walks nested objects.
private fun JsonElement?.at(vararg keys: String): JsonElement? =
    keys.fold(this) { e, k -> if (e != null && e.isJsonObject) e.asJsonObject.get(k) else null }?.takeIf { !it.isJsonNull }

private fun JsonElement?.str(vararg keys: String): String? = at(*keys)?.let { if (it.isJsonPrimitive) it.asString else null }
private fun JsonElement?.list(vararg keys: String): List<JsonElement> = at(*keys)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()
