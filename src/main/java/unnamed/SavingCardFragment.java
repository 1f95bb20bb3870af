/*
 * Collects a payment card's number, expiry date and CVV and asks the SDK to save it as a token.
 * Text watchers report typing progress back through the listener interfaces. These callbacks move
 * focus along the chain number → expiry → CVV → submit and record the detected card type in
 * CartManager. On submit, validateInput checks the fields and a SavingCardRequest is built from
 * the card plus the customer and merchant fields held on FawrySdk. SavingCardManager then sends
 * it. A 200 answer shows a dialog whose close button returns the card token with RESULT_OK. Back
 * and close return RESULT_CANCELED carrying lastError.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.exceptions.FawryException;
import com.selvetor.android.fawryplugin.models.FawryCardToken;
import com.selvetor.android.fawryplugin.models.FawryError;
import com.selvetor.android.fawryplugin.models.SavingCardRequest;
import com.selvetor.android.fawryplugin.models.SavingCardResponse;
import com.selvetor.android.fawryplugin.models.WalletAccount;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomEditText;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;
import com.selvetor.android.fawryplugin.views.interfaces.OnChangeCardDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnChangeCardNumberListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnChangeFinancialServiceTypeListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteCardDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteCardNumberListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteExpiryDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

/**
 * Implements the listener interfaces so that the fragment itself receives every watcher callback.
 */
