/*
 * Passes every click payload, possibly null, unchanged to the fragment's handleTopicsClicked.
 */
package com.garratia.edugram.views.home.home_tab

internal class HomeFragmentTopicsAdapterClosure2x1(private val fragment: HomeFragment) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        fragment.handleTopicsClicked(o)
    }
}
