package com.garratia.edugram.views.cart

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.views.home.keepSignIn
import com.garratia.edugram.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The cart tab: items with the total, a promo code applied and removed, an item removed, the cart cleared. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @get:Rule
    val app = AppUnderTest()

    private fun cart(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<CartFragment>().first().requireView()
    private fun rows(home: HomeActivity) = cart(home).findViewById<RecyclerView>(R.id.rvCart)
    private fun total(home: HomeActivity) = cart(home).findViewById<TextView>(R.id.tvTotalPrice).text.toString()

    @Test
    fun cartShowsItemsAndTotalAppliesAndRemovesAPromoCodeRemovesAndClears() {
        signIn()
        CartViewModel().run { addCart(3).blockingGet(); addCart(4).blockingGet() }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.cart
        waitUntil { (rows(home).adapter?.itemCount ?: 0) == 2 }
        val first = { rows(home).findViewHolderForAdapterPosition(0)!!.itemView }
        assertEquals("Mechanics 1", first().findViewById<TextView>(R.id.tvTitle).text.toString())
        val before = total(home)

        first().findViewById<EditText>(R.id.et_cart_item_promo_code).setText("WELCOME10")
        first().findViewById<View>(R.id.btn_cart_item_promo_code_apply).performClick()
        waitUntil { first().findViewById<View>(R.id.constraint_cart_item_promo_code_applied).visibility == View.VISIBLE }
        assertTrue(first().findViewById<TextView>(R.id.tv_cart_item_promo_code_applied_saved_amount).text.contains("80"))
        assertTrue(total(home) != before)

        first().findViewById<View>(R.id.iv_cart_item_promo_code_applied_remove).performClick()
        waitUntil { total(home) == before }

        first().findViewById<View>(R.id.imDelete).performClick()
        waitUntil { rows(home).adapter?.itemCount == 1 }
        cart(home).findViewById<View>(R.id.tvHeaderEnd).performClick()
        waitUntil { rows(home).adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, cart(home).findViewById<View>(R.id.noItems).visibility)
    }

    companion object {
        /** Signs in as sara the way LoginFragment keeps a sign-in. */
        fun signIn(email: String = "sara@example.com", password: String = "password123") = keepSignIn(email, password)
    }
}