public class SavingCardFragment extends StepperFragment implements
        OnChangeCardNumberListener,
        OnChangeFinancialServiceTypeListener,
        OnCompleteCardNumberListener,
        OnChangeCardDateListener,
        OnCompleteExpiryDateListener,
        OnCompleteCardDateListener {

    public FawryPluginCustomEditText cardNumberEditText;
    public FawryPluginCustomTextInputLayout cardNumberInputLayout;
    public FawryPluginCustomEditText cardExpiryDateEditText;
    public FawryPluginCustomTextInputLayout cardExpiryDateInputLayout;
    public FawryPluginCustomEditText cardCvvEditText;
    public FawryPluginCustomTextInputLayout cardCvvInputLayout;
    public ImageView cvvHelpIconImageView;
    public ImageView cvvHelpImageView;
    public FawryPluginCustomButton submitButton;
    public View rootView;
    /**
     * Set only when a save request fails or is refused; finishWithError wraps it into the cancel
     * result, and it is null if no request has failed.
     */
    public AppException lastError;

    @Override public String cancelButtonLabel() {
        return getString(R.string.app_bar_close_button);
    }

    /**
     * Back and close share the same exit: a cancelled result carrying the last error.
     */
    @Override public Runnable createBackAction() {
        return new Runnable() {
            @Override public void run() {
                finishWithError();
            }
        };
    }

    @Override public Runnable createFinishAction() {
        return new Runnable() {
            @Override public void run() {
                finishWithError();
            }
        };
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saving_card, container, false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // rootView must be set before initViews, which reads the field rather than its argument.
        initViews(rootView);
    }

    @Override public void initViews(View view) {

        super.initViews(rootView);

        submitButton = rootView.findViewById(R.id.submit_button);

        // The listener is attached before bindViews runs, which is fine because the input fields
        // are only read when a click happens.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UiUtils.hideSoftKeyBoard(getActivity(), submitButton);

                // When validation fails, nothing is sent; the failing field already shows its
                // error message.
                if (validateInput()) {
                    // read card info
                    WalletAccount account = readWalletAccount();
                    SavingCardRequest savingCardRequest = new SavingCardRequest(account.getAccountNumber(),
                            account.getCvv(),
                            account.getExpiryDateMonth(),
                            account.getExpiryDateYear(),
                            FawrySdk.customerProfileId,
                            FawrySdk.customerMobileNumber,
                            FawrySdk.customerEmail,
                            FawrySdk.merchantID);
                    SavingCardManager.getInstance().saveCard(getActivity(), savingCardRequest, new OnRequestComplete() {
                        @Override public void onSuccess(final Object response) {
                            // The parser passes on an answer with a status other than 200 when it has no
                            // failure details; here it is a refusal, not a saved card.
                            SavingCardResponse savingCardResponse = (SavingCardResponse) response;
                            if (savingCardResponse.getStatusCode() != 200) {
                                // The refusal is shown to the user and then passed to onFailure,
                                // so lastError holds it if the user leaves through back or close.
                                FawryException refusal = new FawryException(savingCardResponse.getStatusCode(), savingCardResponse.getMessageCode(), savingCardResponse.getFailureDetails());
                                ErrorDialogs.showFawryError(getActivity(), refusal);
                                onFailure(refusal);
                                return;
                            }

                            String tile = getString(R.string.popups_title);
                            String message = getString(R.string.your_card_has_been_added_successfully);
                            String positiveText = getString(R.string.close_dilog_button);
                            Runnable positiveAction = new Runnable() {
                                @Override public void run() {
                                    FawryCardToken card = savingCardResponse.getFawryCardToken();

                                    // create the intent
                                    Intent intent = new Intent();

                                    intent.putExtra("card_token", card);
                                    intent.putExtra("custom_param", getActivity().getIntent().getSerializableExtra("custom_param"));

                                    // set the result
                                    getActivity().setResult(Activity.RESULT_OK, intent);

                                    // finish
                                    getActivity().finish();
                                }
                            };
                            String negativeText = null;
                            Runnable negativeAction = null;
                            // Not cancelable, so the dialog can be left only through its close
                            // button, which returns the token and finishes the activity.
                            boolean cancelable = false;
                            UiUtils.showDialog(getActivity(),
                                    tile,
                                    message,
                                    positiveText,
                                    negativeText,
                                    positiveAction,
                                    negativeAction,
                                    cancelable);


                        }

                        @Override public void onFailure(AppException error) {
                            // Only records the error; the screen stays open so the user can
                            // correct the input or leave, and leaving reports it.
                            lastError = error;}
                    });

                }
            }

        });
        bindViews();
    }

    public final void bindViews() {
        FawryPluginCustomTextView screenTitleTextView = rootView.findViewById(R.id.screen_title_text_view);


        // bind views
        cardNumberInputLayout = rootView.findViewById(R.id.card_number_text_input_layout);
        cardNumberEditText = rootView.findViewById(R.id.card_number_edit_text);


        cardExpiryDateInputLayout = rootView.findViewById(R.id.card_expiry_date_text_input_layout);
        cardExpiryDateEditText = rootView.findViewById(R.id.card_expiry_date_edit_text);

        cardCvvInputLayout = rootView.findViewById(R.id.card_cvv_text_input_layout);
        cardCvvEditText = rootView.findViewById(R.id.card_cvv_edit_text);

        cvvHelpIconImageView = rootView.findViewById(R.id.cvv_help_icon_image_view);
        cvvHelpImageView = rootView.findViewById(R.id.cvv_help_image_view);

        // mirror the help icon for Arabic
        if (FawrySdk.language.getValue().equals(FawrySdk.Language.AR.getValue())) {
            cvvHelpIconImageView.setRotationY(180);
        }
        // show cvv help image
        cvvHelpIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Once shown, the CVV help image stays visible; nothing in this class hides it
                // again.
                cvvHelpImageView.setVisibility(View.VISIBLE);
            }
        });

        // Runs after the lookups above, because both helpers use the bound edit texts.
        setupInputFormatting();
        attachTextWatchers();
    }

    public final void attachTextWatchers() {
        // Allow fragment to react to edit text value changes.
        cardNumberEditText.addTextChangedListener(new CardNumberWatcher(this, this, this));
        // The expiry watcher reports completion through onCompleteExpiryDateListener, which moves
        // focus to the CVV field.
        cardExpiryDateEditText.addTextChangedListener(new CardExpiryDateWatcher(this));
        // The CVV field is watched by CardDateWatcher, so the card-date callbacks below relate to
        // that field.
        cardCvvEditText.addTextChangedListener(new CardDateWatcher(this, this));
    }

    /**
     * Each of the three input fields has its text-selection menu turned off.
     */
    public final void setupInputFormatting() {
        MyFawryUtils.disableTextSelectionMenu(cardNumberEditText);
        MyFawryUtils.disableTextSelectionMenu(cardExpiryDateEditText);
        MyFawryUtils.disableTextSelectionMenu(cardCvvEditText);
    }

    @Override public void notifyCardNumberChanged() {
        DebugLog.logPlugin("notifyCardNumberChanged()");
    }

    @Override
    public void notifyFinancialServiceTypeChanged(MyFawryUtils.FinancialServiceType financialServiceType) {
        // The type is stored before logging; validateInput reads it back through
        // getFinancialServiceType, and UNDEFINED blocks submission.
        CartManager.getInstance().setFinancialServiceType(financialServiceType);
        if (financialServiceType == MyFawryUtils.FinancialServiceType.UNDEFINED) {
            DebugLog.logPlugin("notifyFinancialServiceTypeChanged() -> invalid type");
        } else if (financialServiceType == MyFawryUtils.FinancialServiceType.MASTER_CARD) {
            DebugLog.logPlugin("notifyFinancialServiceTypeChanged() -> MASTER CARD");
        } else if (financialServiceType == MyFawryUtils.FinancialServiceType.VISA) {
            DebugLog.logPlugin("notifyFinancialServiceTypeChanged() -> VISA");
        }
    }

    @Override public void notifyCardNumberCompleted() {
        DebugLog.logPlugin("notifyCardNumberCompleted()");
        // focus the next field
        cardExpiryDateEditText.requestFocus();
    }

    @Override public void notifyCardDateChanged() {
        DebugLog.logPlugin("notifyCardDateChanged()");
    }

    @Override public void onCompleteExpiryDateListener() {
        DebugLog.logPlugin("onCompleteExpiryDateListener()");
        // focus the next field
        cardCvvEditText.requestFocus();
    }

    @Override public void notifyCardDateCompleted() {
        DebugLog.logPlugin("notifyCardDateCompleted()");
        // focus the next field
        submitButton.requestFocus();
    }

    /**
     * Checks the fields in order (number, expiry, CVV) and marks only the first invalid one before
     * returning false. For example, "4111 1111 1111 1111" becomes 16 characters. An expiry of
     * "04/27" becomes "0427", so month 4 passes and month 13 would fail. The CVV is checked
     * untrimmed and must be exactly 3 characters.
     */
    public final boolean validateInput() {

        String cardNumberText = cardNumberEditText.getText().toString().replace(" ", "").trim();

        String cvv = cardCvvEditText.getText().toString();

        String cardExpiryDate = cardExpiryDateEditText.getText().toString().replace("/", "").trim();


        boolean isCardNumberValid = cardNumberText != null && cardNumberText.length() == 16;

        boolean isCvvValid = cvv != null && cvv.length() == 3;

        boolean isExpiryDateValid = cardExpiryDate != null && cardExpiryDate.length() == 4;

        boolean isExpiryDateMonthValid = isExpiryDateValid && Integer.valueOf(cardExpiryDate.substring(0, 2)) > 0 && Integer.valueOf(cardExpiryDate.substring(0, 2)) < 13;

        if (!isCardNumberValid || getFinancialServiceType() == MyFawryUtils.FinancialServiceType.UNDEFINED) {
            String cardNumberErrorMessage = getString(R.string.invalid_value_card_number);
            UiUtils.setTextInputLayoutErrorMessage(cardNumberInputLayout, cardNumberErrorMessage);
            return false;

        } else if (!isExpiryDateValid || !isExpiryDateMonthValid || MyFawryUtils.isExpiredDate(cardExpiryDateEditText.getText().toString())) {
            String cardExpDateErrorMessage = getString(R.string.invalid_value_card_exp_date);
            UiUtils.setTextInputLayoutErrorMessage(cardExpiryDateInputLayout, cardExpDateErrorMessage);
            return false;

        } else if (!isCvvValid) {
            String cardCvcErrorMessage = getString(R.string.invalid_value_card_cvc);

            UiUtils.setTextInputLayoutErrorMessage(cardCvvInputLayout, cardCvcErrorMessage);
            return false;
        }



        // Reached only when all three checks have passed, so the result here is true.
        return isCardNumberValid && isCvvValid && isExpiryDateValid;
    }

    public final MyFawryUtils.FinancialServiceType getFinancialServiceType() {

        return CartManager.getInstance().getFinancialServiceType();
    }

    /**
     * Splits the expiry on '/', so "04/27" gives month "04" and year "27". Spaces are removed from
     * the card number, and the CVV is trimmed.
     */
    public final WalletAccount readWalletAccount() {
        WalletAccount tmpAccount = new WalletAccount();
        tmpAccount.setAccountNumber(cardNumberEditText.getText().toString().trim().replace(" ", ""));
        String[] expiryDateFields = cardExpiryDateEditText.getText().toString().trim().split(String.valueOf('/'));
        tmpAccount.setExpiryDateMonth(expiryDateFields[0]);
        tmpAccount.setExpiryDateYear(expiryDateFields[1]);
        tmpAccount.setCvv(cardCvvEditText.getText().toString().trim());
        return tmpAccount;
    }

    /**
     * RESULT_CANCELED tells the caller that no card was saved; "error_object" wraps lastError,
     * which may be null when no request failed.
     */
    public final void finishWithError() {
        // create the intent
        Intent intent = new Intent();
        FawryError fawryError = new FawryError(lastError);
        intent.putExtra("error_object", fawryError);

        // finish

        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();
    }
}
