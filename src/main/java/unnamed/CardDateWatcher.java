/*
 * Text watcher for a card date field that reports every text change to one listener and reports
 * completion to another when the text is exactly three characters long.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvetor.android.fawryplugin.views.interfaces.OnChangeCardDateListener;
import com.selvetor.android.fawryplugin.views.interfaces.OnCompleteCardDateListener;

public class CardDateWatcher implements TextWatcher {
    public OnCompleteCardDateListener completeListener;
    public OnChangeCardDateListener changeListener;

    public CardDateWatcher(OnCompleteCardDateListener completeListener, OnChangeCardDateListener changeListener) {
        this.completeListener = completeListener;
        this.changeListener = changeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, deletions included, so the change listener sees each keystroke.
        if (changeListener != null) {
            changeListener.notifyCardDateChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Completion fires whenever the length becomes 3, so deleting back down to three
        // characters fires it again.
        if (completeListener != null && s.length() == 3) {
                completeListener.notifyCardDateCompleted();
            }
    }
}
