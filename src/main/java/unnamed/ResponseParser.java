/*
 * Decodes a raw response body into a Gson model and reports failures as dialogs instead of
 * throwing them. Both methods return Object: the parsed model on success, the FawryException
 * itself after showing it, or an AppException wrapping any other failure, so callers have to check
 * the returned type. parseBaseResponse also turns a non-200 status with failure details into a
 * FawryException.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.exceptions.FawryException;
import com.selvetor.android.fawryplugin.models.BaseResponse;
import com.selvetor.android.fawryplugin.models.RawResponse;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.google.gson.Gson;

public class ResponseParser {

    public static Object parseResponse(Activity activity, RawResponse response, Class classBasedOnResponse) {
        try {
            // Bytes are decoded with the platform default charset; a null body makes this line
            // throw, and that ends up as an AppException through the generic catch.
            String jsonString = new String(response.response);
            if(jsonString.isEmpty()){
                // This code-0 exception is thrown only to reach the FawryException catch below,
                // which shows it and returns it.
                throw new FawryException(0,"response body cannot be empty or null","response body cannot be empty or null");
            }
            DebugLog.showTestDialog(activity,jsonString);
            Object object = new Gson().fromJson(jsonString, classBasedOnResponse);
            return object;

        } catch (FawryException fawryException) {
            ErrorDialogs.showFawryError(activity, fawryException);
            return fawryException;
        } catch (Exception e) {
            DebugLog.logException(e);
            UiUtils.showDialog(activity, e);
            return new AppException(e);
        }
    }

    public static Object parseBaseResponse(Activity activity, RawResponse response, Class classBasedOnResponse) {
        try {
            String jsonString = new String(response.response);
            if(jsonString.isEmpty()){
                throw new FawryException(0,"response body cannot be empty or null","response body cannot be empty or null");
            }
            DebugLog.showTestDialog(activity,jsonString);
            // The cast requires classBasedOnResponse to be a BaseResponse type; otherwise the
            // ClassCastException lands in the generic catch.
            BaseResponse baseResponse = (BaseResponse) new Gson().fromJson(jsonString, classBasedOnResponse);
            if(baseResponse.getStatusCode()==200){
                return baseResponse;
            }else{
                // For a non-200 status, a non-null description is copied into the status
                // description. Status 400 with empty failure details still returns the response,
                // while status 400 with details becomes a dialog and a returned FawryException.
                if (baseResponse.getDescription() != null) {
                    baseResponse.setStatusDescription(baseResponse.getDescription());
                }
                if(!TextUtils.isEmpty(baseResponse.getFailureDetails())){
                    throw new FawryException(baseResponse.getStatusCode(),baseResponse.getMessageCode(),baseResponse.getFailureDetails());
                }
                return baseResponse;
            }

        } catch (FawryException fawryException) {
            ErrorDialogs.showFawryError(activity, fawryException);
            return fawryException;
        } catch (Exception e) {
            DebugLog.logException(e);
            UiUtils.showDialog(activity, e);
            return new AppException(e);
        }
    }

}
