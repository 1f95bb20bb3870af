/*
 * Static helpers shared by the plugin's activities for fragment transactions, dialogs, keyboard
 * control, error text on FawryPluginCustomTextInputLayout fields and screen measurements. The
 * fragment helpers work through the activity's framework FragmentManager and default to
 * BaseActivity.fragmentContainerId, which is also the container getCurrentFragment reads, so
 * screens placed through the short overloads can later be found for back-press and result
 * handling. The dialog helpers keep two static fields, alert and progressDialog, that hold the
 * most recently created dialogs, so only one alert is built at a time and hiding acts on the
 * latest progress dialog. All methods touch views and must run on the UI thread.
 */
package com.selvetor.android.fawryplugin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.FawryException;
import com.selvetor.android.fawryplugin.views.activities.BaseActivity;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;

import unnamed.ActivityFinisher;

public class UiUtils {

    /**
     * Set by showProgressDialog; each call dismisses the one before and overwrites it, so
     * hideProgressDialog dismisses the only progress dialog showing.
     */
    private static ProgressDialog progressDialog;

    // this to add new fragment to activity
    public static void addFragmentToActivity(final AppCompatActivity activity,
                                             final Fragment fragment, final int containerId, final boolean add,
                                             final boolean addToBackStack, final String tag) {
        // When add is true the fragment is placed over whatever already sits in containerId;
        // otherwise the fragments in that container are removed first. The back-stack entry is
        // named by tag, so a null tag gives an unnamed entry, and commit schedules the transaction
        // rather than running it at once.
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (add) {
            fragmentTransaction.add(containerId, fragment, tag);
        } else {
            fragmentTransaction.replace(containerId, fragment, tag);
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }

    // this to add new fragment to activity
    public static void addFragmentToActivity(final AppCompatActivity activity,
                                             final Fragment fragment, final boolean add,
                                             final boolean addToBackStack) {
        // Uses the shared base container with a null tag, so the fragment can later be reached
        // only through getCurrentFragment, not by tag.
        addFragmentToActivity(activity, fragment, BaseActivity.fragmentContainerId, add, addToBackStack, null);
    }

    // this to add new fragment to activity
    public static void addFragmentToActivity(final AppCompatActivity activity,
                                             final Fragment fragment, final boolean add,
                                             final boolean addToBackStack, final String tag) {
        // Keeps the tag, which both names the back-stack entry and allows findFragmentByTag
        // lookups such as the one in FawryPaymentActivity.redrawCostViews.
        addFragmentToActivity(activity, fragment, BaseActivity.fragmentContainerId, add, addToBackStack, tag);
    }

    // this to add new fragment to fragment
    public static void addFragmentToFragment(final Fragment parentFragment, final int containerId, final Fragment fr, final boolean addToBackStack, final String tag) {
        // Works in the parent's child fragment manager, so containerId must be a view inside the
        // parent's layout and the child goes away with the parent. It always adds and never
        // replaces, and the back-stack entry gets an empty name instead of the tag.
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fr, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack("");
        }
        fragmentTransaction.commit();
    }


