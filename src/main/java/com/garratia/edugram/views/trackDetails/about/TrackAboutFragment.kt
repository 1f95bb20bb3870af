/*
 * Shows a track's about details. startLoadData fetches a CourseAbout for the shared track id off
 * the main thread and sends the result to the observer from getObserver. onSuccess passes the data
 * to handleAbout, which fills in the level, description, technology, duration, schedule, tools
 * list and certificate image. The activity-scoped TrackDetailSharedVM supplies the track and a bus
 * that can pause the intro video. Skeleton placeholders go into skeltonList, and the certificate
 * click reads certificateUrl, which handleAbout sets.
 */
package com.garratia.edugram.views.trackDetails.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.CourseAbout
import com.garratia.edugram.repos.CourseDetailsRepo
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.load
import com.garratia.edugram.viewmodels.TrackDetailSharedVM
import com.garratia.edugram.views.course_details.about.CustomPlayerUiController
import com.garratia.edugram.views.course_details.about.ImageFullScreenFragment
import com.garratia.edugram.views.course_details.about.ToolViewHolder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.ibrahimyilmaz.kiel.adapterOf

class TrackAboutFragment : DataLoadBaseFragment<CourseAbout>() {
    private val repo: CourseDetailsRepo by lazy { MyApplication.appContainer.courseDetailsRepo }
    private val sharedModel: TrackDetailSharedVM by activityViewModels()
    private lateinit var customPlayerUiController: CustomPlayerUiController
    /**
     * Holds the last loaded certificate URL for the full-screen viewer and stays empty until
     * handleAbout runs.
     */
    private var certificateUrl:String
    init {
        certificateUrl=""
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_track_about, container, false)

    }
    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        arrayOf(
            view?.findViewById<TextView>(R.id.tvLevelHead),
            view?.findViewById<TextView>(R.id.tvSessionsHoursValue),
            view?.findViewById<TextView>(R.id.tvSessionsWeekValue),
            view?.findViewById<TextView>(R.id.tvStartDateValue),
            view?.findViewById<TextView>(R.id.tvTechnologyHead),
            view?.findViewById<TextView>(R.id.tvTechnologyValue),
            view?.findViewById<TextView>(R.id.tvDescriptionHead),
            view?.findViewById<TextView>(R.id.tvDescriptionValue),
            view?.findViewById<TextView>(R.id.tvCertificateHead),
            view?.findViewById<TextView>(R.id.tvDurationHead),
            view?.findViewById<TextView>(R.id.tvDurationValue),
            view?.findViewById<TextView>(R.id.tvToolsHead),
            view?.findViewById<TextView>(R.id.tvStartDateHead),
            view?.findViewById<TextView>(R.id.tvSessionsHead),
        ).forEach {
            // Each skeleton is shown and then hidden at once, so it is stored in skeltonList
            // already hidden.
            val skeleton =
                Skeleton.bind(it)
                    .load(R.layout.skelton_simple_item)
                    .shimmer(true)
                    .show()
            skeleton.hide()
            skeltonList.add(skeleton)
        }
    }

    override fun startObserving() {
        super.startObserving()
        // The subscription is added to bag with the fragment's other disposables. Only
        // BUS_ACTION_PAUSE_VIDEO events act, and the error handler is empty.
        bag.add(
            sharedModel.bus
                .subscribe(
                    {

                        if (it.first == AppConstants.BUS_ACTION_PAUSE_VIDEO) {
                            pausePlayer()
                        }
                    }
                ) {

                }
        )
    }

    override fun setClickListners() {
        super.setClickListners()
        // The !! requires the fragment view to exist. The listener reads certificateUrl when
        // tapped, so it opens whatever handleAbout last stored, or an empty URL before any load.
        view?.findViewById<ImageView>(R.id.imCertificate)!!.setOnClickListener {
            (activity as? BaseActivity)?.show(
                ImageFullScreenFragment.newInstance(certificateUrl)
            )
        }
    }
    override fun onSuccess(t: CourseAbout) {
        super.onSuccess(t)
        handleAbout(t)
    }
    private fun handleAbout(it: CourseAbout) {
        // Tools are plain strings. Tapping one shows its value in a short toast, and binding
        // passes the string to ToolViewHolder.bind.
        val adapter = adapterOf<String> {
            register(
                layoutResource = R.layout.item_rv_tool,
                viewHolder = ::ToolViewHolder,
                onViewHolderCreated = { vh ->
                    vh.itemView.setOnClickListener {
                        Toast.makeText(
                            requireContext(),
                            vh.data.toString(),
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                },
                onBindViewHolder = { vh, _, p ->
                    vh.bind(p)
                }
            )
        }
        // Every !! lookup here throws if the fragment view is gone, so handleAbout must run while
        // the view exists.
        view?.findViewById<RecyclerView>(R.id.rvToolsValue)!!.adapter = adapter
        adapter.submitList(it.tools)

        view?.findViewById<TextView>(R.id.tvLevelValue)!!.apply {
            text = it.level
        }
        view?.findViewById<TextView>(R.id.tvDescriptionValue)!!.text =
            it.description
        view?.findViewById<TextView>(R.id.tvTechnologyValue)!!.text =
            it.technology?.joinToString(" ".repeat(4)) {
                return@joinToString it
            }
        view?.findViewById<TextView>(R.id.tvDurationValue)!!.text =
            it.duration

        view?.findViewById<TextView>(R.id.tvStartDateValue)!!.text =
            it.startDate
        // sessionPerWeak is formatted through the sessionsWeaks string resource, and
        // hoursPerSession follows the same pattern below.
        view?.findViewById<TextView>(R.id.tvSessionsWeekValue)!!.text =
            getString(
                R.string.sessionsWeaks,
                it.sessionPerWeak
            )
        view?.findViewById<TextView>(R.id.tvSessionsHoursValue)!!.text =
            getString(
                R.string.sessionsHours,
                it.hoursPerSession
            )
        // The empty fallback keeps the field non-null, but the image is only loaded when the
        // server returned a URL.
        this.certificateUrl = it.certificateUrl?:""
        if (it.certificateUrl != null)
            view?.findViewById<ImageView>(R.id.imCertificate)!!
                .load(certificateUrl)
        // With no intro URL the player is removed from the layout. Otherwise its visibility stays
        // as inflated.
        if(it.introUrl==null){
            view?.findViewById<YouTubePlayerView>(R.id.pvCourseIntro)!!.visibility=View.GONE
        }
    }
    fun pausePlayer(){
        // Guards the lateinit field, so a pause request before it is assigned returns instead of
        // throwing UninitializedPropertyAccessException.
        if(!this::customPlayerUiController.isInitialized)return
        customPlayerUiController.youTubePlayer.pause()
        customPlayerUiController.doPause()
    }

    override fun startLoadData() {
        // A missing track or id falls back to 0. The request runs on the io scheduler and is
        // delivered on the main thread, where views may be touched.
        repo.trackAbout(sharedModel.trackObj?.id?:0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

}
