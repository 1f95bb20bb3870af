package com.garratia.edugram.views.home.home_tab

/**
 * Passes every click payload, possibly null, unchanged to the fragment's handleHomeClicked.
 */
internal class HomeFragmentHomeAdapterClosure2x1(private val fragment: HomeFragment) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        fragment.handleHomeClicked(o)
    }
}
