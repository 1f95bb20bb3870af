package com.garratia.edugram.views.cart

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.views.home.HOME_SCREEN
import com.garratia.edugram.views.home.card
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
import org.robolectric.annotation.Config

/** The cart tab: what was just added, with the total; a promo code applied and removed, an item removed, the cart cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HOME_SCREEN)
class CartTest {

    @get:Rule
    val app = AppUnderTest()

    private fun cart(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<CartFragment>().first().requireView()
    private fun rows(home: HomeActivity) = cart(home).findViewById<RecyclerView>(R.id.rvCart)
    private fun total(home: HomeActivity) = cart(home).findViewById<TextView>(R.id.tvTotalPrice).text.toString()

    @Test
    fun cartShowsWhatWasAddedWithTheTotalAppliesAndRemovesAPromoCodeRemovesAndClears() {
        signIn()
        CartViewModel().addCart(4).blockingGet() // Chemistry Lab, in the cart from before (not in sara's feed)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { rows(home).adapter?.itemCount == 1 }
        home.card("Mechanics 1").findViewById<View>(R.id.btnAddToCart).performClick()
        waitUntil { home.findViewById<TextView>(R.id.tv_badge_count).text.toString() == "2" }
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.cart
        waitUntil { rows(home).adapter?.itemCount == 2 }
        val mechanics = { rows(home).findViewHolderForAdapterPosition(1)!!.itemView }
        assertEquals("Mechanics 1", mechanics().findViewById<TextView>(R.id.tvTitle).text.toString())
        val before = total(home)

        mechanics().findViewById<EditText>(R.id.et_cart_item_promo_code).setText("WELCOME10")
        mechanics().findViewById<View>(R.id.btn_cart_item_promo_code_apply).performClick()
        waitUntil { mechanics().findViewById<View>(R.id.constraint_cart_item_promo_code_applied).visibility == View.VISIBLE }
        assertTrue(mechanics().findViewById<TextView>(R.id.tv_cart_item_promo_code_applied_saved_amount).text.contains("80"))
        assertTrue(total(home) != before)

        mechanics().findViewById<View>(R.id.iv_cart_item_promo_code_applied_remove).performClick()
        waitUntil { total(home) == before }

        mechanics().findViewById<View>(R.id.imDelete).performClick()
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
