/*
 * Shows a bottom sheet of BottomItem choices and emits the one the user picks. newInstance stores
 * each item as a JSON string in the arguments bundle, and the lazy items list parses them back
 * when the view is set up. onViewCreated builds a Kiel adapter. Its created-listener attaches the
 * click handler, and its bound-listener fills each BottomViewHolder. A click pushes that holder's
 * item to onItemSelected and dismisses the sheet.
 */
package com.garratia.edugram.views.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.BottomItem
import io.reactivex.subjects.PublishSubject
import me.ibrahimyilmaz.kiel.adapter.RecyclerViewAdapterFactory
import me.ibrahimyilmaz.kiel.core.AdapterBuilder
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class BaseBottomSheetListFragment : BottomSheetDialogFragment() {
    /**
     * This is null when there are no arguments or no OPTIONS list, and submitList(null) then shows
     * an empty list.
     */
    private val items: List<BottomItem>? by lazy {
        val gson = Gson()
        arguments?.getStringArrayList(OPTIONS)?.map {
            gson.fromJson(it, BottomItem::class.java)
        }
    }
    /**
     * Subscribers must attach before a click, because a PublishSubject does not replay items sent
     * before they subscribed.
     */
    val onItemSelected: PublishSubject<BottomItem> = PublishSubject.create()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val builder: AdapterBuilder<BottomItem> = AdapterBuilder()
        val listener: ((BottomViewHolder) -> Unit) = { vh ->
            vh.itemView.setOnClickListener {
                // data is set by bind, which the bound listener registered below calls for each
                // row shown.
                onItemSelected.onNext(vh.data!!)
                dismiss()
            }
        }
        builder.registerViewHolderFactory(R.layout.item_bottom) { view: View -> BottomViewHolder(view) }
        builder.registerLayoutResource(BottomItem::class.java, R.layout.item_bottom)
        // The created listener runs once per new holder, so each row gets one click handler. That
        // handler reads whatever item the holder currently holds, even after recycling.
        builder.registerViewHolderCreatedListener(R.layout.item_bottom) { viewHolder: RecyclerViewHolder<BottomItem> -> listener(viewHolder as BottomViewHolder) }
        builder.registerViewHolderBoundListener(BottomItem::class.java) { viewHolder: RecyclerViewHolder<BottomItem>, position: Int, data: BottomItem -> (viewHolder as BottomViewHolder).bind(data) }
        val adapter = builder.build(RecyclerViewAdapterFactory()) as ListAdapter<BottomItem, RecyclerViewHolder<BottomItem>>
        requireView().findViewById<RecyclerView>(R.id.rvChoices).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvChoices).addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
        adapter.submitList(items)
    }

    fun start(manager: FragmentManager) {
        this.show(manager, TAG)
    }

    companion object {
        fun newInstance(options: List<BottomItem>): BaseBottomSheetListFragment {
            val fragment = BaseBottomSheetListFragment()
            val bundle = Bundle()
            val gson = Gson()
            // Each item becomes a JSON string here, and the lazy items property parses it back
            // with Gson.
            bundle.putStringArrayList(OPTIONS, ArrayList(options.map { gson.toJson(it) }))
            fragment.arguments = bundle
            return fragment
        }

        const val TAG = "Bottom"
    }
}