    public static Fragment getCurrentFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Returns the fragment at the top of the shared base container, or null if nothing was
        // placed there; fragments in other containers or in child managers are not seen.
        return fragmentManager.findFragmentById(BaseActivity.fragmentContainerId);
    }

    public static void showDialog(final Activity activity, final int textTitleId,
                                  final int textMessageId, final int okButtonTextId,
                                  final int cancelButtonTextId,
                                  Runnable okFunction, Runnable cancelFunction,
                                  boolean cancelable) {
        // Resolves the four string resources in the activity's locale before delegating; every id
        // must exist, and because getString never yields null the Cancel button is always shown
        // through this overload.
        String tittle = activity.getString(textTitleId);
        String message = activity.getString(textMessageId);
        String okButton = activity.getString(okButtonTextId);
        String cancelButton = activity.getString(cancelButtonTextId);
        showDialog(activity, tittle, message, okButton, cancelButton,
                okFunction, cancelFunction, cancelable);
    }

    public static void showDialog(final Activity activity, final String textTitle,
                                  final String textMessage, String okButtonText,
                                  String cancelButtonText,
                                  final Runnable okFunction, final Runnable cancelFunction, boolean cancelable) {
        // A new dialog is built only when no alert exists yet or the last one is no longer
        // showing; while one is on screen the call does nothing and its runnables never run.
        if (alert == null || !alert.isShowing()) {
            alert = new Dialog(activity);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setContentView(R.layout.custom_dialog_layout);
            adjustDialogWidth(activity, alert);
            alert.setCancelable(cancelable);
            TextView textViewTitle = (TextView) alert.findViewById(R.id.custom_dialog_title_id);
            TextView textViewMessage = (TextView) alert.findViewById(R.id.custom_dialog_message_id);
            textViewTitle.setText(textTitle);
            textViewMessage.setText(textMessage);

            Button buttonOk = alert.findViewById(R.id.custom_dialog_okBtn_id);
            // Each button runs its runnable first and dismisses the static alert afterwards, so a
            // runnable that calls showDialog again still sees this alert showing and that call has
            // no effect.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okFunction != null) {
                        okFunction.run();
                    }
                    alert.dismiss();
                }
            });

            // An OK label that is null or empty hides the OK button; any other text is shown on a
            // visible button.
            if (okButtonText != null && !okButtonText.equals("")) {
                buttonOk.setText(okButtonText);
                buttonOk.setVisibility(View.VISIBLE);
            } else {
                buttonOk.setVisibility(View.GONE);
            }
            Button buttonCancel = alert.findViewById(R.id.custom_dialog_cancelBtn_id);
            // Unlike OK, only null hides Cancel; an empty string still shows a button with no
            // label.
            if (cancelButtonText == null) {
                buttonCancel.setVisibility(View.GONE);
            } else {
                buttonCancel.setText(cancelButtonText);
            }
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelFunction != null) {
                        cancelFunction.run();
                    }
                    alert.dismiss();
                }
            });
            buttonOk.setAllCaps(true);
            buttonCancel.setAllCaps(true);
            alert.show();
        }
    }

    public static void showProgressDialog(Activity activity) {
        // A new spinner is created on every call and replaces one still showing, so that
        // hideProgressDialog always reaches it; setCancelable(false) keeps the user from
        // dismissing it.
        hideProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.alert_loading_contents));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        // Does nothing when no progress dialog has been created yet; the reference is kept after
        // dismissing, so later calls dismiss the same dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void setTextInputLayoutErrorToNull(FawryPluginCustomTextInputLayout view) {
        if (view != null) {
            // The message is cleared and then the error area is turned off; a null view is
            // ignored.
            view.setError("");
            view.setErrorEnabled(false);
        }
    }

    public static void adjustDialogWidth(Context context, Dialog dialog) {
        // Width is 90% of the screen width in pixels, truncated by the int cast, for example 1080
        // * 0.9 = 972 px; the height stays at the window's current layout height.
        int dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
        dialog.getWindow().setLayout(dialogWidth, dialog.getWindow().getAttributes().height);
    }

    public static void setDrawableToImageView(Context context, ImageView imageView, int resId) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
    }

    public static float getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills a new DisplayMetrics from the default display and returns its pixel width as a
        // float.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static float getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        // Subtracts the margin from getNeglectRegion, for example a 1920 px tall display with a 16
        // px horz_item_padding gives 1920 - 32 = 1888.
        float neglectRegion = getNeglectRegion(activity);
        return metrics.heightPixels - neglectRegion;
    }

    public static float getNeglectRegion(Activity activity) {
        float neglectRegion = 0f;
        // Twice the horz_item_padding dimension, once for each side; getDimensionPixelSize
        // converts it to whole pixels first.
        neglectRegion += activity.getResources().getDimensionPixelSize(R.dimen.horz_item_padding) * 2;
        return neglectRegion;
    }

    public static void showSoftKeyBoard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is
        // already up can hide it instead of showing it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideSoftKeyBoard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so that view must be attached to a window
        // for the keyboard to close.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void setTextInputLayoutErrorMessage(FawryPluginCustomTextInputLayout fawryPluginCustomTextInputLayout, String message) {
        if (fawryPluginCustomTextInputLayout != null) {
            // The error area is enabled before its text is set; a null layout is ignored.
            fawryPluginCustomTextInputLayout.setErrorEnabled(true);
            fawryPluginCustomTextInputLayout.setError(message);
        }
    }

    public static void setTextInputLayoutErrorMessage(FawryPluginCustomTextInputLayout fawryPluginCustomTextInputLayout, int errorMessageId, Context context) {
        // The message is resolved in the given context's locale before delegating.
        String message = context.getString(errorMessageId);
        setTextInputLayoutErrorMessage(fawryPluginCustomTextInputLayout, message);
    }


    /**
     * Last dialog built by showDialog; kept static so later calls can tell whether one is still on
     * screen and the button handlers can dismiss it.
     */
    public static Dialog alert;

    public static void showDialog(Activity activity, FawryException ex, boolean finishOnAlert) {
        String tittle, message;
        tittle = ex.getExceptionTitle();
        // A null title falls back to "Exception", and the message is passed on unchanged. The
        // single close button runs an ActivityFinisher built from the activity only when
        // finishOnAlert is true, and the null cancel text hides the Cancel button.
        tittle = tittle == null ? "Exception" : tittle;
        message = ex.getExceptionMessage();
        showDialog(activity, tittle, message, "close",
                null, finishOnAlert ? new ActivityFinisher(activity) : null, null, false);
    }

    public static void showDialog(Activity activity, Exception ex) {
        // Always uses an ActivityFinisher as the close action, with a fixed title and the
        // exception's own message text.
        showDialog(activity, "Exception", ex.getMessage(), "close",
                null, new ActivityFinisher(activity), null, false);
    }


    public static void showDialogForTestingOnly(final Activity activity, final String message) {
        // Uses its own local Dialog, separate from the static alert, so it can appear while
        // another alert is showing; the message is also logged under the tag Test.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout_for_testing);
        adjustDialogWidth(activity, dialog);
        dialog.setCancelable(true);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.custom_dialog_title_id);
        textViewTitle.setText("for testing");
        final TextView textViewMessage = (TextView) dialog.findViewById(R.id.custom_dialog_message_id);
        Log.e("Test", message);
        EditText etSearch = (EditText) dialog.findViewById(R.id.search_edit_text);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().isEmpty()) {
                    return;
                }
                // Matching ignores case because both the query and the message are lowercased,
                // while the spans are placed on the text in its original case.
                String searchString = s.toString().toLowerCase();
                int searchStringLength = searchString.length();
                String messageString = message;
                int lastIndexBefore = messageString.indexOf(message, 0);
                int currentIndex = lastIndexBefore;
                int start = 0;
                Spannable spannable = new SpannableString(messageString);
                // highlight every occurrence of the search text in the message
                while (start < textViewMessage.length() && currentIndex != -1) {
                    // For the message "Abc abc" and the query "AB", matches are found at 0 and 4,
                    // giving yellow spans [0,2) and [4,6); start then moves to 5, the next search
                    // returns -1 and the method returns. Moving start forward by one rather than
                    // by the query length lets overlapping matches be highlighted too.
                    currentIndex = message.toLowerCase()
                            .indexOf(searchString, start);
                    if (currentIndex == -1) {
                        return;
                    }
                    spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), currentIndex, currentIndex + searchStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The text is set again after every span, so matches found so far are already
                    // visible when a later search returns early.
                    textViewMessage.setText(spannable, TextView.BufferType.SPANNABLE);

                    start = currentIndex + 1;
                }

            }
        });
        textViewMessage.setText(message);
        dialog.setCancelable(true);
        Button buttonOk = (Button) dialog.findViewById(R.id.custom_dialog_okBtn_id);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        buttonOk.setAllCaps(true);
        dialog.show();
    }


}
