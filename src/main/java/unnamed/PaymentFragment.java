/*
 * Drives the payment step of a checkout stepper: the user picks a payment method from a chooser
 * dialog, may enter card details and a coupon, then continues to a confirmation screen. The chosen
 * method decides which card fields show and what fee is written into the cart's fixed-fees Cost,
 * built from the method's fixed and percentage fees and clamped by its limits. Shared state lives
 * in the CartManager, CardManager, ShippingManager and CouponManager singletons, which this
 * fragment reads and writes. A host activity implementing OnCostChange is asked to redraw costs
 * after changes, and onDestroy clears the cart's payment choices and zeroes the fee.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.models.Cost;
import com.selvetor.android.fawryplugin.models.CouponValidationRequest;
import com.selvetor.android.fawryplugin.models.CouponValidationResponse;
import com.selvetor.android.fawryplugin.models.DeliveryDataModel;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.models.WalletAccount;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomEditText;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;
import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;
import com.selvetor.android.fawryplugin.views.interfaces.ChooserListItemOnClickInterface;
import com.selvetor.android.fawryplugin.views.interfaces.OnChangeCardDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnChangeCardNumberListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnChangeFinancialServiceTypeListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteCardDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteCardNumberListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteExpiryDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCostChange;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.util.List;

/**
 * Implements the chooser and card-entry callback interfaces itself, so the chooser dialog and the
 * card text watchers call straight back into this instance.
 */
