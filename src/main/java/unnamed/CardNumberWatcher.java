/*
 * Formats a card-number field into groups of four digits separated by spaces, detects the card
 * type from the digits, and reports edits and completion. onTextChanged signals each change.
 * afterTextChanged first normalises the text, then passes the digits with spaces removed to
 * MyFawryUtils.detectCardType for the type listener, and finally fires the completion listener
 * when the text reaches 19 characters. All three listeners are public fields seeded by the
 * constructor, and a null listener simply skips its step.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvetor.android.fawryplugin.utils.MyFawryUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnChangeCardNumberListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnChangeFinancialServiceTypeListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteCardNumberListener;

/**
 * The Class CardNumberWatcher, Used to Format, Detect and notify with {@link CardNumberWatcher#financialServiceTypeListener}  the detected card type.
 */
public class CardNumberWatcher implements TextWatcher {

    public OnCompleteCardNumberListener completeCardNumberListener;
    public OnChangeFinancialServiceTypeListener financialServiceTypeListener;
    public OnChangeCardNumberListener changeCardNumberListener;


    /**
     * Creates the watcher with its listeners.
     *
     * @param onChangeFinancialServiceTypeListener The Event Listener that is notified with the detected card type
     */
    public CardNumberWatcher(OnChangeFinancialServiceTypeListener onChangeFinancialServiceTypeListener,OnCompleteCardNumberListener completeCardNumberListener,OnChangeCardNumberListener changeCardNumberListener) {
        financialServiceTypeListener = onChangeFinancialServiceTypeListener;
        this.completeCardNumberListener=completeCardNumberListener;
        this.changeCardNumberListener = changeCardNumberListener;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (changeCardNumberListener != null) {
            changeCardNumberListener.notifyCardNumberChanged();

        }

    }

    public final boolean matchesPattern(Editable s, int length, int patternRepeat, char patternSeparator) {

        boolean valid = s.length() <= length;

        for (int i = 0; i < s.length(); ++i) {
            // With length 19 and repeat 5, indices 4, 9 and 14 must be spaces and all others
            // digits. So "1234 5678" passes, while "12345678" or a space at index 3 fails.
            valid &= i > 0 && (i + 1) % patternRepeat == 0 ? patternSeparator == s.charAt(i) : Character.isDigit(s.charAt(i));
        }

        return valid;

    }

    public final String insertSeparators(char[] chars, int repeat, char separator) {

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < chars.length; ++i) {
            // Zero chars are unfilled slots from extractDigits and are skipped, so short entries
            // stay short.
            if (chars[i] != 0) {
                stringBuilder.append(chars[i]);
                // The i < chars.length - 1 guard prevents a trailing separator after the last
                // slot. Sixteen digits give "1234 5678 9012 3456", while a partial
                // ['1','2','3','4',0,...] gives "1234 " with the next separator already in place.
                if (i > 0 && i < chars.length - 1 && ((i + 1) % repeat == 0))
                    stringBuilder.append(separator);
            }
        }

        return stringBuilder.toString();
    }

    public final char[] extractDigits(Editable s, int length) {

        char[] newString = new char[length];

        // Collects digits only and stops at length, so any digits typed past sixteen are dropped.
        for (int count = 0, i = 0; i < s.length() && count < length; ++i) {

            char ch = s.charAt(i);

            if (Character.isDigit(ch)) {
                newString[count++] = ch;
            }
        }
        return newString;
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!matchesPattern(s, 19, 5, ' ')) {

            char[] formattedString = extractDigits(s, 16);
            // The rebuilt text always fits the pattern, so the watcher call caused by this replace
            // does not rewrite it again.
            s.replace(0, s.length(), insertSeparators(formattedString, 4, ' '));
            // The watcher call caused by this replace reports the type and completion.
            return;
        }


        //notify the ui with detected card type
        if (financialServiceTypeListener != null) {
            // Detection runs on every edit, including partial numbers, so the reported type can
            // change as more digits arrive.
            financialServiceTypeListener.notifyFinancialServiceTypeChanged(MyFawryUtils.detectCardType(s.toString().replace(" ", "").trim()));
        }

        if (completeCardNumberListener != null) {
            // 19 characters is sixteen digits plus three spaces.
            if (s.length() == 19) completeCardNumberListener.notifyCardNumberCompleted();
        }

    }


}
