// Replacement for the country picker of com.vikktorn.picker (JCenter-only): a dialog listing a small built-in
// country list; the picked Country goes to the listener. Country ids match "country_id" in assets/states.json.
// No flag images: flag is 0.
package com.vikktorn.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class Country(val countryId: Int, val name: String?, val flag: Int = 0)

fun interface OnCountryPickerListener {
    fun onSelectCountry(country: Country)
}

class CountryPicker private constructor(private val listener: OnCountryPickerListener?) {

    class Builder {
        private var listener: OnCountryPickerListener? = null

        fun with(@Suppress("UNUSED_PARAMETER") context: Context): Builder = this

        fun listener(listener: OnCountryPickerListener): Builder = apply { this.listener = listener }

        fun build(): CountryPicker = CountryPicker(listener)
    }

    fun showDialog(fragmentManager: FragmentManager) {
        PickerDialog.show(fragmentManager, COUNTRIES.map { it.name.orEmpty() }) {
            listener?.onSelectCountry(COUNTRIES[it])
        }
    }

    private companion object {
        val COUNTRIES = listOf(
            Country(1, "Egypt"),
            Country(2, "Saudi Arabia"),
            Country(3, "United Arab Emirates"),
            Country(4, "Kuwait"),
            Country(5, "Jordan"),
            Country(6, "United States")
        )
    }
}

/** The list dialog both pickers show; a tap hands the picked index over and closes it. */
internal class PickerDialog : DialogFragment() {
    private var names: List<String> = emptyList()
    private var onPick: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(names.toTypedArray()) { _, which -> onPick?.invoke(which) }
            .create()

    companion object {
        fun show(fragmentManager: FragmentManager, names: List<String>, onPick: (Int) -> Unit) {
            PickerDialog().also {
                it.names = names
                it.onPick = onPick
            }.show(fragmentManager, "vikktorn.picker")
        }
    }
}
