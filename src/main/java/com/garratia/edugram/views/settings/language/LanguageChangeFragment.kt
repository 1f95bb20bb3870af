/*
 * Lists English and Arabic, highlights the language id stored in UserRepo, and saves a newly
 * clicked id before restarting MainActivity in a fresh task. Clicks flow from LanguageVH through
 * the adapter's callback into handleLanguageChanged. savedLang is read from the repo only once,
 * lazily, the first time initViews uses it.
 */
package com.garratia.edugram.views.settings.language

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.views.start.MainActivity

class LanguageChangeFragment : BaseHeaderFragment<Any>() {

    private val adapter by lazy { LanguageAdapter { handleLanguageChanged(it) } }
    private val repo: UserRepo = MyApplication.appContainer.userRepo
    private val savedLang by lazy { repo.getLangID() }

    /**
     * Built lazily because getString needs the fragment attached to a context.
     */
    val list by lazy {
        listOf(
            LanguageItem(id = "en", name = getString(R.string.english)),
            LanguageItem(id = "ar", name = getString(R.string.arabic))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_language, container, false)
    }

    override fun initViews() {
        super.initViews()
        handleHeader(true, title = getString(R.string.change_language))
        Log.i("TestTest", "LanguageChangeFragment initViews " + savedLang)
        requireView().findViewById<RecyclerView>(R.id.rvLanguages).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvLanguages).addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )

        // Data must be set before markAsSelected, because that call only flags rows the adapter
        // already holds. The probe item carries just the saved id.
        adapter.updateDataSet(list)
        adapter.markAsSelected(LanguageItem(savedLang))
    }

    /**
     * The callback passes Any?, so anything that is not a LanguageItem is ignored. Even clicking
     * the language that is already selected saves it and restarts the app.
     */
    private fun handleLanguageChanged(it: Any?) {
        if (it is LanguageItem) {
            Log.i("TestTest", "LanguageChangeFragment handleLanguageChanged " + it.name)

            repo.changeLanugae(it.id)

            // NEW_TASK combined with CLEAR_TASK discards every activity of the current task, so
            // MainActivity starts alone as the new root.
            val intent = Intent(requireContext(), MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }
    }
}
