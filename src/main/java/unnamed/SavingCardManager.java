/*
 * Saves (tokenizes) a customer's card: posts the SavingCardRequest to the plugin service and hands
 * the SavingCardResponse, which carries the card token, to the callback. A lazily created
 * singleton like the other managers.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.models.SavingCardRequest;
import com.selvetor.android.fawryplugin.models.SavingCardResponse;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

public class SavingCardManager {

    private static SavingCardManager instance;

    public static SavingCardManager getInstance() {
        if (instance == null) {
            instance = new SavingCardManager();
        }
        return instance;
    }

    public void saveCard(final Activity activity, final SavingCardRequest request, final OnRequestComplete onRequestComplete) {
        // Shows a progress dialog before posting; the retry action sends the same request again.
        UiUtils.showProgressDialog(activity);
        ApiClient.getInstance().postRequest(request,
                new RequestCallback(onRequestComplete, activity, SavingCardResponse.class, true) {
                    @Override
                    public Runnable createRetryAction() {
                        return new Runnable() {
                            @Override
                            public void run() {
                                saveCard(activity, request, onRequestComplete);
                            }
                        };
                    }
                });
    }
}
