/*
 * Base for the checkout step screens. initViews puts the subclass title in the stepper header,
 * shows all step icons unselected and then highlights the current step. It always wires the action
 * bar buttons, whether or not the header exists. Whether shipping is mandatory sets the step
 * count: with four steps, shipping is step two, payment step three and confirmation step four;
 * with three steps, payment is step two and confirmation step three. Subclasses change behaviour
 * by overriding getTitle, the enable checks, cancelButtonLabel and the action factories. The
 * result helpers read the bill upload response for payment types other than 1 and the anonymous
 * pay response for type 1, and sendPaymentResult passes these values to the SDK callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.activities.BaseActivity;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;

public class StepperFragment extends Fragment {
    public ImageView stepOneImage;
    public ImageView stepTwoImage;
    public ImageView stepThreeImage;
    public ImageView stepFourImage;
    public View separatorThreeView;
    public final int stepOneSelectedIcon = R.drawable.step1_selected;
    public final int stepTwoSelectedIcon = R.drawable.step2_selected;
    public final int stepThreeSelectedIcon = R.drawable.step3_selected;
    public final int stepFourSelectedIcon = R.drawable.step4_selected;
    /**
     * Set in both onAttach overloads; the Context overload sets it only when the context is an
     * AppCompatActivity. updateStepIcon uses this field, while showStepIcons uses getActivity.
     */
    public Activity hostActivity;
    /**
     * Taken from whether shipping is mandatory, and only when the header exists. updateStepIcon
     * reads it to choose which icon to highlight.
     */
    public boolean hasFourSteps;

    public void initViews(View rootView){
        FawryPluginCustomTextView headerTextView =
                rootView.findViewById(R.id.stepper_header_text_view);
        // Layouts without the stepper header skip all step icon work, but still get their action
        // bar buttons.
        if (headerTextView != null){
            headerTextView.setText(getTitle());
            headerTextView.setVisibility(View.VISIBLE);

            stepOneImage = rootView.findViewById(R.id.step_one_view);
            stepTwoImage = rootView.findViewById(R.id.step_two_view);
            stepThreeImage = rootView.findViewById(R.id.step_three_view);
            stepFourImage = rootView.findViewById(R.id.step_four_view);
            separatorThreeView = rootView.findViewById(R.id.separator_three);

            hasFourSteps = CardManager.getInstance().isShippingMandatory();
            // In a three-step flow, the fourth icon and the separator before it are removed from
            // the layout.
            if (!hasFourSteps){
                stepFourImage.setVisibility(View.GONE);
                separatorThreeView.setVisibility(View.GONE);
            }

            showStepIcons();
            updateStepIcon();
        }
        setupActionButtons();
    }

    /**
     * Run 100 ms after a back tap, through setupBackButton.
     */
    public Runnable createBackAction(){
        return new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        };
    }

    public final String resultMessageCode(){
        // The response for the payment type used must already be stored on CartManager before this
        // is called.
        return CartManager.getInstance().getPaymentMethod().getType() != 1
                ? CartManager.getInstance().getBillUploadResponse().getMessageCode()
                : CartManager.getInstance().getAnonymousPayResponse().getMessageCode();
    }

    public final long expiryDate() {
        // Card payments give -1, because only the bill upload response carries an expiry date.
        return CartManager.getInstance().getPaymentMethod().getType() != 1
                ? CartManager.getInstance().getBillUploadResponse().getBillInfo().getBillInfo().getExpiryDate()
                : -1;
    }

    public final String billingAccount() {
        return CartManager.getInstance().getPaymentMethod().getType() != 1
                ? CartManager.getInstance().getBillUploadResponse().getBillInfo().getBillInfo().getBillingAccount()
                : CartManager.getInstance().getAnonymousPayResponse().getPaymentResponseInfo().getBillingAccount();
    }

    public String cancelButtonLabel(){
        return getString(R.string.app_bar_cancel_button);
    }

    public Runnable createFinishAction(){

        return new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        };

    }

    public void sendPaymentResult(){

        Intent fawryResultIntent = new Intent();
        // Status 200 counts as success; any other value is reported as failure.
        int requestStatusCode = CartManager.getInstance().getPaymentMethod().getType() != 1 ?
                CartManager.getInstance().getBillUploadResponse().getStatusCode() :
                CartManager.getInstance().getAnonymousPayResponse().getStatusCode();
        if (requestStatusCode == 200) {
            // Example: a card payment with status 200 sends request_result 200, the billing
            // account as trx_id, -1 as expiry_date_key, and the launching intent's custom_param.
            // The same extras go to paymentOperationSuccess.
            fawryResultIntent.putExtra("request_result", 200);
            fawryResultIntent.putExtra("trx_id",billingAccount());
            fawryResultIntent.putExtra("expiry_date_key",expiryDate());
            fawryResultIntent.putExtra("custom_param",getActivity().getIntent().getSerializableExtra("custom_param"));

            FawrySdk.fawrySdkCallback.paymentOperationSuccess(billingAccount(),fawryResultIntent.getExtras());
        } else {
            // On failure, request_result is 199 and the response's message code goes both into the
            // extras and to paymentOperationFailure.
            fawryResultIntent.putExtra("request_result", 199);
            fawryResultIntent.putExtra("error_message", resultMessageCode());
            fawryResultIntent.putExtra("custom_param",getActivity().getIntent().getSerializableExtra("custom_param"));

            FawrySdk.fawrySdkCallback.paymentOperationFailure(resultMessageCode(),fawryResultIntent.getExtras());
        }
    }

    public final void showStepIcons() {
        UiUtils.setDrawableToImageView(getActivity(), stepOneImage, R.drawable.step1);
        UiUtils.setDrawableToImageView(getActivity(), stepTwoImage, R.drawable.step2);
        UiUtils.setDrawableToImageView(getActivity(), stepThreeImage, R.drawable.step3);
        UiUtils.setDrawableToImageView(getActivity(), stepFourImage, R.drawable.step4);
    }

    public final void updateStepIcon(){
        // Subclasses not named in this chain get no highlighted icon.
        if (this instanceof CustomerDataFragment){
            UiUtils.setDrawableToImageView(hostActivity, stepOneImage, stepOneSelectedIcon);
        } else if (this instanceof ShippingFragment) {
            UiUtils.setDrawableToImageView(hostActivity, stepTwoImage, stepTwoSelectedIcon);
        }else if(this instanceof PaymentFragment){
            if(hasFourSteps){
                UiUtils.setDrawableToImageView(hostActivity, stepThreeImage, stepThreeSelectedIcon);
            }else{
                UiUtils.setDrawableToImageView(hostActivity, stepTwoImage, stepTwoSelectedIcon);
            }
        }else if(this instanceof ConfirmationFragment){
            if (hasFourSteps){
                UiUtils.setDrawableToImageView(hostActivity, stepFourImage, stepFourSelectedIcon);
            } else {
                UiUtils.setDrawableToImageView(hostActivity, stepThreeImage, stepThreeSelectedIcon);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only AppCompatActivity contexts are stored here; onAttach(Activity) covers activities in
        // general.
        if(context instanceof AppCompatActivity){
            this.hostActivity = (Activity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    /**
     * Configures the secondary (exit) button and the back button of the hosting activity's
     * action bar.
     */
    public final void setupActionButtons(){
        // The host must be a BaseActivity. The buttons belong to its base root view, not to this
        // fragment's layout.
        View actionBarView = ((BaseActivity)getActivity()).getBaseRootView();
        FawryPluginCustomButton secondaryButton = actionBarView.findViewById(R.id.button_secondary_action);
        final ImageView backButton = actionBarView.findViewById(R.id.action_back_imageView);
        setupSecondaryButton(secondaryButton);
        setupBackButton(backButton);
    }

    public final void setupSecondaryButton(FawryPluginCustomButton secondaryButton){
        // When exit is disabled, INVISIBLE keeps the button's space in the action bar. When
        // enabled, a tap asks for confirmation, and only the exit choice runs createFinishAction.
        if (isExitEnabled()){
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(cancelButtonLabel());
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UiUtils.showDialog(getActivity(), getString(R.string.sdk_name),
                            getString(R.string.are_you_sure_you_want_to_exit),
                            getString(R.string.exit_button),
                            getString(R.string.cancel_button),
                            createFinishAction(),
                            null, true);
                }
            });
        }else {
            secondaryButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void setupBackButton(final ImageView backButton){
        if (isBackEnabled()){
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back action runs 100 ms after the tap, through the button's message
                    // queue.
                    backButton.postDelayed(createBackAction(), 100);
                }
            });
        }else {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    public String getTitle(){
        // Empty by default; subclasses supply the header text.
        return "";
    }

    public boolean isBackEnabled(){
        return true;
    }

    public boolean isNextEnabled(){
        return true;
    }

    public boolean isExitEnabled(){
        return true;
    }
}
