// Replacement for the state picker of com.vikktorn.picker (JCenter-only): a dialog listing the states handed
// to setStates (the app reads them from assets/states.json); the picked State goes to the listener.
package com.vikktorn.picker

import android.content.Context
import androidx.fragment.app.FragmentManager

class State {
    var stateId: Int = 0
    var stateName: String? = null
    var countryId: Int = 0
    var flag: Int = 0
}

fun interface OnStatePickerListener {
    fun onSelectState(state: State)
}

class StatePicker private constructor(private val listener: OnStatePickerListener?) {
    private var states: List<State> = emptyList()

    class Builder {
        private var listener: OnStatePickerListener? = null

        fun with(@Suppress("UNUSED_PARAMETER") context: Context): Builder = this

        fun listener(listener: OnStatePickerListener): Builder = apply { this.listener = listener }

        fun build(): StatePicker = StatePicker(listener)
    }

    fun setStates(states: List<State>) {
        this.states = states
    }

    fun showDialog(fragmentManager: FragmentManager) {
        val shown = states
        PickerDialog.show(fragmentManager, shown.map { it.stateName.orEmpty() }) {
            listener?.onSelectState(shown[it])
        }
    }
}
