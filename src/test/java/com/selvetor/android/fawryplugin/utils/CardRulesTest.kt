package com.selvetor.android.fawryplugin.utils

import com.selvetor.android.fawryplugin.utils.MyFawryUtils.FinancialServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/** The plugin's card and customer checks: the card brand, the expiry month, the Egyptian mobile number. */
@RunWith(RobolectricTestRunner::class)
class CardRulesTest {

    @Test
    fun cardBrandIsVisaOrMasterCardOrRefused() {
        assertEquals(FinancialServiceType.VISA, MyFawryUtils.detectCardType("4111111111111111"))
        assertEquals(FinancialServiceType.MASTER_CARD, MyFawryUtils.detectCardType("5123450000000008"))
        assertEquals(FinancialServiceType.UNDEFINED, MyFawryUtils.detectCardType("5623450000000008"))
        assertEquals(FinancialServiceType.UNDEFINED, MyFawryUtils.detectCardType("371449635398431"))
    }

    @Test
    fun expiryBeforeTheCurrentMonthIsExpired() {
        val mmYy = DateTimeFormatter.ofPattern("MM/yy")
        assertTrue(MyFawryUtils.isExpiredDate(YearMonth.now().minusMonths(1).format(mmYy)))
        assertFalse(MyFawryUtils.isExpiredDate(YearMonth.now().format(mmYy)))
        assertFalse(MyFawryUtils.isExpiredDate(YearMonth.now().plusYears(2).format(mmYy)))
    }

    @Test
    fun mobileNumberMustBeEgyptianInOneOfItsForms() {
        listOf("01012345678", "0122-345-6789", "201512345678", "+201112345678", "00201012345678")
            .forEach { assertTrue(it, MyFawryUtils.isValidMobileNumber(it)) }
        listOf("01312345678", "0101234567", "441012345678", "+441012345678")
            .forEach { assertFalse(it, MyFawryUtils.isValidMobileNumber(it)) }
    }
}
