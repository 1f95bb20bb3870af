/*
 * Shows the evaluations of the current course as a list with a header, a loading skeleton and an
 * empty-state label, while the inherited base fragment drives loading through addLoadersSkelton,
 * initViews, startLoadData and onSuccess. The course ID comes from the activity-scoped shared
 * model. startLoadData asks the fragment-scoped view model to load and subscribes the inherited
 * observer, doing the work on the IO scheduler and delivering on the main thread. Tapping an
 * evaluation stores it in the shared model and opens the detail fragment with the item serialized
 * as a string.
 */
package com.garratia.edugram.views.course_details.myevalutions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment
import com.garratia.edugram.dataLayer.models.Evaluation
import com.garratia.edugram.dataLayer.models.EvaluationResponse
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import com.garratia.edugram.util.toStr
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ListMyEvaluationsFragment : DataLoadWithHeaderBaseFragment<EvaluationResponse>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_evaluations, container, false)
    }


    /**
     * Activity-scoped, so the evaluation written here on a tap stays readable by other fragments
     * of the same activity after this one is replaced.
     */
    val sharedModel: CourseDetailsSharedVM by activityViewModels()

    private val evaluationVM: CourseDetailsViewModel by viewModels()
    /**
     * Lazy, so the skeleton and the real list both use this one adapter instance.
     */
    val adapter by lazy {
        MyEvaluationsAdapter { item ->
            if (item is Evaluation) {
                sharedModel.evalution = item
                show(MyEvaluationDetailFragment.newInstance(item.toStr()))
            }
        }
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // Shows four placeholder rows over the same adapter, hides them at once, and stores the
        // screen in skeltonList, which the base class owns.
        val skeletonScreen = Skeleton.bind(view?.findViewById<RecyclerView>(R.id.rvEvaluations))
                .load(R.layout.skelton_item_evaluation)
                .adapter(adapter)
                .count(4)
                .show()
        skeletonScreen.hide()
        skeltonList.add(skeletonScreen)
    }

    override fun initViews() {
        handleHeader(title = getString(R.string.evaluations))
        requireView().findViewById<RecyclerView>(R.id.rvEvaluations).adapter = adapter
    }

    override fun startLoadData() {
        val courseID = sharedModel.courseID
        // A missing course ID falls back to 1.
        evaluationVM.responseMyEvaluations(courseID ?: 1)
        evaluationVM.evaluationObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun onSuccess(t: EvaluationResponse) {
        super.onSuccess(t)
        adapter.updateDataSet(t.evaluations)
        val noItems = view?.findViewById<TextView>(R.id.noItems)

        // Checked after updateDataSet, so an empty evaluations list shows the noItems label and a
        // non-empty one hides it.
        if (adapter.itemCount == 0)
            noItems?.visibility = View.VISIBLE
        else
            noItems?.visibility = View.GONE
    }


}
