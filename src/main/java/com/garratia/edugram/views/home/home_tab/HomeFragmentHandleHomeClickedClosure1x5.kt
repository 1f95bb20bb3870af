/*
 * Checks whether the captured pair's first element is itself a pair, and if so passes its Boolean
 * and its number, converted to Int, to the fragment's handleSave; otherwise nothing happens.
 */
package com.garratia.edugram.views.home.home_tab

internal class HomeFragmentHandleHomeClickedClosure1x5(
    private val tryCast: Pair<*, *>,
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        val tryCast = tryCast.first as? Pair<*, *>
        if (tryCast != null) {
            fragment.handleSave(tryCast.first as Boolean, (tryCast.second as Number).toInt())
        }
    }
}
