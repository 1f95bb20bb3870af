package com.garratia.edugram.util

import android.widget.EditText
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import java.net.ConnectException

/** The rules the non-UI layers hold: the server's errors as the screens show them, and the input checks. */
@RunWith(RobolectricTestRunner::class)
class InputRulesTest {

    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun serverErrorsAreParsedFromTheBodyOrTheirCode() {
        val wrongPassword = """{"error":"invalid_credentials","message":"Invalid password"}"""
        assertEquals("Invalid password", ErrorsUtil.parseError(httpError(422, wrongPassword)))
        assertEquals("invalid_credentials", ErrorsUtil.getErrorRow(httpError(422, wrongPassword)))
        assertEquals("UNAUTHORIZED_REQUEST", ErrorsUtil.parseError(httpError(400, wrongPassword)))
        assertEquals("MISS_SCHOOL_ERROR", ErrorsUtil.parseError(httpError(405, "{}")))
        assertEquals("HTTP 500 Response.error()", ErrorsUtil.parseError(httpError(500, "<html>")))
        assertEquals("No Internet Connection", ErrorsUtil.parseError(ConnectException()))
    }

    @Test
    fun emailAndPasswordChecksRejectAndMarkBadInput() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.setText(" student@example.com ")
        assertEquals(Pair(true, "student@example.com"), InputFieldsHandler.isValidEmail(field))
        field.setText("mona@mail.example.com")
        assertTrue(InputFieldsHandler.isValidEmail(field).first)
        field.setText("student@example")
        assertFalse(InputFieldsHandler.isValidEmail(field).first)
        assertEquals(com.garratia.edugram.R.drawable.bg_input_invalid, shadowOf(field.background).createdFromResId)

        field.setText("12345678")
        assertTrue(InputFieldsHandler.isValidPassword(field).first)
        field.setText("1234567")
        assertFalse(InputFieldsHandler.isValidPassword(field).first)
    }
}
