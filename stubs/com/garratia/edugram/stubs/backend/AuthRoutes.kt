// Backend stand-in (see Backend.kt): configuration, curriculums, sign-up / verification / login / password reset,
// social sign-in, profile and class choice.
package com.garratia.edugram.stubs.backend

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.util.Base64

private val EMAIL = Regex("[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")

internal fun Call.userJson(u: User, token: String? = null): Map<String, Any?> {
    val cls = store.schoolClass(u.schoolClassId)
    return mapOf(
        "user_id" to u.id, "name" to u.name, "country_code" to u.countryCode, "phone_number" to u.phoneNumber,
        "email" to u.email, "type" to item(u.type), "is_phone_verified" to u.phoneVerified,
        "is_email_verified" to (u.email != null && u.emailVerified), "is_social_verified" to (u.social != null),
        "profile_picture_url" to u.pictureUrl, "enable_notification" to true,
        "default_payment_method" to u.defaultPaymentMethod, "token" to token, "locale" to (u.locale ?: lang),
        "school_class" to cls?.second?.let { mapOf("id" to it.id, "name" to it.name) },
        "curriculum" to cls?.first?.let { mapOf("id" to it.id, "name" to it.name) },
    )
}

private fun Call.signedIn(u: User, message: String) = ok(userJson(u, store.token(u)), message)

/** The user named by a body's "user" object (or the body itself) through country code and phone number. */
private fun Call.userByPhone(): User {
    val b = body.at("user") ?: body
    return store.byPhone(b.str("country_code"), b.str("phone_number")) ?: fail(404, "User not found")
}

private fun Store.codeKey(kind: String, u: User) = kind + ":" + phoneKey(u.countryCode, u.phoneNumber)

/** Proof of the phone: the code from the header, or an ID token from Firebase phone sign-in in "x-api-key"
 *  (Google-signed tokens can't be checked here, so one given is taken as the proof). */
private fun Call.proveCode(kind: String, u: User, headerName: String, consume: Boolean = true) {
    val code = header(headerName)
    if (code != null) store.checkCode(store.codeKey(kind, u), code, consume)
    else if (header("x-api-key") == null) fail(422, "Invalid verification code", "A verification code is required")
}

private fun newPassword(b: JsonElement?): String {
    val password = b.str("password").orEmpty()
    if (password.trim().length < 8) fail(422, "Invalid password", "The password must have at least 8 characters")
    if (password != b.str("password_confirmation")) fail(422, "Passwords do not match")
    return password
}

private fun Call.social(provider: String, socialId: String?, token: String?, email: String? = null): Any {
    if (socialId.isNullOrBlank() || token.isNullOrBlank()) fail(422, "Invalid $provider sign-in")
    val key = "$provider:$socialId"
    val u = store.users.firstOrNull { it.social == key }
        ?: User(id = store.nextId(), name = email?.substringBefore('@') ?: "$provider user", email = email, social = key,
            phoneVerified = true).also { store.users += it }
    return signedIn(u, "Logged in")
}

