/*
 * Lists a course's quizzes under a "quizzes" header. startLoadData asks the view model to load
 * them and subscribes the base class observer, and onSuccess then fills the adapter and toggles an
 * empty-list label. A tapped quiz is pushed to the activity-wide shared model, and the results
 * screen opens only if the quiz is permitted.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment
import com.garratia.edugram.dataLayer.models.CourseQuiz
import com.garratia.edugram.dataLayer.models.CourseQuizResponse
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseQuizzesFragment: DataLoadWithHeaderBaseFragment<Any>() {

    private val sharedModel: CourseDetailsSharedVM by activityViewModels()
    private val detailVM: CourseDetailsViewModel by viewModels()
    private lateinit var adapter: ListCourseQuizzesAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quizzes, container, false)
    }

    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.quizzes))
        // The quiz is emitted to the shared model even when it is not permitted. A null
        // isPermitted counts as false, so no navigation happens.
        adapter = ListCourseQuizzesAdapter { (it as? CourseQuiz)
                ?.let {
                    sharedModel.quizEmitter?.onNext(it)
                    if(it.isPermitted?: false) show(QuizResultsFragment(), addToBack = false)
                }
        }
        // The non-null assertion needs initViews to run only once the view from onCreateView
        // exists.
        view!!.findViewById<RecyclerView>(R.id.rvChoices).adapter =
        adapter
    }

    override fun startLoadData() {
        showGlobalLoading()
        // A missing course ID falls back to 10.
        detailVM.loadQuizzes(sharedModel.courseID ?: 10)
        // The work runs on the IO scheduler and results are delivered on the main thread, which
        // lets onSuccess touch views.
        detailVM.quizzesObservable
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        // Results of any other type are ignored. An empty quiz list shows the noItems label.
        if(t is CourseQuizResponse) {
            adapter.updateDataSet(t.data)
            if(adapter.itemCount == 0)
                view?.findViewById<TextView>(R.id.noItems)?.visibility = View.VISIBLE
            else view?.findViewById<TextView>(R.id.noItems)?.visibility = View.GONE
        }
    }

}