public class PaymentFragment extends StepperFragment
        implements ChooserListItemOnClickInterface, OnChangeFinancialServiceTypeListener, OnCompleteCardNumberListener, OnCompleteCardDateListener, OnChangeCardDateListener, OnChangeCardNumberListener, OnCompleteExpiryDateListener {
    /**
     * Refilled from CardManager each time the payment-method field is tapped, just before the
     * chooser opens.
     */
    private List<PaymentMethod> paymentMethods;
    /**
     * Null until a method is chosen or a single method is configured; type 0, 1 and 2 route to the
     * wallet, card and cash-on-delivery paths. As an instance field it can outlive a recreated
     * view, which is why the setup methods check it.
     */
    private PaymentMethod selectedPaymentMethod;
    /**
     * Set in onAttach only when the host implements OnCostChange and null otherwise, so every use
     * is guarded.
     */
    private OnCostChange costChangeListener;
    private View rootView;

    private FawryPluginCustomButton continueButton;

    // coupons
    private FawryPluginCustomEditText couponEditText;
    /**
     * The coupon views are looked up only when coupons are enabled in setupCouponViews, so they
     * stay null otherwise.
     */
    private FawryPluginCustomTextInputLayout couponInputLayout;
    private FawryPluginCustomButton couponSubmitButton;
    private View couponCardView;

    // cards
    private View cardDetailsCardView;
    /**
     * setCardFieldsVisible(false) clears these three fields; saveWalletAccount and
     * validateCardFields read them.
     */
    private FawryPluginCustomEditText cardNumberEditText, cardExpiryEditText, cardCvvEditText;
    private FawryPluginCustomTextInputLayout cardNumberInputLayout, cardExpiryInputLayout, cardCvvInputLayout;
    /**
     * Tapping the icon only shows the help image; nothing in this class hides it again.
     */
    private ImageView cvvHelpIconImageView, cvvHelpImageView;

    // payments
    private FawryPluginCustomTextInputLayout paymentMethodInputLayout;
    private FawryPluginCustomEditText paymentMethodEditText;
    private FawryPluginCustomTextView paymentMethodHintText;
    private View paymentMethodHintContainer;

    public PaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be stored before initViews runs, because every setup helper looks its
        // views up through this field.
        rootView = view;
        initViews(rootView);
    }

    @Override
    public void initViews(View view) {
        super.initViews(rootView);
        continueButton = (FawryPluginCustomButton) rootView.findViewById(R.id.continue_button);
        // On continue: hide the keyboard and validate. For type 1, store the typed card as a
        // WalletAccount; otherwise clear any stored account. Then move to the summary.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiUtils.hideSoftKeyBoard(getActivity(), continueButton);

                // isPaymentValid also sets the error on the first failing field, so a false result
                // shows only that message.
                if (isPaymentValid()) {
                    if (selectedPaymentMethod.getType() == 1) {
                        // Runs only after validation, so the fields hold a 16-digit number, a
                        // 4-digit expiry with a month of 1 to 12, and a 3-digit CVV.
                        saveWalletAccount();
                    } else {
                        // Clearing it keeps a card entered in an earlier attempt from reaching the
                        // summary with a non-card method.
                        CartManager.getInstance().setWalletAccount(null);
                    }
                    navigateToSummary();
                }
            }
        });
        // The card views must exist before the single-method branch below, because
        // applyCardPayment toggles and clears them.
        setupPaymentMethodViews();
        setupCardViews();
        setupCouponViews();
        addCostFragment();
        // check if a single payment method is configured in the SDK
        if (FawrySdk.paymentMethod != FawrySdk.PaymentMethod.ALL) {
            // getPaymentMethodByType returns null when the configured type is missing from the
            // merchant's enabled list; continue then reports that no method is selected.
            selectedPaymentMethod = CardManager.getInstance().getPaymentMethodByType(FawrySdk.paymentMethod.getType());
            if (FawrySdk.paymentMethod == FawrySdk.PaymentMethod.CREDIT_CARD) {
                // Only the card case gets extra setup here (fees and card-field visibility); the
                // hint view and the cost listener are not updated on this path.
                applyCardPayment();
            }
            // hide payment selection drop down
            hidePaymentSteps();
        }
    }

    private void navigateToSummary() {
        // The cart's payment method is set here and cleared again in onDestroy.
        UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(), new ConfirmationFragment(), false, true);
        CartManager.getInstance().setPaymentMethod(selectedPaymentMethod);
    }

    private void updateHintView() {
        // A hint id of -1 marks a method without a hint; otherwise the hint text is shown with
        // leading spaces.
        if (selectedPaymentMethod.getHintResId() != -1) {
            paymentMethodHintContainer.setVisibility(View.VISIBLE);
            getString(selectedPaymentMethod.getHintResId());
            paymentMethodHintText.setText("     " + getString(selectedPaymentMethod.getHintResId()));
        } else {
            paymentMethodHintContainer.setVisibility(View.GONE);
        }
    }

    private void onPaymentMethodChanged() {
        // update hint view
        updateHintView();
        // Unknown types fall back to the wallet path, which hides and clears the card fields.
        switch (selectedPaymentMethod.getType()) {
            case 0:
                applyWalletPayment();
                break;
            case 1:
                applyCardPayment();
                break;
            case 2:
                applyCashOnDelivery();
                break;
            default:
                applyWalletPayment();
        }
        // set fees
        applyCurrentFees();
        // Redraws only after the fee has been written, so the cost views read the new value.
        if (costChangeListener != null) {
            costChangeListener.redrawCostViews();
        }
    }

    private void applyCashOnDelivery() {
        // Order matters: the method's fee first, then the cash-on-delivery fee from the delivery
        // data, then the card fields are hidden.
        applyCurrentFees();
        updateDeliveryFees();
        setCardFieldsVisible(false);
    }

    private void applyWalletPayment() {
        applyCurrentFees();
        updateDeliveryFees();
        setCardFieldsVisible(false);
    }

    private void applyCardPayment() {
        applyCurrentFees();
        updateDeliveryFees();
        setCardFieldsVisible(true);
    }

    /**
     * Hiding also empties the three card fields, so switching away from card and back starts
     * blank. Setting the text also runs the watchers added in addCardTextWatchers.
     */
    private void setCardFieldsVisible(boolean isVisible) {
        if (isVisible) {
            cardDetailsCardView.setVisibility(View.VISIBLE);
        } else {
            cardDetailsCardView.setVisibility(View.GONE);
            // reset fields
            cardNumberEditText.setText("");
            cardCvvEditText.setText("");
            cardExpiryEditText.setText("");
        }
    }


    private void addCostFragment() {
        // Places a CostFragment inside total_payments_card_view under the tag cost_fragment_tag.
        UiUtils.addFragmentToFragment(this, R.id.total_payments_card_view, new CostFragment(), false, "cost_fragment_tag");
    }

    private void updateDeliveryFees() {
        // No selection, or any type other than 2, removes the cash-on-delivery fee from the cart.
        if (selectedPaymentMethod == null || selectedPaymentMethod.getType() != 2) {
            CartManager.getInstance().resetCodFees();
            return;
        }
        DeliveryDataModel deliveryData = ShippingManager.getInstance().getDeliveryData();
        // check if cash on delivery is selected
        if (deliveryData != null && selectedPaymentMethod.getType() == 2) {
            CartManager.getInstance().addCodFees(deliveryData.getCashOnDeliveryExtraFees());
        } else {
            CartManager.getInstance().resetCodFees();
        }
    }

    private void initCardFormatters() {
        MyFawryUtils.disableTextSelectionMenu(cardNumberEditText);
        MyFawryUtils.disableTextSelectionMenu(cardExpiryEditText);
        MyFawryUtils.disableTextSelectionMenu(cardCvvEditText);
    }

    @Override
    public void onDestroy() {
        // Clears what this step stored in the cart so a later checkout starts without it. Passing
        // null to applyFeesForMethod writes a fee of 0 into the fixed-fees Cost when that Cost
        // exists.
        super.onDestroy();
        CartManager.getInstance().setPaymentMethod(null);
        CartManager.getInstance().setAnonymousPaymentMigsParameter(null);
        CartManager.getInstance().setCouponValidationRequest(null);
        // reset fees
        applyFeesForMethod(null);
    }


    private void saveWalletAccount() {
        WalletAccount walletAccount = new WalletAccount();
        // Strips the spaces that formatting puts into the card number before storing it.
        walletAccount.setAccountNumber(cardNumberEditText.getText().toString().trim().replace(" ", ""));
        // Expects the text as MM/YY with a slash; "08/27" splits into month "08" and year "27".
        // Index 1 exists only when the slash is present.
        String[] expiryDateArray = cardExpiryEditText.getText().toString().trim().split(String.valueOf('/'));
        walletAccount.setExpiryDateMonth(expiryDateArray[0]);
        walletAccount.setExpiryDateYear(expiryDateArray[1]);
        walletAccount.setCvv(cardCvvEditText.getText().toString().trim());
        CartManager.getInstance().setWalletAccount(walletAccount);
    }

    private MyFawryUtils.FinancialServiceType getFinancialServiceType() {
        return CartManager.getInstance().getFinancialServiceType();
    }

    /**
     * This is the Cost object that applyFeesForMethod writes into; null means there is nothing to
     * update.
     */
    private Cost getCost() {
        return CartManager.getInstance().getFixedFeesCost();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads store a host that implements OnCostChange; if both run, the same
        // host is stored twice.
        if (activity instanceof OnCostChange) {
            costChangeListener = (OnCostChange) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overload does the same as the Activity one, for hosts that reach the fragment only
        // through onAttach(Context).
        if (context instanceof OnCostChange) {
            costChangeListener = (OnCostChange) context;
        }
    }


    private void setFinancialServiceType(MyFawryUtils.FinancialServiceType financialServiceType) {
        CartManager.getInstance().setFinancialServiceType(financialServiceType);
    }

    private void hidePaymentSteps() {
        // Hides the whole method selector, used when the SDK is configured for one payment method.
        rootView.findViewById(R.id.payment_method_and_steps_layout_id).setVisibility(View.GONE);
    }


    @Override
    public void notifyFinancialServiceTypeChanged(MyFawryUtils.FinancialServiceType financialServiceType) {
        // Only UNDEFINED, MASTER_CARD and VISA are stored; any other value leaves the previous
        // type in the cart. UNDEFINED makes validateCardFields reject the card number.
        if (financialServiceType == MyFawryUtils.FinancialServiceType.UNDEFINED) {
            setFinancialServiceType(MyFawryUtils.FinancialServiceType.UNDEFINED);
            DebugLog.logPlugin("notifyFinancialServiceTypeChanged() -> invalid type");
        } else if (financialServiceType == MyFawryUtils.FinancialServiceType.MASTER_CARD) {
            setFinancialServiceType(MyFawryUtils.FinancialServiceType.MASTER_CARD);
            DebugLog.logPlugin("notifyFinancialServiceTypeChanged() -> MASTER CARD");
        } else if (financialServiceType == MyFawryUtils.FinancialServiceType.VISA) {
            setFinancialServiceType(MyFawryUtils.FinancialServiceType.VISA);
            DebugLog.logPlugin("notifyFinancialServiceTypeChanged() -> VISA");
        }
    }


    @Override
    public void notifyCardNumberCompleted() {
        DebugLog.logPlugin("notifyCardNumberCompleted()");
        // Focus advances as each part completes: number to expiry, expiry to CVV, then on to the
        // continue button.
        cardExpiryEditText.requestFocus();
    }

    @Override
    public void notifyCardDateChanged() {
        DebugLog.logPlugin("notifyCardDateChanged()");
    }

    @Override
    public void notifyCardDateCompleted() {
        DebugLog.logPlugin("notifyCardDateCompleted()");
        // Moving focus to the continue button ends the card-entry focus chain.
        continueButton.requestFocus();
    }

    @Override
    public void notifyCardNumberChanged() {
        DebugLog.logPlugin("notifyCardNumberChanged()");

    }

    @Override
    public void onCompleteExpiryDateListener() {
        DebugLog.logPlugin("onCompleteExpiryDateListener()");
        // A completed expiry date moves focus on to the CVV field.
        cardCvvEditText.requestFocus();
    }

    private void addCardTextWatchers() {
        // The fragment passes itself for every listener parameter. CardDateWatcher is attached to
        // the CVV field, not the expiry field.
        cardNumberEditText.addTextChangedListener(new CardNumberWatcher(this, this, this));
        cardExpiryEditText.addTextChangedListener(new CardExpiryDateWatcher(this));
        cardCvvEditText.addTextChangedListener(new CardDateWatcher(this, this));
    }

    private boolean applyCurrentFees() {
        // Recomputes the fee for the current selection; with nothing selected, the fee becomes 0.
        return applyFeesForMethod(selectedPaymentMethod);
    }

    /**
     * Fee = fixed fee + order amount × percentage / 100, then clamped by capFees. For example,
     * fixed 5, order 200 and 2 percent give 5 + 4 = 9. Without an order amount only the fixed fee
     * is used and no clamp applies. Returns false when the cart has no fixed-fees Cost to write
     * into.
     */
    private boolean applyFeesForMethod(PaymentMethod paymentMethod) {
        double value = 0;
        if (paymentMethod != null) {
            value = paymentMethod.getFixedFees();
            if (CartManager.getInstance().getOrderAmountCost() != null) {
                value = value + (CartManager.getInstance().getOrderAmountCost().getValue() * paymentMethod.getPercentageFees() / 100);
                value = capFees(paymentMethod, value);
            }
        }
        if (getCost() != null) {
            getCost().setValue(value);
            return true;
        }
        return false;
    }

    private void setupCardViews() {
        cardDetailsCardView = rootView.findViewById(R.id.card_details_card_view);
        // On a first creation nothing is selected yet, so the card view starts hidden; after the
        // view is recreated, it follows the surviving selection.
        cardDetailsCardView.setVisibility(selectedPaymentMethod != null && selectedPaymentMethod.getType() == 1 ? View.VISIBLE : View.GONE);
        cardNumberInputLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_number_text_input_layout);
        cardNumberEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_number_edit_text);
        cardExpiryInputLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_expiry_date_text_input_layout);
        cardExpiryEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_expiry_date_edit_text);
        cardCvvInputLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_cvv_text_input_layout);
        cardCvvEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_cvv_edit_text);
        cvvHelpIconImageView = (ImageView) rootView.findViewById(R.id.cvv_help_icon_image_view);
        cvvHelpImageView = (ImageView) rootView.findViewById(R.id.cvv_help_image_view);
        // The help icon is mirrored horizontally when the SDK language is Arabic.
        if (FawrySdk.language.getValue().equals(FawrySdk.Language.AR.getValue())) {
            cvvHelpIconImageView.setRotationY(180);
        }
        cvvHelpIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cvvHelpImageView.setVisibility(View.VISIBLE);
            }
        });
        initCardFormatters();
        addCardTextWatchers();
    }

    private void setupCouponViews() {
        couponCardView = rootView.findViewById(R.id.coupon_card_view);
        // Coupons appear only when the merchant has a promo partner id. getPromoPartnerId2 needs
        // the merchant response to be loaded already.
        boolean couponEnable = !TextUtils.isEmpty(CardManager.getInstance().getPromoPartnerId2());
        if (couponEnable) {
            couponCardView.setVisibility(View.VISIBLE);
            couponEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.coupon_edit_text);
            couponInputLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.coupon_text_input_layout);
            couponSubmitButton = (FawryPluginCustomButton) rootView.findViewById(R.id.coupon_submit_btn);
            couponSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean valid = true;
                    // An empty code only sets an error on the field; no request is sent.
                    if (TextUtils.isEmpty(couponEditText.getText())) {
                        UiUtils.setTextInputLayoutErrorMessage(couponInputLayout, getString(R.string.invalid_value_coupon_code));
                        valid = false;
                    }

                    if (valid) {
                        // The request carries the upper-cased language code, the typed code, the
                        // partner id, the bill items and the order amount, so the cart must
                        // already hold an order amount cost.
                        final CouponValidationRequest couponValidationRequest = new CouponValidationRequest(FawrySdk.language.getValue().toUpperCase(), couponEditText.getText().toString(),
                                CardManager.getInstance().getPromoPartnerId2(), CouponManager.getInstance().getBillItems(), CartManager.getInstance().getOrderAmountCost().getValue());
                        CouponManager.getInstance().validateCoupon(PaymentFragment.this.getActivity(), couponValidationRequest, new OnRequestComplete() {
                            @Override
                            public void onSuccess(Object result) {
                                // On success the field and the button are disabled, so a coupon
                                // can be applied at most once while this view lives.
                                couponEditText.setEnabled(false);
                                couponSubmitButton.setEnabled(false);
                                final CouponValidationResponse response = (CouponValidationResponse) result;
                                UiUtils.showDialog(PaymentFragment.this.getActivity(), getString(R.string.popups_title), response.getGiftDescription(),
                                        getString(R.string.close_dilog_button), null, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Discounts are applied only when the dialog's close
                                                // action runs. Fees are then recomputed, the request
                                                // is kept in the cart (cleared in onDestroy) and the
                                                // cost views are redrawn.
                                                CartManager.getInstance().applyDiscounts(response.getMatchedItems(), response.getDiscountAmount());
                                                applyCurrentFees();
                                                CartManager.getInstance().setCouponValidationRequest(couponValidationRequest);
                                                if (costChangeListener != null) {
                                                    costChangeListener.redrawCostViews();
                                                }
                                            }
                                        }, null, false);
                            }

                            @Override
                            public void onFailure(AppException error) {

                            }
                        });
                    }
                }
            });
        }
    }

    private void setupPaymentMethodViews() {
        paymentMethodInputLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.payment_method_text_input_layout);
        paymentMethodEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.payment_method_edit_text);
        paymentMethodHintContainer = rootView.findViewById(R.id.payment_method_hint_container);
        paymentMethodHintText = (FawryPluginCustomTextView) rootView.findViewById(R.id.payment_method_hint_text_view);
        // The hint shows here only when a selection survived from an earlier view of this
        // fragment.
        paymentMethodHintContainer.setVisibility(selectedPaymentMethod != null ? View.VISIBLE : View.GONE);
        if (selectedPaymentMethod != null) {
            updateHintView();
        }
        paymentMethodEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is fetched again on every tap, so the filtering in getPaymentMethods
                // uses the current delivery data.
                paymentMethods = CardManager.getInstance().getPaymentMethods();
                showChooserDialog(paymentMethods, getString(R.string.payment_method_spinner_title));
            }
        });
    }

    private boolean isPaymentValid() {
        boolean valid = true;
        // With no method chosen, the error goes on the selector. Only type 1 needs the card
        // checks; every other type passes.
        if (selectedPaymentMethod == null) {
            UiUtils.setTextInputLayoutErrorMessage(paymentMethodInputLayout, getString(R.string.select_payment_method));
            valid = false;
        } else if (selectedPaymentMethod.getType() == 1) {
            valid = validateCardFields();
        }
        return valid;
    }

    private boolean validateCardFields() {
        boolean valid = true;
        // Spaces and the slash are removed before the length checks: "1234 5678 9012 3456" becomes
        // 16 digits, and "08/27" becomes "0827".
        String cardNumber = cardNumberEditText.getText().toString().replace(" ", "").trim();
        String cvv = cardCvvEditText.getText().toString();
        String expiryDate = cardExpiryEditText.getText().toString().replace("/", "").trim();
        boolean isCardNumberValid = cardNumber != null && cardNumber.length() == 16;
        boolean isCVVValid = cvv != null && cvv.length() == 3;
        boolean isExpiryDateLengthValid = expiryDate != null && expiryDate.length() == 4;
        // The month is the first two digits and must be 1 to 12, so "13/25" gives 13 and fails. It
        // is parsed only after the length check has passed.
        boolean isExpiryDateMonthValid = isExpiryDateLengthValid && Integer.valueOf(expiryDate.substring(0, 2)) > 0 && Integer.valueOf(expiryDate.substring(0, 2)) < 13;

        // Checks stop at the first bad field, in the order number, expiry, CVV, so only one error
        // shows at a time. A 16-digit number is still rejected while the card type is UNDEFINED.
        if (!isCardNumberValid || getFinancialServiceType() == MyFawryUtils.FinancialServiceType.UNDEFINED) {
            UiUtils.setTextInputLayoutErrorMessage(cardNumberInputLayout, getString(R.string.invalid_value_card_number));
            valid = false;
        } else if (!isExpiryDateLengthValid || !isExpiryDateMonthValid || MyFawryUtils.isExpiredDate(cardExpiryEditText.getText().toString())) {
            UiUtils.setTextInputLayoutErrorMessage(cardExpiryInputLayout, getString(R.string.invalid_value_card_exp_date));
            valid = false;
        } else if (!isCVVValid) {
            UiUtils.setTextInputLayoutErrorMessage(cardCvvInputLayout, getString(R.string.invalid_value_card_cvc));
            valid = false;
        } else {
            // Reaching this branch means every check passed, so this evaluates to true.
            valid = isCardNumberValid && isCVVValid && isExpiryDateLengthValid;
        }
        return valid;
    }

    @Override
    public String getTitle() {
        return getString(R.string.payment_stepper_title);
    }

    @Override
    public void onChooserListItemClick(Object item) {
        // Items of any other type are ignored.
        if (item instanceof PaymentMethod) {
            selectPaymentMethod((PaymentMethod) item);
        }
    }

    private void selectPaymentMethod(PaymentMethod paymentMethod) {
        // Methods are compared by title, so picking the one already selected does nothing; an
        // unsupported pick leaves the previous choice in place.
        if (selectedPaymentMethod == null || (selectedPaymentMethod != null && !selectedPaymentMethod.getItemTitle().equals(paymentMethod.getItemTitle()))) {
            if (isPaymentMethodSupported(paymentMethod)) {
                selectedPaymentMethod = paymentMethod;
                paymentMethodEditText.setText(selectedPaymentMethod.getItemTitle());
                onPaymentMethodChanged();
            }
        }
    }

    private boolean isPaymentMethodSupported(PaymentMethod selectedPaymentMethod) {
        DeliveryDataModel deliveryData = ShippingManager.getInstance().getDeliveryData();
        // Mirrors CardManager.isCodBlocked: cash on delivery is refused with a toast when the
        // delivery data reports its fees outside the allowed range.
        if (deliveryData != null && selectedPaymentMethod.getType() == 2 && deliveryData.isCodFeesViolateAllowedRange()) {
            Toast.makeText(getActivity(), selectedPaymentMethod.getName() + " isn't supported by the " + deliveryData.getName(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private double capFees(PaymentMethod paymentMethod, double value) {
        // Limits apply only to methods with a percentage fee, and -1 means no bound. With min 10
        // and max 50, a fee of 9 becomes 10, 60 becomes 50 and 30 stays. With only one bound set,
        // the in-range test is skipped and that bound alone clamps.
        if (paymentMethod.getPercentageFees() != 0) { // try to cap
            if (paymentMethod.getMaxPercentageFees() != -1
                    && paymentMethod.getMinPercentageFees() != -1
                    && value >= paymentMethod.getMinPercentageFees()
                    && value <= paymentMethod.getMaxPercentageFees()) {
                return value;
            } else if (paymentMethod.getMaxPercentageFees() != -1 && value > paymentMethod.getMaxPercentageFees()) {
                value = paymentMethod.getMaxPercentageFees();
            } else if (paymentMethod.getMinPercentageFees() != -1 && value < paymentMethod.getMinPercentageFees()) {
                value = paymentMethod.getMinPercentageFees();
            }
        }
        return value;

    }

    private void showChooserDialog(List<? extends ChooserListDialogItemInterface> itemList, String title) {
        // The dialog is built before the list is checked but shown only for a non-empty list; a
        // null or empty list shows an error toast instead.
        ChooserDialog chooserDialog = (ChooserDialog) ChooserDialog.showChooserDialog(getActivity(), this,
                title, 0, itemList);
        if (itemList == null || itemList.isEmpty()) {
            Toast.makeText(getActivity(), "error occurred", Toast.LENGTH_SHORT).show();
        } else {
            chooserDialog.show();
        }
    }
}
