/*
 * Keeps session and app settings in one private preferences file. Each value sits under a fixed
 * string key, with a setter and a getter that falls back to a default when the key is missing. The
 * file is opened lazily from the application context on first use. One lazily created editor is
 * shared by every write, and each write ends with apply, so it is committed asynchronously. The
 * user object is stored as Gson JSON text. Logging out touches only the access token and the
 * signed flag.
 */
package com.garratia.edugram.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.garratia.edugram.dataLayer.models.AccountResponse

object SharedPreferencesManager {
    private val sharedPreferences: SharedPreferences by lazy { MyApplication.context.getSharedPreferences("app_pref", Context.MODE_PRIVATE) }
    /**
     * Every setter reuses this single editor instance rather than calling edit() again, so each
     * apply also commits anything else that was put into it.
     */
    private val editor: SharedPreferences.Editor by lazy { sharedPreferences.edit() }

    fun setUser(value: AccountResponse?) {
        // A null user is written as the JSON text null, which the getter parses back to null.
        editor.putString("USER", Gson().toJson(value)).apply()
    }

    val user: AccountResponse?
        get() {
            val user = sharedPreferences.getString("USER", null)
            return if (user != null) {
                Gson().fromJson<AccountResponse>(user, AccountResponse::class.java)
            } else null
        }

    var verificationMethod: String
        set(value) {
            editor.putString("VERIFICATION_METHOD", value).apply()
        }
        // The elvis fallback only covers the nullable platform return type; when the key is unset,
        // the stored default "firebase" is already returned.
        get() = sharedPreferences.getString("VERIFICATION_METHOD", "firebase") ?: "firebase"

    fun setEmail(email: String) {
        editor.putString("email", email).apply()
    }

    val email: String?
        get() = sharedPreferences.getString("email", "GUEST")

    fun saveDeviceUUID(deviceId: String?) {
        editor.putString("DEVICEID_TOKEN", deviceId).apply()
    }

    val deviceUUID: String?
        get() = sharedPreferences.getString("DEVICEID_TOKEN", null)

    fun deleteDeviceIdToken() {
        editor.remove("DEVICEID_TOKEN").apply()
    }

    fun saveLanguage(language: String?) {
        editor.putString("LANGUAGE", language).apply()
    }

    fun saveDeviceLanguage(language: String?) {
        editor.putString("D_LANGUAGE", language).apply()
    }

    val language: String
        get() {
            val language = sharedPreferences.getString("LANGUAGE", null)
            // An unset language reads as "en".
            return if (language == null) "en" else language
        }
    val deviceLanguage: String?
        get() = sharedPreferences.getString("D_LANGUAGE", "en")

    fun saveFirebaseToken(firebaseToken: String?) {
        editor.putString("FIREBASE_TOKEN", firebaseToken).apply()
    }

    val firebaseToken: String?
        get() = sharedPreferences.getString("FIREBASE_TOKEN", null)

    fun saveAccessToken(accessToken: String?) {
        editor.putString("accessToken", accessToken).apply()
    }

    val accessToken: String?
        get() = sharedPreferences.getString("accessToken", null)

    private fun deleteAccessToken() {
        editor.remove("accessToken").apply()
    }

    fun saveFCM(fcm: String?) {
        editor.putString("FCM_TOKEN", fcm).apply()
    }

    val FCM: String?
        get() = sharedPreferences.getString("FCM_TOKEN", null)

    fun saveUserType(userType: String?) {
        editor.putString("USER_TYPE", userType).apply()
    }

    fun getUserType(): String? {
        return sharedPreferences.getString("USER_TYPE", null)
    }

    fun isSigned(): Boolean {
        return sharedPreferences.getBoolean("signed", false)
    }

    fun setSigned(state: Boolean) {
        editor.putBoolean("signed", state).apply()
    }

    /**
     * This is an exact, case-sensitive match; a missing user type gives false.
     */
    val isStudent: Boolean
        get() = "Student" == getUserType()


    fun setSocilaUser(state: Boolean) {
        editor.putBoolean("social", state).apply()
    }

    fun isSocialUser(): Boolean {
        return sharedPreferences.getBoolean("social", false)
    }

    /**
     * Other keys, including USER and DEVICEID_TOKEN, stay in place after logout.
     */
    fun logoutConfigs() {
        deleteAccessToken()
        setSigned(false)
    }

    // ============================== Config Section Events ============================== //
    fun saveConfiguration(name: String, value: String) {
        // The caller's name is used directly as the key, so it can overwrite any other entry in
        // this file.
        editor.putString(name, value).apply()
    }

    val isEnabledCategorization: Boolean
        get() = sharedPreferences.getBoolean("enable_categorization", false)

        fun getClassId(): Int {
                // Returns 1 until a class id has been saved.
                return sharedPreferences.getInt("PREF_CLASS_ID", 1)
            }

        fun setClassId(id: Int) {
                editor.putInt("PREF_CLASS_ID", id).apply()
            }
    }
