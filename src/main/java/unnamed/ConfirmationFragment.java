/*
 * Runs the last checkout step: it fills the receiver, address, courier and payment-method rows
 * from the shared manager singletons, embeds a cost summary, and offers installment plans for card
 * payments when installments are enabled and none is chosen yet. The confirm button calls
 * startPayment. Type-1 payments go down the card path, which sends either a MIGS 3-D Secure
 * request or a direct anonymous payment, depending on the card scheme's config. All other payments
 * go through a bill upload. After a MIGS request succeeds, the host activity starts authentication
 * and the outcome returns through onActivityResult, which stores the 3-D Secure value on the cart
 * and then submits the anonymous payment. A successful payment opens the receipt or, when receipts
 * are skipped, reports the result and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.models.AnonymousPayResponse;
import com.selvetor.android.fawryplugin.models.BillUploadResponse;
import com.selvetor.android.fawryplugin.models.CustomerData;
import com.selvetor.android.fawryplugin.models.InstallmentPlan;
import com.selvetor.android.fawryplugin.models.InstallmentPlanModel;
import com.selvetor.android.fawryplugin.models.MigsResponseWrapper;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.activities.FawryPaymentActivity;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;
import com.selvetor.android.fawryplugin.views.interfaces.OnInstallmentSelected;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.util.ArrayList;
import java.util.Collections;

public class ConfirmationFragment extends StepperFragment implements OnInstallmentSelected {

    public FawryPluginCustomTextView addressValueText;
    public FawryPluginCustomButton confirmButton;
    /**
     * Plans shown in the installment list. After filtering by card code, a placeholder with id -1
     * is put at index 0 so the user can choose to pay without installments.
     */
    public ArrayList<InstallmentPlanModel> installmentPlans;
    public RecyclerView installmentsList;
    public FawryPluginCustomTextView courierValueText;
    public FawryPluginCustomTextView receiverValueText;
    public FawryPluginCustomTextView paymentMethodValueText;
    public View addressRow;
    public View receiverRow;
    public View courierRow;
    public View installmentsCard;
    /**
     * Built once by bindInstallments. While it is non-null, a later setupInstallments that uses
     * cached plans updates this adapter instead of creating a new one.
     */
    public InstallmentPlansAdapter installmentsAdapter;
    /**
     * Assigned in onViewCreated before initViews runs. Every bind method looks up views through
     * it, so none of them may run before that point.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_confirmation, container, false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.confirmation_screen_title);
    }

    /**
     * Places a new CostFragment inside this layout's total payments card under the tag
     * "cost_fragment_tag". onViewCreated calls it after initViews, once the card is present in
     * rootView.
     */
    public final void addCostFragment(){
        Fragment costFragment = new CostFragment();
        UiUtils.addFragmentToFragment(this,
                R.id.total_payments_card_view,
                costFragment,
                false,
                "cost_fragment_tag" );
    }

    /**
     * The request code is not checked, so any result delivered here is treated as the 3-D Secure
     * outcome. RESULT_OK continues to the anonymous payment, and every other result code, cancel
     * included, shows the MIGS failure dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            handleThreeDsResult(data);
        }else{
            showMigsFailure();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the chosen installment. setupInstallments skips the whole installment section
        // while a selection exists, so without this a later confirmation screen would not offer
        // the plans again.
        CartManager.getInstance().setSelectedInstallment(null);
    }

    public final void startPayment(){
        // Card payments go through the card flow; everything else is submitted as a bill upload.
        if (CartManager.getInstance().getPaymentMethod().getType() == 1)
            payByCard();
        else
            submitBillUpload();
    }

    /**
     * Type 1 is checked again here. For VISA and MASTER_CARD the card config decides the route: if
     * that scheme needs 3-D Secure, the MIGS request is sent first; otherwise the anonymous
     * payment is sent directly.
     */
    public final void payByCard(){

        if (CartManager.getInstance().getPaymentMethod().getType() == 1) {

            if (getServiceType() == MyFawryUtils.FinancialServiceType.VISA){
                if (CardManager.getInstance().getCardConfig().isVisaCardNeed3DSecure()){
                    submitMigsPayment();

                } else {
                    submitAnonymousPayment();
                }
            } else if (getServiceType() == MyFawryUtils.FinancialServiceType.MASTER_CARD){
                if (CardManager.getInstance().getCardConfig().isMasterCardNeed3DSecure()){
                    submitMigsPayment();

                } else {
                    submitAnonymousPayment();
                }
            } else{
                // For any other service type no request is sent; only an error dialog appears.
                UiUtils.showDialog(
                        getActivity(), getString(R.string.sdk_name),
                        "No valid Credit Card Methods",
                        getString(R.string.app_bar_close_button), null,
                        null,null, true);
            }
        }

    }

    /**
     * Sets id -1 on both the model and its plan and inserts the model at index 0, so the
     * placeholder is listed first. onSelectInstallment maps id -1 back to null. installmentPlans
     * must already hold the filtered list.
     */
    public final void addDefaultInstallmentPlan(){

        InstallmentPlanModel defaultIModel = new InstallmentPlanModel();
        InstallmentPlan defaultIPlan = new InstallmentPlan();
        defaultIPlan.setId(-1);
        defaultIModel.setId(-1);
        defaultIModel.setInstallmentPlan(defaultIPlan);
        installmentPlans.add(0,defaultIModel);

    }

    public final MyFawryUtils.FinancialServiceType getServiceType(){

        // Used both to pick the card branch in payByCard and, through MyFawryUtils.toCardCode, to
        // filter installment plans.
        return CartManager.getInstance().getFinancialServiceType();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // rootView must be assigned first, because initViews and every bind method read it rather
        // than the view parameter.
        rootView = view;
        initViews(view);
        addCostFragment();

    }

    public final void bindCourierRow() {
        courierValueText = rootView.findViewById(R.id.courier_value_text_view);
        courierRow = rootView.findViewById(R.id.courier_row);
        // The row is shown only when delivery data exists. The text joins the two titles with " -
        // ", so a courier "X" with delivery "Y" shows "X - Y".
        if(ShippingManager.getInstance().getDeliveryData() != null) {
            String courierName = ShippingManager.getInstance().getCourier().getItemTitle() + " - "
                    + ShippingManager.getInstance().getDeliveryData().getItemTitle();
            courierValueText.setText(courierName);
            courierRow.setVisibility(View.VISIBLE);

        }else {
            courierRow.setVisibility(View.GONE);
        }
    }

    public final void setupInstallments(){

        // All three conditions must hold: payment type 1, installments enabled in the card config,
        // and no installment already chosen. Otherwise the installment views are not even looked
        // up.
        if(CartManager.getInstance().getPaymentMethod().getType() == 1
                && CardManager.getInstance().isInstallmentsEnabled()
                && CartManager.getInstance().getSelectedInstallment() == null ){

            installmentsCard = rootView.findViewById(R.id.installments_card_view);

            installmentsList = rootView.findViewById(R.id.rv_installments_plans);
            // When the manager has no cached plans, they are fetched and the full list is cached
            // in the manager before filtering. A later call therefore takes the else branch and
            // filters the cache.
            if (InstallmentPlanManager.getDefaultInstance().getInstallmentPlans().isEmpty()) {
                InstallmentPlanManager.getDefaultInstance().fetchInstallmentPlans(getActivity(),
                        new OnRequestComplete() {
                            @Override
                            public void onSuccess(Object t) {
                                InstallmentPlanModel[] plans = (InstallmentPlanModel[]) t;
                                ArrayList<InstallmentPlanModel> listPlans = new ArrayList<>();
                                Collections.addAll(listPlans, plans);
                                InstallmentPlanManager.getDefaultInstance().setInstallmentPlans(listPlans);

                                // Only plans matching the current card scheme's code are kept. If
                                // none match, the card is hidden and no placeholder is added.
                                installmentPlans = InstallmentPlanManager.getDefaultInstance()
                                        .filterByAccountType(MyFawryUtils.toCardCode(getServiceType()));

                                if (!installmentPlans.isEmpty()) {
                                    addDefaultInstallmentPlan();
                                    bindInstallments(ConfirmationFragment.this);
                                    installmentsCard.setVisibility(View.VISIBLE);
                                } else {
                                    installmentsCard.setVisibility(View.GONE);
                                }

                            }

                            // A failed fetch leaves the installment card and list unchanged.
                            @Override
                            public void onFailure(AppException appException) {

                            }
                        });
            } else {
                installmentPlans = InstallmentPlanManager.getDefaultInstance()
                        .filterByAccountType(MyFawryUtils.toCardCode(getServiceType()));

                if (!installmentPlans.isEmpty()) {
                    addDefaultInstallmentPlan();
                    // If the adapter already exists, it receives the new list instead of being
                    // rebuilt and re-attached.
                    if (installmentsAdapter != null) {
                        installmentsAdapter.updateInstallments(installmentPlans);
                    } else {
                        bindInstallments(ConfirmationFragment.this);
                    }
                    installmentsCard.setVisibility(View.VISIBLE);
                } else {
                    installmentsCard.setVisibility(View.GONE);
                }
            }

        }

    }

    public final void bindPaymentMethod() {
        paymentMethodValueText = rootView.findViewById(R.id.payment_method_value_text_view);

        // Shows the title of the payment method stored on the cart.
        String paymentMethod = CartManager.getInstance().getPaymentMethod().getItemTitle();
        paymentMethodValueText.setText(paymentMethod);

        View paymentMethodRow = rootView.findViewById(R.id.payment_method_row);

    }

    public final void bindReceiverAddress() {
        addressValueText = rootView.findViewById(R.id.address_value_text_view);
        receiverValueText = rootView.findViewById(R.id.receiver_value_text_view);
        receiverRow = rootView.findViewById(R.id.receiver_row);
        addressRow = rootView.findViewById(R.id.address_row);
        // Customer data must already be set on CustomerDataManager; only the selected shipping
        // address is checked for null. The receiver and address rows are shown or hidden together.
        CustomerData data = CustomerDataManager.getInstance().getCustomerData();
        if (data.getSelectedShippingAddress() != null) {
            receiverValueText.setText(data.getSelectedShippingAddress().getReceiverName());
            addressValueText.setText(data.getSelectedShippingAddress().getReceiverAddress());
            addressRow.setVisibility(View.VISIBLE);
            receiverRow.setVisibility(View.VISIBLE);
        } else {
            addressRow.setVisibility(View.GONE);
            receiverRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(View view) {
        // The stepper base is passed rootView, which onViewCreated has already set to the same
        // view. It fills the header and step icons and wires the action bar buttons before this
        // screen's own rows are bound.
        super.initViews(rootView);
        confirmButton = rootView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });
        bindReceiverAddress();
        bindCourierRow();
        bindPaymentMethod();
       // Runs last, after the rows are bound, because it may start a network fetch whose callback
       // updates the installment card later.
       setupInstallments();
    }

    public final void handleThreeDsResult(Intent data){

        // The "3DS_AUTHENTICATION" extra is stored on the cart as the MIGS parameter before the
        // payment is sent, so the anonymous payment request can carry the authentication result.
        String threeDsResult = data.getStringExtra("3DS_AUTHENTICATION");
        CartManager.getInstance().setAnonymousPaymentMigsParameter(threeDsResult);
        submitAnonymousPayment();

    }

    public final void showMigsFailure(){

        UiUtils.showDialog(
                getActivity(), getString(R.string.sdk_name),
                "Failed to authenticate with MIGS",
                getString(R.string.app_bar_close_button), null,
                null,null, true);

    }

    public final void openReceipt(){
        Fragment receiptFragment = new ReceiptFragment();
        // The host must be an AppCompatActivity. The receipt is added to the activity under the
        // tag "RECEIPT_FRAGMENT_TAG".
        UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(),
                receiptFragment, false, true,
                "RECEIPT_FRAGMENT_TAG");
    }

    @Override
    public void onSelectInstallment(InstallmentPlanModel installment) {
        // Choosing the id -1 placeholder clears the selection, so the payment goes out without an
        // installment plan.
        CartManager.getInstance().setSelectedInstallment(installment.getId() == -1 ?
                null : installment);
    }

    public final void bindInstallments(OnInstallmentSelected onSelectInstallment){

        // The adapter gets the filtered plans, the cart's total cost value and this fragment as
        // the selection listener.
        installmentsAdapter =
                new InstallmentPlansAdapter(installmentPlans,
                        CartManager.getInstance().getTotalCost().getValue(),
                        onSelectInstallment);
        installmentsList.setAdapter(installmentsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);
        // With Arabic as the SDK language, the horizontal list is reversed so that it runs right
        // to left.
        if (FawrySdk.language.getValue().equals(FawrySdk.Language.AR.getValue()))
            layoutManager =
                    new LinearLayoutManager(getActivity(),
                            LinearLayoutManager.HORIZONTAL,
                            true);

        installmentsList.setLayoutManager(layoutManager);

    }

    public final void submitAnonymousPayment(){

        CartManager.getInstance().payAnonymously(getActivity(),new OnRequestComplete() {
            @Override
            public void onSuccess(Object t) {
                // The response is stored before either branch runs, because sendPaymentResult and
                // the receipt both read it from CartManager.
                CartManager.getInstance().setAnonymousPayResponse((AnonymousPayResponse) t);
                // When receipts are skipped, the result goes straight to the SDK callback and the
                // payment activity closes. Otherwise the receipt screen is opened.
                if (FawryPluginAppClass.skipReciept) {
                    sendPaymentResult();
                    getActivity().finish();
                } else
                    openReceipt();
            }

            @Override
            public void onFailure(AppException appException) {

                UiUtils.showDialog(
                        getActivity(), getString(R.string.sdk_name),
                        appException.getExceptionMessage(),
                        getString(R.string.app_bar_close_button), null,
                        null,null, true);


            }
        });

    }

    public final void submitBillUpload(){

        CartManager.getInstance().uploadBill(getActivity(),new OnRequestComplete() {
            @Override
            public void onSuccess(Object t) {
                // Unlike the card path, a bill upload always opens the receipt; the skipReciept
                // flag is not checked here.
                CartManager.getInstance().setBillUploadResponse((BillUploadResponse) t);
                openReceipt();
            }

            @Override
            public void onFailure(AppException appException) {

                UiUtils.showDialog(
                        getActivity(), getString(R.string.sdk_name),
                        appException.getExceptionMessage(),
                        getString(R.string.app_bar_close_button), null,
                        null,null, true);

            }
        });

    }

    public final void submitMigsPayment(){
        CartManager.getInstance().sendMigsRequest(getActivity(),
                new OnRequestComplete() {
                    @Override
                    public void onSuccess(Object t) {
                        // The MIGS response is stored before authentication starts, so the
                        // activity can use it. The host must be a FawryPaymentActivity for this
                        // cast to succeed.
                        CartManager.getInstance().setMigsResponse((MigsResponseWrapper) t);
                        ((FawryPaymentActivity)getActivity()).startMigsAuthentication();
                    }

                    @Override
                    public void onFailure(AppException appException) {
                        UiUtils.showDialog(
                                getActivity(), getString(R.string.sdk_name),
                                appException.getExceptionMessage(),
                                getString(R.string.app_bar_close_button), null,
                                null,null, true);
                    }
                });
    }


}
