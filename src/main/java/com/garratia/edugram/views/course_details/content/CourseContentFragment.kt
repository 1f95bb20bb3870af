/*
 * Shows a course's sections in a list and tracks which section and session the learner should
 * continue from. Sections arrive either as a DETAIL_CONTENT_TAB event on the activity-wide shared
 * bus or from a reload through CourseDetailsViewModel, triggered by retry or a reload bus action.
 * Both paths go through handleNewData, which prepares the sections, expands one through
 * setContent, builds a fresh adapter and scrolls to the section. Session taps by non-guests update
 * the shared model and the hosting activity. The adapter and content are lateinit and are set only
 * inside handleNewData, so the empty-list check after it depends on that call finishing first.
 */
package com.garratia.edugram.views.course_details.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.CourseContent
import com.garratia.edugram.dataLayer.models.Section
import com.garratia.edugram.dataLayer.models.Session
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.ErrorsUtil
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import com.garratia.edugram.views.course_details.CourseDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseContentFragment : DataLoadBaseFragment<CourseContent>() {

    private val sharedModel: CourseDetailsSharedVM by activityViewModels()
    private val detailViewModel: CourseDetailsViewModel by viewModels()
    private lateinit var content: CourseContent
    private var lastSectionIndex: Int = 0
    private lateinit var adapter: CourseSectionsAdapter
    private var lastSection: Section? = null
    private var lastSessionIndex: Int = 0
    private val allSessions = mutableListOf<Session>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_course_content, container, false)
    }

    /**
     * Builds a shimmering placeholder of four section rows over the list and hides it at once,
     * then keeps it in the inherited skeltonList so it can be shown again while loading.
     */
    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        val rvAllCoursesSkelton: RecyclerViewSkeletonScreen = Skeleton.bind(
            view?.findViewById<RecyclerView>(
                R.id.rvContentSections
            )
        )
            .shimmer(true)
            .load(R.layout.skelton_item_course_section)
            .count(4)
            .show()
        rvAllCoursesSkelton.hide()
        skeltonList.add(rvAllCoursesSkelton)
    }

    override fun onBusData(it: Pair<Int, Any?>) {
        super.onBusData(it)
        when (it.first) {
            AppConstants.BUS_ACTION_LOAD_CONTENT_AGAIN -> {
                loadNewData()
            }
        }
    }

    override fun doOnRetry() {
        super.doOnRetry()
        loadNewData()
    }

    override fun startObserving() {
        super.startObserving()
        // The try/catch sends failures, such as a payload that is not a List, to Crashlytics
        // instead of letting them reach the stream's error handler.
        bag.add(sharedModel.bus.subscribe({
            try {
            when (it.first) {
                // loading started
                AppConstants.BUS_ACTION_SHOW_LOADING -> {
                    showLoading()
                }

                // course sections delivered
                AppConstants.DETAIL_CONTENT_TAB -> {
                    hideLoading()
                    val dataList = it.second as List<Section>
                    handleNewData(CourseContent(dataList))
                    if (adapter.itemCount == 0)
                        view?.findViewById<TextView>(R.id.noItems)?.visibility = VISIBLE
                    else
                        view?.findViewById<TextView>(R.id.noItems)?.visibility = GONE
                }
            }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }, {
            FirebaseCrashlytics.getInstance().recordException(it)
        }))
    }

    private fun loadNewData() {
        // Falls back to course id 1 when the shared model has no course id.
        detailViewModel.loadCourseDetails(sharedModel.courseID ?: 1)
        bag.add(
            detailViewModel.courseDetailsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Responses without classified_product are ignored, so the list stays as it
                    // was.
                    if (it.dataCourseDetail?.classified_product != null)
                        handleNewData(CourseContent(it.dataCourseDetail!!.classified_product!!.sections))
                }, {
                    this.onError(ErrorsUtil.parseError(it))
                })
        )
    }

    /**
     * Sessions get their section's id stamped on them and are flattened into allSessions in
     * section order. Every section's isExpanded is reset before setContent, so at most one section
     * ends up expanded.
     */
    private fun handleNewData(it: CourseContent) {
        it.data?.forEach {
            it.addQuizzes()
        }
        it.data?.forEach {
            it.addAssignments()
        }
        it.data?.forEach { iteration ->
            iteration.sessions?.forEach {
                it.sectionId = iteration.sectionId
            }
        }
        it.data?.let {
            val sessions = it.flatMap {
                it.sessions!!
            }
            allSessions.clear()
            allSessions.addAll(sessions)
        }
        it.data?.forEach {
            it.isExpanded = false
        }
        setContent(it)
        // A new adapter is made on each delivery; taps from guests are ignored.
        adapter = CourseSectionsAdapter(sharedModel.isGuest) {
            val session = it as? Session
            session?.let {
                if (!sharedModel.isGuest) {
                    sharedModel.latestSessionOpened = it
                    // This flat index is replaced by the in-section index inside
                    // extractValuesFromSession.
                    lastSessionIndex = indexOfSession(it)
                    (activity as? CourseDetailActivity)?.handleSession(it)
                    extractValuesFromSession(it)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvContentSections).adapter = adapter

        try {
            // Rows are shown ordered by position, while lastSectionIndex refers to the unsorted
            // content list.
            val listData = it.data?.sortedBy { it.position }
            adapter.updateDataSet(listData)
            handleSectionToRv(lastSectionIndex)
        } catch (ex:Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Matches by title only, so the first session with an equal title wins; returns -1 when none
     * matches. Example: titles A, B, C and a session titled B give 1.
     */
    private fun indexOfSession(session: Session): Int {
        var index = -1
        for ((i, it) in allSessions.withIndex()) {
            if (it.title == session.title) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * Finds the first section whose sessions contain this session by equality. If none does,
     * lastSection becomes null and indexOf yields -1, not the 0 fallback, which applies only when
     * content.data is null.
     */
    private fun extractValuesFromSession(session: Session) {
        lastSection = content.data?.filter {
            val sessions = it.sessions
                ?.firstOrNull { it == session }
            if (sessions != null)
                true
            else
                false
        }?.firstOrNull()
        lastSectionIndex = content.data?.indexOf(lastSection) ?: 0
        lastSessionIndex = lastSection?.sessions?.indexOf(session) ?: 0
    }

    private fun handleSectionToRv(lastSectionIndex: Int) {
        requireView().findViewById<RecyclerView>(R.id.rvContentSections).scrollToPosition(
            lastSectionIndex
        )

        // With no section or no incomplete session, a default Session() is looked up, which
        // usually gives -1.
        val nonCompleteObj = lastSection?.getFirstNonComplete()
        lastSessionIndex =
            indexOfSession(nonCompleteObj?.first ?: Session())
        // The latest opened session comes from the whole course's first incomplete item, not from
        // lastSection.
        sharedModel.latestSessionOpened = content.getFirstNonComplete().first
        (activity as? CourseDetailActivity)?.firstSession = sharedModel.latestSessionOpened
    }

    /**
     * Example: if firstItemToShow returns a section at index 2, that element is replaced by a copy
     * with isExpanded true, and lastSection and lastSectionIndex become that section and 2. The
     * original section objects are not modified.
     */
    private fun setContent(data: CourseContent) {
        content = data
        val nonComplete = content.firstItemToShow()
        val expandedPair = nonComplete.first
        if (expandedPair != null) {
            val updatedList = content.data?.toMutableList()
            updatedList?.set(
                nonComplete.second,
                updatedList[nonComplete.second].copy(isExpanded = true)
            )
            content.data = updatedList
            lastSection = expandedPair
            lastSectionIndex = nonComplete.second
        }
        // no section left to show: the course is finished
        if (nonComplete.second == -1) {
            // Posted on the shared bus, so every subscriber to it receives this event, including
            // this fragment's own subscription.
            sharedModel.bus.accept(Pair(5, Unit))
        }
    }


}
