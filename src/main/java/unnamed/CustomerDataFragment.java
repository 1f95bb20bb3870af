/*
 * Stepper step that collects the customer's email and mobile number, or reuses the saved customer
 * when FawryPluginAppClass.skipCustomerInput is set. On continue the inputs are validated and
 * stored as CustomerData in CustomerDataManager. The flow then goes to ShippingFragment when
 * shipping is mandatory. Otherwise the cart's order amount is refreshed and ConfirmationFragment
 * (for kiosk payment) or PaymentFragment is added. Views are bound from the root view saved in
 * onViewCreated, so validation and navigation work only after the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.models.Bill;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.Cost;
import com.selvetor.android.fawryplugin.models.CustomerData;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomEditText;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * customer data fragment to enter customer data in it
 */

public class CustomerDataFragment extends StepperFragment {


    public FawryPluginCustomButton continueButton;
    public FawryPluginCustomEditText emailEditText;
    public FawryPluginCustomEditText phoneEditText;
    public FawryPluginCustomTextInputLayout emailInputLayout;
    public FawryPluginCustomTextInputLayout phoneInputLayout;
    public View rootView;


    public CustomerDataFragment() {

    }


    @Override
    public String getTitle() {
        return getString(R.string.customer_data_stepper_header);
    }

    /**
     * Recomputes "order_amount" with Bill.getBillItemsCost over a copy of the cart items, rather
     * than with CartManager.recalculateOrderAmount. If that throws AppException, the trace is
     * printed and the previous amount stays.
     */
    public final void updateOrderAmount() {
        List<BillItem> billItems = new ArrayList<>();
        billItems.addAll(CartManager.getInstance().getBillItems());
        Bill orderBill = new Bill(billItems);
        try {
            CartManager.getInstance().updateOrderAmount(new Cost(R.string.cost_order_amount, "order_amount", orderBill.getBillItemsCost()));
        } catch (AppException e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved before initViews, because bindViews looks up every view through this field rather
        // than through the parameter.
        rootView = view;
        initViews(view);
    }

    /**
     * Looks up the PaymentMethod whose type matches the one given to FawrySdk and stores it in the
     * cart, where buildBillRequest later reads it. FawrySdk.paymentMethod must be non-null here.
     */
    public final void saveSelectedPaymentMethod() {
        PaymentMethod selectedPaymentType = CardManager.getInstance().getPaymentMethodByType(FawrySdk.paymentMethod.getType());
        CartManager.getInstance().setPaymentMethod(selectedPaymentType);
    }

    public final void bindViews() {
        emailInputLayout = rootView.findViewById(R.id.email_text_input_layout);
        emailEditText = rootView.findViewById(R.id.email_edit_text);
        phoneInputLayout = rootView.findViewById(R.id.phone_text_input_layout);
        phoneEditText = rootView.findViewById(R.id.phone_edit_text);
        continueButton = rootView.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideSoftKeyBoard(getActivity(), continueButton);
                submitCustomerData();
            }
        });
    }

    public final boolean validateInputs() {
        String emailInput = emailEditText.getText().toString().trim();
        String mobileNumberInput = phoneEditText.getText().toString().trim();
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
                + "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        boolean validationPassed = !emailInput.isEmpty() && emailInput.matches(EMAIL_PATTERN);

        if (!validationPassed)
            UiUtils.setTextInputLayoutErrorMessage(emailInputLayout,
                    getString(R.string.mail_validation_error_message));
        else if (!MyFawryUtils.isValidMobileNumber(mobileNumberInput)) {
            UiUtils.setTextInputLayoutErrorMessage(phoneInputLayout,
                    getString(R.string.mobile_number_validation_error_message));
            validationPassed = false;
        }
        else {
            validationPassed = true;

        }

        return validationPassed;
    }

    /**
     * Same checks as validateInputs, but on the stored CustomerData. Returns false with no message
     * when there is no manager or no saved data. Errors go to the input layouts, so bindViews must
     * have run first.
     */
    public final boolean validateSavedCustomer(){
        boolean validationPassed = false;
        if(CustomerDataManager.getInstance() != null && CustomerDataManager.getInstance().getCustomerData() != null) {
            String emailInput = CustomerDataManager.getInstance().getCustomerData().getEmail();
            String mobileNumberInput = CustomerDataManager.getInstance().getCustomerData().getMobileNumber();
            String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
                    + "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

            validationPassed = !emailInput.isEmpty() && emailInput.matches(EMAIL_PATTERN);

            if (!validationPassed)
                UiUtils.setTextInputLayoutErrorMessage(emailInputLayout,
                        getString(R.string.mail_validation_error_message));
            else if (!MyFawryUtils.isValidMobileNumber(mobileNumberInput)) {
                UiUtils.setTextInputLayoutErrorMessage(phoneInputLayout,
                        getString(R.string.mobile_number_validation_error_message));
                validationPassed = false;
            }
            else {
                validationPassed = true;

            }
        }

        return validationPassed;
    }

    /**
     * Used on the skip-input path. Stops when the saved customer fails validation, otherwise
     * routes exactly like submitCustomerData without saving new data.
     */
    public final void proceedToNextStep(){
        if(!validateSavedCustomer()) return;
        if (CardManager.getInstance().isShippingMandatory()) {
            UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(), new ShippingFragment(), false, true, "shipping_fragment_tag");
        } else {
            this.updateOrderAmount();

            // For FAWRY_KIOSK the confirmation step is added and the matching payment method is
            // stored in the cart here. Every other method goes to PaymentFragment without a method
            // being set at this point.
            if (FawrySdk.paymentMethod == FawrySdk.PaymentMethod.FAWRY_KIOSK) {
                UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(), new ConfirmationFragment(), false, true);
                this.saveSelectedPaymentMethod();
            } else {
                UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(), new PaymentFragment(), false, true, "payment_fragment_tag");
            }

        }
    }

    /**
     * Once validation passes, replaces any saved customer with the trimmed email and phone from
     * the fields. The order amount is refreshed only on the branch without shipping.
     */
    public final void submitCustomerData() {
        if (!validateInputs()) return;

        String emailInput = emailEditText.getText().toString().trim();
        String mobileNumberInput = phoneEditText.getText().toString().trim();

        CustomerData customerData = new CustomerData(emailInput, mobileNumberInput);
        CustomerDataManager.getInstance().setCustomerData(customerData);

        if (CardManager.getInstance().isShippingMandatory()) {
            UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(), new ShippingFragment(), false, true, "shipping_fragment_tag");
        } else {
            this.updateOrderAmount();

            if (FawrySdk.paymentMethod == FawrySdk.PaymentMethod.FAWRY_KIOSK) {
                UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(), new ConfirmationFragment(), false, true);
                this.saveSelectedPaymentMethod();
            } else {
                UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(), new PaymentFragment(), false, true, "payment_fragment_tag");
            }

        }
    }

    @Override
    public void initViews(View rootView) {
        // Passes the saved rootView field, not the parameter. Both hold the view from
        // onViewCreated when called from there.
        super.initViews(this.rootView);
        this.bindViews();

        // With skipCustomerInput the continue button is hidden and the step tries to advance at
        // once using the saved customer data.
        if (FawryPluginAppClass.skipCustomerInput){
            continueButton.setVisibility(View.INVISIBLE);
            proceedToNextStep();
        }else{
            continueButton.setVisibility(View.VISIBLE);
        }

    }


}
