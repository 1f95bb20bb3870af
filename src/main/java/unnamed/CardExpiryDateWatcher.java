/*
 * Formats an expiry-date field as the user types into two digits, a slash and two digits, and
 * reports edits and completion. Every edit first reaches onTextChanged, which signals a change. It
 * then reaches afterTextChanged, which rebuilds the text from its digits whenever it no longer
 * fits that shape, and fires the completion listeners once the text is five characters long.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvetor.android.fawryplugin.views.interfaces.OnChangeCardDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteCardDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteExpiryDateListener;

public class CardExpiryDateWatcher implements TextWatcher {

    /**
     * The change and card-date completion listeners are assigned directly by callers. Only the
     * expiry completion listener comes through the constructor, so the other two stay null until
     * set and their steps are skipped.
     */
    public OnChangeCardDateListener changeCardDateListener;
    public OnCompleteExpiryDateListener completeExpiryDateListener;
    public OnCompleteCardDateListener completeCardDateListener;

    public CardExpiryDateWatcher(OnCompleteExpiryDateListener completeExpiryDateListener){
        this.completeExpiryDateListener = completeExpiryDateListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (changeCardDateListener != null) {
            changeCardDateListener.notifyCardDateChanged();
        }

    }

    public final boolean matchesPattern(Editable s, int length, int patternRepeat, char patternSeparator) {

        boolean valid = s.length() <= length;

        for (int i = 0; i < s.length(); ++i) {
            // A position where (i + 1) is a multiple of patternRepeat must hold the separator, and
            // every other position must hold a digit. With length 5 and repeat 3 only index 2 must
            // be '/', so "12/34" and "12/" pass while "1234" fails.
            valid &= i > 0 && (i + 1) % patternRepeat == 0 ? patternSeparator == s.charAt(i) : Character.isDigit(s.charAt(i));
        }

        return valid;

    }

    public final String insertSeparators(char[] chars, int repeat, char separator) {

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < chars.length; ++i) {
            // Zero chars mark slots that extractDigits left unfilled, so a partial entry is not
            // padded.
            if (chars[i] != 0) {
                stringBuilder.append(chars[i]);
                // Adds the separator after every repeat-th char but never after the last slot.
                // With four slots and repeat 2, ['1','2',0,0] becomes "12/" and ['1','2','3','4']
                // becomes "12/34".
                if (i > 0 && i < chars.length - 1 && ((i + 1) % repeat == 0))
                    stringBuilder.append(separator);
            }
        }

        return stringBuilder.toString();
    }

    public final char[] extractDigits(Editable s, int length) {

        char[] newString = new char[length];

        // Non-digits are dropped and digits beyond length are ignored, so pasting "1a2/345" yields
        // ['1','2','3','4'].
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

        if (!matchesPattern(s, 5, 3, '/')) {

            char[] formattedString = extractDigits(s, 4);
            // The rebuilt text always fits the pattern, so any nested watcher call caused by this
            // replace leaves it untouched.
            s.replace(0, s.length(), insertSeparators(formattedString, 2, '/'));
        }

        if (completeCardDateListener != null) {
            // Five characters means two digits, the slash and two more digits, i.e. a complete
            // date.
            if (s.length() == 5) completeCardDateListener.notifyCardDateCompleted();

        }

        if (completeExpiryDateListener != null) {
            if (s.length() == 5) completeExpiryDateListener.onCompleteExpiryDateListener();

        }

    }
}
