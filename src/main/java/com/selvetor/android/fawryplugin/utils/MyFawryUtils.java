/*
 * Collects stateless static helpers for the payment screens: card brand detection and card codes,
 * expiry date and Egyptian mobile number checks, and tweaks to an EditText, a dialog and the
 * locale. A card number goes through detectCardType to a FinancialServiceType, and toCardCode
 * turns that into MC, VC or NONE. A mobile number first passes through stripPhoneFormatting, and
 * then its length and prefix are checked. applyFawryLocale reads FawrySdk.language and changes
 * both the process default locale and the context's resources.
 */
package com.selvetor.android.fawryplugin.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DateUtils;

public class MyFawryUtils {

    public enum FinancialServiceType {
        MASTER_CARD, VISA, UNDEFINED;

        /**
         * 0 gives MASTER_CARD and 1 gives VISA. Every other value, including 2, 3 and negative
         * numbers, gives UNDEFINED.
         */
        public static FinancialServiceType getType(int cardType) {
            switch (cardType) {
                case 0:
                    return MASTER_CARD;
                case 1:
                    return VISA;
                case 3:
                    return UNDEFINED;
                default:
                    return UNDEFINED;
            }
        }
    }

    /**
     * Both null and UNDEFINED give "NONE".
     */
    public static String toCardCode(FinancialServiceType type) {
        if (type != null) {
            switch (type) {
                case MASTER_CARD:
                    return "MC";
                case VISA:
                    return "VC";
                default:
                    return "NONE";
            }
        }
        return "NONE";
    }

    /**
     * Expects digits only. "5123456" (a 5, then 1 to 5, then at least five digits, so 7 or more in
     * all) is MASTER_CARD, and "4123456" (a 4 and then at least six digits) is VISA. Null, or a
     * number still holding spaces or dashes, gives UNDEFINED.
     */
    public static FinancialServiceType detectCardType(String cardNumber) {
        if (cardNumber != null) {
            // Check for master regex pattern
            if (cardNumber.matches("^5[1-5][0-9]{5,}$")) {
                return FinancialServiceType.MASTER_CARD;
            }
            // Check for visa regex pattern
            else if (cardNumber.matches("^4[0-9]{6,}$")) {
                return FinancialServiceType.VISA;
            } else {
                return FinancialServiceType.UNDEFINED;
            }
        } else {
            return FinancialServiceType.UNDEFINED;
        }
    }

    public static boolean isExpiredDate(String expiryDate) {
        boolean valid = false;
        // Non-lenient parsing rejects out-of-range parts such as month 13. As SimpleDateFormat
        // does for yy, the two-digit year is placed within 80 years before and 20 years after the
        // current time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy");
        dateFormat.setLenient(false);
        Calendar expiryDateCalendar = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        try {
            Date date = dateFormat.parse(expiryDate);
            if (date != null) {
                expiryDateCalendar.setTime(date);
                // The result is whatever DateUtils.isBeforeMonth returns for the parsed month and
                // the current date, in that argument order. A parse failure is printed and leaves
                // valid at false.
                valid = DateUtils.isBeforeMonth(expiryDateCalendar, currentDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Expects a local 11-digit form with no country code. The number must not be null, since
     * startsWith is called on it.
     */
    public static boolean isEgyptianMobilePrefix(String number) {
        return number.startsWith("010") || number.startsWith("012") || number.startsWith("011") || number.startsWith("015");
    }

    /**
     * After formatting is stripped, each accepted length has its own prefix: "01012345678" (11),
     * "201012345678" (12), "+201012345678" (13) and "00201012345678" (14). Any other length, or a
     * wrong country prefix, gives false.
     */
    public static boolean isValidMobileNumber(String mobileNumber) {
        String mobileIntermediate = stripPhoneFormatting(mobileNumber);
        if (mobileIntermediate != null && !mobileIntermediate.trim().isEmpty() && mobileIntermediate.length() >= 11 && mobileIntermediate.length() < 15) {
            if (mobileIntermediate.length() == 11) {
                return isEgyptianMobilePrefix(mobileIntermediate);
            } else if (mobileIntermediate.length() == 12) {
                return mobileIntermediate.startsWith("2") &&
                        isEgyptianMobilePrefix(mobileIntermediate.substring(1));
            } else if (mobileIntermediate.length() == 13) {
                return mobileIntermediate.startsWith("+2") &&
                        isEgyptianMobilePrefix(mobileIntermediate.substring(2));
            } else if (mobileIntermediate.length() == 14) {
                return mobileIntermediate.startsWith("002") && isEgyptianMobilePrefix(mobileIntermediate.substring(3));
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Deletes every "-", space, "(" and ")" one character at a time, rescanning after each
     * deletion, so "+20 (10) 1234-5678" becomes "+201012345678". Any other character, such as a
     * dot, stays. A null number fails when the StringBuffer is built.
     */
    public static String stripPhoneFormatting(String number) {
        StringBuffer stripped = new StringBuffer(number);
        String[] formattingChars = {"-", " ", "(", ")"};
        for (String word : formattingChars) {
            int ch = stripped.toString().indexOf(word);
            while (ch != -1) {
                stripped.deleteCharAt(ch);
                ch = stripped.toString().indexOf(word);
            }
        }
        return stripped.toString();
    }

    /**
     * Disable long click for text fields
     *
     * @param editText The EditText to disable long click for
     */
    public static void disableTextSelectionMenu(EditText editText) {
        // onCreateActionMode returning false stops the selection action mode from starting.
        // Together with long click being off, pressing and holding the field shows no cut, copy or
        // paste menu.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
        editText.setLongClickable(false);
    }

    /**
     * This method are responsible to resize the dialog to 90 percent of screen width.
     */
    public static void resizeDialogToScreenWidth(Context context, Dialog dialog) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = (int) (metrics.widthPixels * 0.90f);// Set the width to 90% of the screen width
        // Example: a screen 1080 pixels wide gives (int)(1080 × 0.90) = 972 pixels. The height is
        // passed back from the window's current attributes, so only the width changes.
        dialog.getWindow().setLayout(screenWidth, dialog.getWindow().getAttributes().height);
    }

    /**
     * This method are responsible to apply the locale to the context.
     */
    @SuppressWarnings("deprecation")

    public static void applyFawryLocale(Context context) {
        Resources activityRes = context.getResources();
        Configuration activityConf = activityRes.getConfiguration();
        DisplayMetrics mDisplayMetrics = activityRes.getDisplayMetrics();
        // The language value from FawrySdk is used as the language code of the new Locale.
        Locale activityLocale = new Locale(FawrySdk.language.getValue());
        // Changes the default locale for the whole process, so later default-locale formatting and
        // parsing, such as the SimpleDateFormat in isExpiredDate, also uses this language.
        Locale.setDefault(activityLocale);
        activityConf.setLocale(activityLocale);
        context.createConfigurationContext(activityConf);
        // The deprecated locale field and updateConfiguration change this context's resources in
        // place, which is why the method suppresses deprecation warnings.
        activityConf.locale = activityLocale;
        activityRes.updateConfiguration(activityConf, mDisplayMetrics);
    }

}
