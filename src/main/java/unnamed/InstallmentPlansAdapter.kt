/*
 * Lists installment plans in a RecyclerView, drawing a plan whose id is -1 as a full-amount row
 * and every other plan as a monthly installment row. The plan id doubles as the view type, so
 * onCreateViewHolder and onBindViewHolder both branch on -1 to pick the matching layout and holder
 * class. Tapping a row reports its plan to selectionListener and moves the single selected mark
 * from the old row to the new one.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvetor.android.fawryplugin.R
import com.selvetor.android.fawryplugin.models.InstallmentPlanModel
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView
import com.selvetor.android.fawryplugin.views.interfaces.OnInstallmentSelected

class InstallmentPlansAdapter(var installments: ArrayList<InstallmentPlanModel>, val totalAmount: Double, var selectionListener: OnInstallmentSelected): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedPosition = 0

    override fun getItemCount(): Int {
        return installments.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the id as the view type makes every id other than -1 share the installment
        // layout, while -1 alone gets the full-amount layout.
        return installments[position].installmentPlan!!.id
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val installment = installments[position]
        if(installment.installmentPlan!!.id!=-1){
            (holder as InstallmentViewHolder).bind(installment, totalAmount)
        }else{
            (holder as FullAmountViewHolder).bind(totalAmount)
        }
        // Only the row at selectedPosition is marked selected; since it starts at 0, the first row
        // is selected before any tap.
        if (selectedPosition == position){
            holder.itemView.isSelected = true
        }else{
            holder.itemView.isSelected = false
        }
        holder.itemView.setOnClickListener {
            selectionListener.onSelectInstallment(installments[position])
            val oldPosition = selectedPosition
            selectedPosition = position
            // Rebinding both the previous and the newly tapped row clears the old selected state
            // and sets the new one.
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType != -1)
            InstallmentViewHolder(parent.inflate(R.layout.installment_item, false))
        else
            FullAmountViewHolder(parent.inflate(R.layout.installment_full_amount_item, false))
    }


    fun updateInstallments(updatedList: ArrayList<InstallmentPlanModel>){
        // selectedPosition is left unchanged, so the same index stays selected in the new list.
        installments = updatedList
        notifyDataSetChanged()
    }

    class FullAmountViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        init {
            rootView.isSelected = false
        }

        fun bind(totalAmount: Double){
            (rootView.findViewById(R.id.tv_full_amount) as FawryPluginCustomTextView).text = NumberFormatUtils.format(totalAmount, 2, 4) +" " + rootView.context.getString(R.string.str_curruncy)
        }

    }

    class InstallmentViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        init {
            rootView.isSelected = false
        }

        /**
         * The monthly amount adds rate percent of actualPrice and divides by noOfMonths; for rate
         * 10, price 1200 and 12 months that is (120 + 1200) / 12 = 110.
         */
        fun bind(installment: InstallmentPlanModel, actualPrice: Double){
            (rootView.findViewById(R.id.tv_no_of_months) as FawryPluginCustomTextView).text = installment.installmentPlan!!.noOfMonths.toString() + " " + rootView.context.getString(R.string.STR_MONTHS)
            (rootView.findViewById(R.id.tv_amount_per_month) as FawryPluginCustomTextView).text = NumberFormatUtils.format(InstallmentPlanManager.getDefaultInstance()!!.calculateInstallmentAmount(installment, actualPrice), 2, 4) +" " + rootView.context.getString(R.string.str_curruncy) + "/" + rootView.context.getString(R.string.STR_MONTH)
            (rootView.findViewById(R.id.tv_interest) as FawryPluginCustomTextView).text = installment.installmentPlan!!.rate.toString() + " " + "% " + rootView.context.getString(R.string.STR_INTEREST)
        }

    }
}
