package unnamed

import android.app.Activity
import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk
import com.selvetor.android.fawryplugin.models.InstallmentPlanModel
import com.selvetor.android.fawryplugin.utils.UiUtils
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete

/**
 * Manage all operation related to installment purchase.
 * Like loading installments from backend and organizing them to UI.
 * Contain part of installment calculations
 */
class InstallmentPlanManager {

    var installmentPlans: ArrayList<InstallmentPlanModel> = ArrayList()

    companion object InstallmentPlanManagerCompanion {
        private var instance : InstallmentPlanManager? = null

        @JvmStatic
        fun getDefaultInstance() : InstallmentPlanManager? {
            if (instance == null)
                instance =  InstallmentPlanManager()
            return instance
        }
    }

    /**
     * Calls '/ECommerceWeb/api/merchant/installment-plans' to get installment plans
     */
    inner class InstallmentPlansRequest(private val activity: Activity, private val complete: OnRequestComplete, callback: OnRequestComplete, requestActivity: Activity, type: Class<*>, retryOnError: Boolean, finishOnCancel: Boolean) :RequestCallback(callback,requestActivity,type,retryOnError,finishOnCancel){
        override fun createRetryAction(): Runnable {
            return RetryRunnable()
        }

        inner class RetryRunnable: Runnable{
            override fun run() {
                fetchInstallmentPlans(activity, complete)
            }

        }
    }

    /**
     * Calls '/ECommerceWeb/api/merchant/installment-plans' and update [installmentPlans] with fetched items
     */
    fun fetchInstallmentPlans(activity: Activity, complete: OnRequestComplete){
        UiUtils.showProgressDialog(activity)
        val params = HashMap<String, String>()
        params["accountNumber"] = FawrySdk.merchantID

        val headers = HashMap<String, String>()
        headers["Accept"] = "application/json"

        ApiClient.getInstance().getRequest(InstallmentPlansRequest(activity, complete ,complete,activity,Array<InstallmentPlanModel>::class.java,true,false), "/ECommerceWeb/api/merchant/installment-plans", headers, params)
    }

    /**
     * Filter installment has the code specified.
     *
     * @param type code value to filter installment with.
     */
    fun filterByAccountType(type: String): ArrayList<InstallmentPlanModel>{
        val indirectPlans = ArrayList<InstallmentPlanModel>()
        installmentPlans.forEach {
            if(it.installmentPlan!!.type == "INDIRECT" && it.installmentPlan!!.accountType!!.code == type)
                indirectPlans.add(it)
        }
        return indirectPlans
    }

    /**
     * Calculate monthly installment amount.
     *
     * @param installmentPlan InstallmentPlanModel
     * @param actualPrice default money without any changes.
     */
    fun calculateInstallmentAmount(installmentPlan: InstallmentPlanModel, actualPrice: Double): Double{
        return (((installmentPlan.installmentPlan!!.rate!! * actualPrice / 100) + actualPrice) / installmentPlan.installmentPlan!!.noOfMonths)
    }
}
