/*
 * Lets the user pick a curriculum and then one school class in it, and sends the chosen class id
 * to the server. The curriculum list from the view model arrives in onSuccess, fills allData and
 * shows the first curriculum and its classes. The curriculum text opens a bottom sheet over
 * allData to switch curriculum, which refills the class list. Tapping a class marks it, stores its
 * id and enables done. Done calls updateSchoolName, whose Unit result also reaches onSuccess and
 * either pops back with the chosen name (update mode) or opens the home tab and finishes the
 * activity.
 */
package com.garratia.edugram.views.onboarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.dataLayer.models.Curriculum
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.SchoolClass
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.control
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.util.setSafeClickListener
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnBoardingFragment : DataLoadBaseFragment<Any>() {

    companion object {
        const val IS_UPDATE = "IS_UPDATE"

        /**
         * The flag is stored in the arguments bundle and read lazily by isUpdate.
         */
        fun newInstance(isUpdate: Boolean = false): OnBoardingFragment {
            val args = bundleOf(IS_UPDATE to isUpdate)
            val fragment = OnBoardingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Missing arguments fall back to false, meaning onboarding mode.
     */
    private val isUpdate: Boolean by lazy { arguments?.getBoolean(IS_UPDATE) ?: false }
    /**
     * Stays null until a class is tapped, and while null the done button sends nothing.
     */
    private var selectedClassesId: Int? = null
    /**
     * A curriculum's index in this list is the BottomItem id, which is how a bottom sheet choice
     * is mapped back to a curriculum.
     */
    private val allData = mutableListOf<Curriculum>()
    private val viewModel: OnBoardingVM by viewModels()
    private val adapter: SchoolClassesAdapter by lazy {
        // The adapter hands over Any?, so only SchoolClass values reach handleSelected.
        SchoolClassesAdapter { it ->
            if (it is SchoolClass)
                handleSelected(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun initViews() {
        super.initViews()
        getView()?.findViewById<RecyclerView>(R.id.rvPhase)!!.adapter = adapter
        val pressedCalback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //do nothing
            }
        }
        // In onboarding mode the empty callback swallows back presses; tying it to this fragment's
        // lifecycle removes it when the fragment is destroyed.
        if (!isUpdate)
            requireActivity().onBackPressedDispatcher.addCallback(this, pressedCalback)
        if (isUpdate)
            getView()?.findViewById<TextView?>(R.id.text_view_done)!!.text = getString(R.string.update)
        // control(false) here and control(true) in handleSelected tie the done button to a class
        // being selected.
        getView()?.findViewById<View?>(R.id.text_view_done)!!.control(false)
    }

    override fun setClickListners() {
        super.setClickListners()
        getView()?.findViewById<View?>(R.id.text_view_curriculum)!!.setSafeClickListener {
            handleBootom()
        }
        getView()?.findViewById<TextView?>(R.id.text_view_done)?.setSafeClickListener {
            Log.i("TestTest", "OnBoardingFragment btnDone $selectedClassesId")
            selectedClassesId?.let { id ->
                Log.i("TestTest", "OnBoardingFragment updateSchoolName")
                // The result goes to the same observer as the curriculum load, so onSuccess tells
                // the two apart by type.
                viewModel.updateSchoolName(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver())
            }
        }
    }

    override fun showLoading() {
        showGlobalLoading()
    }

    override fun hideLoading() {
        hideGlobalLoading()
    }

    fun handleSelected(schoolClass: SchoolClass) {
        Log.i("TestTest", "OnBoardingFragment handleSelected ${schoolClass.id}")
        // Clears every other row's selection and redraws the list.
        adapter.markAsSelected(schoolClass)
        selectedClassesId = schoolClass.id
        getView()?.findViewById<View?>(R.id.text_view_done)?.control(true)
    }

    private fun handleBootom() {
        // Uses the index as the id: with allData [A, B], picking the second row gives id 1 and
        // allData[1] is B.
        val bottomItem =
            allData.mapIndexed { index, any ->
                BottomItem(index, text = any.name ?: "")
            }
        val bootomSheet = BaseBottomSheetListFragment.newInstance(bottomItem)
        bootomSheet.onItemSelected.defaultSubObserve().subscribe {
            val selectedCurriculumName = allData[it.id].name
            getView()?.findViewById<TextView?>(R.id.text_view_curriculum)!!.text = selectedCurriculumName
            // Refills the classes from the first curriculum whose name matches the chosen one.
            allData.find { it.name == selectedCurriculumName }?.let { curriculum ->
                fillClassesRV(curriculum.schoolClasses?.filterNotNull())
            }
            // fillClassesRV has just cleared all selections, so done is turned off again.
            getView()?.findViewById<View?>(R.id.text_view_done)!!.control(false)
        }.addToBag(bag)
        // The sheet is only shown when curricula are loaded; the subscription above is made either
        // way.
        if (allData.isNotEmpty())
            bootomSheet.start(childFragmentManager)
    }

    override fun startLoadData() {
        // Triggers the fetch, then subscribes to the repo's curriculum result.
        viewModel.loadCurriculum()
        viewModel.getLoadCurriculumObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

    /**
     * Both the curriculum list and the update result arrive here and are told apart by type.
     */
    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        Log.i("TestTest", "OnBoardingFragment onSuccess")
        if (t is BaseResponse<*>) {
            (t.data as ListResponse<Curriculum>?)?.list?.let {
                Log.i("TestTest", "OnBoardingFragment onSuccess OnBoarding ${it.size}")
                // Clearing first means a reload replaces the list rather than appending to it.
                allData.clear()
                allData.addAll(it)
                // An empty list leaves the shown curriculum and classes unchanged.
                it.firstOrNull()?.let { curriculum ->
                    getView()?.findViewById<TextView?>(R.id.text_view_curriculum)!!.text = curriculum.name ?: ""
                    fillClassesRV(curriculum.schoolClasses?.filterNotNull())
                }
            }
        }
        if (t is Unit) {
            // Unit is the result of the school update call
            Log.i("TestTest", "OnBoardingFragment onSuccess update api")
            // Update mode returns to the previous screen and posts the curriculum name shown under
            // ACCOUNT_FRAGMENT_UPDATE.
            if (isUpdate) {
                popStack()
                val selectedName = getView()?.findViewById<TextView?>(R.id.text_view_curriculum)!!.text.toString()
                addToBus(Pair(AppConstants.ACCOUNT_FRAGMENT_UPDATE, selectedName))
            } else {
                (activity as? BaseActivity)?.openHomeTabOf(0, false)
                activity?.finish()
            }
        }
    }

    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
        Log.i("TestTest", "OnBoardingFragment onError $errorMsg")
    }

    /**
     * Resetting isSelected changes the SchoolClass objects held in allData, so returning to a
     * curriculum shows none selected; null input leaves the adapter as it was.
     */
    private fun fillClassesRV(schoolClasses: List<SchoolClass>?) {
        schoolClasses?.let {
            it.forEach {
                it.isSelected = false
            }
            adapter.setAllDataSet(schoolClasses)
        }
    }
}