internal fun Routes.authRoutes() {
    on("GET", "get_system_configuration") {
        ok(mapOf("system_configurations" to store.seed.config.map { mapOf("id" to it.id, "key" to it.key, "value" to it.value) }))
    }
    on("GET", "curriculums") {
        ok(mapOf("curriculums" to store.seed.curriculums.map { c ->
            mapOf("id" to c.id, "name" to c.name, "school_classes" to c.schoolClasses.map { mapOf("id" to it.id, "name" to it.name) })
        }))
    }
    on("POST", "user/login") {
        val email = body.str("user", "email")?.trim()
        val u = store.users.firstOrNull { it.email.equals(email, true) }
        if (u == null || u.password == null || u.password != body.str("user", "password")) fail(401, "Invalid email or password")
        if (!u.phoneVerified) fail(403, "Phone not verified", "Please verify your phone number first")
        signedIn(u, "Logged in")
    }
    on("POST", "user/signup") {
        val b = body.at("user")
        val name = b.str("name")?.trim()
        val email = b.str("email")?.trim()
        val password = b.str("password").orEmpty()
        val cc = b.str("country_code")?.filter { it.isDigit() }
        val phone = b.str("phone_number")?.filter { it.isDigit() }
        if (name.isNullOrEmpty() || cc.isNullOrEmpty() || phone.isNullOrEmpty()) fail(422, "Missing fields", "Name and phone number are required")
        if (email == null || !EMAIL.matches(email)) fail(422, "Invalid email")
        if (password.trim().length < 8) fail(422, "Invalid password", "The password must have at least 8 characters")
        if (store.byPhone(cc, phone) != null) fail(422, "Phone already used", "Phone number has already been taken")
        if (store.users.any { it.email.equals(email, true) }) fail(422, "Email already used", "Email has already been taken")
        val u = User(id = store.nextId(), name = name, email = email, password = password, countryCode = cc, phoneNumber = phone)
        store.users += u
        if (store.config("phone_verification") == "disabled") {
            u.phoneVerified = true
            return@on signedIn(u, "Signed up")
        }
        if (header("use-vl") == "victory_link") store.sendCode(store.codeKey("verify", u), "+$cc$phone", "Verification")
        ok(userJson(u), "Signed up, verify your phone number")
    }
    on("POST", "check-phone") {
        userByPhone()
        mapOf("error" to "", "message" to "Phone number is registered")
    }
    on("POST", "user/resend_verification_code") {
        val u = userByPhone()
        if (u.phoneVerified) fail(422, "Phone already verified")
        store.sendCode(store.codeKey("verify", u), "+${u.countryCode}${u.phoneNumber}", "Verification")
        mapOf("message" to "Verification code sent")
    }
    on("POST", "phone-verification") {
        val u = userByPhone()
        proveCode("verify", u, "Confirmation-code")
        u.phoneVerified = true
        signedIn(u, "Phone verified")
    }
    on("POST", "send_reset_password_code_phone") {
        val u = userByPhone()
        store.sendCode(store.codeKey("reset", u), "+${u.countryCode}${u.phoneNumber}", "Password reset")
        ok(userJson(u), "Reset code sent")
    }
    on("POST", "verify_reset_password_by_victory_link") {
        proveCode("reset", userByPhone(), "reset-code", consume = false)
        ok(null, "Code verified")
    }
    on("POST", "reset-password-phone") {
        val u = userByPhone()
        val password = newPassword(body.at("user"))
        proveCode("reset", u, "reset-code")
        u.password = password
        u.phoneVerified = true
        store.tokens.values.removeAll { it === u }
        signedIn(u, "Password reset")
    }
    on("POST", "forgot-password-email") {
        val email = body.str("user", "email")?.trim()
        val u = store.users.firstOrNull { it.email != null && it.email.equals(email, true) } ?: fail(404, "User not found")
        store.sendCode("email:" + u.id, u.email!!, "Password reset")
        mapOf("error" to "", "message" to "Reset code sent")
    }
    on("POST", "verify-reset-code") {
        val email = body.str("user", "email")?.trim()
        val u = store.users.firstOrNull { it.email != null && it.email.equals(email, true) } ?: fail(404, "User not found")
        store.checkCode("email:" + u.id, body.str("user", "verification_code"))
        u.emailVerified = true
        signedIn(u, "Code verified")
    }
    on("POST", "auth/facebook") { social("facebook", body.str("facebook", "user_id"), body.str("facebook", "access_token")) }
    on("POST", "auth/google") { social("google", body.str("google", "user_id"), body.str("google", "access_token")) }
    on("POST", "auth/linkedin/callback") { social("linkedin", body.str("linkedin", "user_id"), body.str("linkedin", "access_token")) }
    on("POST", "apple/login") {
        // An Apple ID token is a JWT: its payload names the account ("sub") and e-mail; its signature can't be checked here.
        val token = body.str("apple_token")
        val claims = runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(token!!.split('.')[1]))) }.getOrNull()
        social("apple", claims.str("sub") ?: token, token, claims.str("email"))
    }
    on("DELETE", "user/logout") {
        me()
        store.tokens.remove(token)
        mapOf("message" to "Logged out")
    }
    on("POST", "user/account-settings/change-password") {
        val u = me()
        val b = body.at("user")
        if (u.password == null || b.str("current_password") != u.password) fail(422, "Invalid password")
        u.password = newPassword(b)
        mapOf("message" to "Password changed")
    }
    on("GET", "user/profile") { ok(userJson(me()), "Profile") }
    on("PUT", "user/account-settings/edit-profile") {
        val u = me()
        val b = body.at("user") ?: body
        fun field(vararg names: String) = names.firstNotNullOfOrNull { b.str(it) }
        val name = field("name")?.trim()
        val email = field("email")?.trim()
        val cc = field("country_code", "countryCode")?.filter { it.isDigit() }?.ifEmpty { null } ?: u.countryCode
        val phone = field("phone_number", "phoneNumber", "phone")?.filter { it.isDigit() }
        if (name != null && name.isEmpty()) fail(422, "Invalid name", "The name can't be empty")
        if (email != null && !EMAIL.matches(email)) fail(422, "Invalid email")
        if (email != null && store.users.any { it !== u && it.email.equals(email, true) }) fail(422, "Email already used", "Email has already been taken")
        if (phone != null && store.phoneKey(cc, phone) != store.phoneKey(u.countryCode, u.phoneNumber)) {
            if (store.byPhone(cc, phone) != null) fail(422, "Phone already used", "Phone number has already been taken")
            if (header("x-api-key") == null) fail(422, "Phone not verified", "The new phone number must be verified first")
            u.countryCode = cc
            u.phoneNumber = phone
        }
        name?.let { u.name = it }
        email?.let { u.email = it }
        field("profile_picture_url", "profilePictureUrl", "profile_picture", "profilePicture")?.let { u.pictureUrl = it }
        ok(userJson(u), "Profile updated")
    }
    on("PUT", "user/update_grade") {
        val u = me()
        val classId = (body.str("user[school_class_id]") ?: body.str("user", "school_class_id"))?.toIntOrNull()
        store.schoolClass(classId) ?: fail(404, "Class not found")
        u.schoolClassId = classId
        mapOf("message" to "Class updated")
    }
}
