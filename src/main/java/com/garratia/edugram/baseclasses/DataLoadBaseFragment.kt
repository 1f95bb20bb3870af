package com.garratia.edugram.baseclasses

import android.os.Bundle
import android.view.View

/** A BaseFragment that loads its data through startLoadData once its view is created. */
abstract class DataLoadBaseFragment<T> : BaseFragment<T>() {

    open fun startLoadData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isInitialized) startLoadData()
    }
}
