package com.selvetor.android.fawryplugin.Plugininterfacing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.FawryException;
import com.selvetor.android.fawryplugin.interfaces.FawrySdkCallback;
import com.selvetor.android.fawryplugin.interfaces.FawrySdkPaymentMethodsCallback;
import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.models.CustomerData;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;
import com.selvetor.android.fawryplugin.views.activities.CardTokenizationActivity;
import com.selvetor.android.fawryplugin.views.activities.DummyActivity;
import com.selvetor.android.fawryplugin.views.activities.FawryPaymentActivity;

import java.util.List;
import java.util.UUID;

import unnamed.CustomerDataManager;
import unnamed.SdkValidator;

public class FawrySdk {
    public static int requestCode;
    public static Styles styles;
    public static FawrySdkPaymentMethodsCallback fawrySdkPaymentMethodsCallback;
    public static boolean isSdkInitializedCorrectly = false;
    public static Context context;
    public static FawrySdkCallback fawrySdkCallback;
    public static Language language;
    public static boolean isSdkInitialized;
    public static UUID uuid;
    public static String merchantID;
    public static List<PayableItem> payableItems;
    public static int  orderExpiryInHours;
    public static String serverURL;
    public static Object customParams;
    public static String merchantRefNum;
    public static int pluginMode;
    public static String customerMobileNumber;
    public static String customerEmail;
    public static String customerProfileId;
    public static final int PAYMENT_PLUGIN_MODE = 1;
    public static final int CARD_TOKENIZER_MODE = 2;
    public static String secureKey;
    public static PaymentMethod paymentMethod;
    public static String signature;



    public static final String EN = "en";
    public static final String AR = "ar";
    public enum Language {
        EN(FawrySdk.EN), AR(FawrySdk.AR);
        private String value;

        Language(String value) {
            this.value = value;
        }

        public String getValue () {
            return value;
        }
    }

    public enum PaymentMethod {
        ALL,
        CREDIT_CARD,
        FAWRY_KIOSK,
        NONE;

        public int getType() {
            switch(paymentMethod){
                case NONE:
                case FAWRY_KIOSK:
                    return 0;

                case CREDIT_CARD:
                    return 1;
            }
            return -1;
        }
    }

    public enum Styles {

        STYLE1, STYLE2

    }

    public static void init(Styles styles) {
        isSdkInitialized = true;
        FawrySdk.styles = styles;

    }

    public static int initialize(Context context, String serverURL, FawrySdkCallback fawrySdkCallback, String merchantID, String merchantRefNum,
                                 List<PayableItem> payableItemList, Language language, int requestCode, Object customParams, UUID uuid) throws FawryException {
       return initialize(context,serverURL,fawrySdkCallback,merchantID,merchantRefNum,payableItemList,language,requestCode,customParams,uuid,PaymentMethod.ALL);
    }

    public static int initializeCardTokenizer(Context context, String serverURL, FawrySdkCallback fawrySdkCallback, String merchantID, String customerProfileId, String customerMobileNumber, String customerEmail,  Language language, int requestCode, Object customParams, UUID uuid) throws FawryException {


        FawrySdk.merchantID = merchantID;
        FawrySdk.context = context;
        FawrySdk.serverURL = serverURL;
        FawrySdk.fawrySdkCallback = fawrySdkCallback;
        FawrySdk.language = language;
        FawrySdk.requestCode = requestCode;
        FawrySdk.uuid = uuid;
        FawrySdk.customParams = customParams;
        pluginMode = CARD_TOKENIZER_MODE;

        FawrySdk.customerEmail = customerEmail;
        FawrySdk.customerMobileNumber = customerMobileNumber;
        FawrySdk.customerProfileId = customerProfileId;

        SdkValidator.validateAll();


        isSdkInitializedCorrectly = true;

        return 0;
    }

    public static int initializePaymentMethods(Context context, String serverURL, FawrySdkPaymentMethodsCallback fawrySdkPaymentMethodsCallback, String merchantID, Language language) throws FawryException {


        FawrySdk.merchantID = merchantID;
        FawrySdk.context = context;
        FawrySdk.serverURL = serverURL;
        FawrySdk.language = language;
        FawrySdk.fawrySdkPaymentMethodsCallback = fawrySdkPaymentMethodsCallback;


        SdkValidator.validatePaymentMethods();


        startPaymentMethodsRequest(context);

        return 0;
    }

    public static void resetFawrySDK() {
        uuid = null;
        language = null;
        merchantID = null;
        serverURL = null;
        merchantRefNum = null;
        customParams = null;
        payableItems = null;
        context = null;
        fawrySdkCallback = null;
        fawrySdkPaymentMethodsCallback = null;
        customerMobileNumber = null;
        customerEmail = null;
        customerProfileId = null;
        isSdkInitializedCorrectly = false;
        pluginMode = 0;

    }

    public static void  startPaymentActivity(Context context) {

        if(  !isSdkInitializedCorrectly && pluginMode == FawrySdk.CARD_TOKENIZER_MODE  ){
            Toast.makeText(context, "sdk is not initialized correctly .. please invoke FawrySDK.initializeCardTokenizer()", Toast.LENGTH_SHORT).show();
            return;
        }

        if(  !isSdkInitializedCorrectly && pluginMode == FawrySdk.PAYMENT_PLUGIN_MODE  ){
            Toast.makeText(context, "sdk is not initialized correctly .. please invoke FawrySDK.initialize()", Toast.LENGTH_SHORT).show();
            return;
        }

        if( !isSdkInitializedCorrectly){
            Toast.makeText(context, "sdk is not initialized correctly", Toast.LENGTH_SHORT).show();
            return;
        }




        Intent intent = null;
        switch( pluginMode ) {

            case PAYMENT_PLUGIN_MODE:
                intent = FawryPaymentActivity.createIntent((Activity) FawrySdk.context, merchantID, payableItems, null);
                break;

            case CARD_TOKENIZER_MODE:
                intent = CardTokenizationActivity.createIntent((Activity) FawrySdk.context);
                break;
        }

        if(FawrySdk.context!=null && intent!=null) {
            ((Activity) FawrySdk.context).startActivityForResult(intent, requestCode);
        }else{
            Toast.makeText(context, "You must initialize the sdk first", Toast.LENGTH_SHORT).show();
        }
    }


    public static void startPaymentMethodsRequest(Context context) {
        Intent intent = DummyActivity.createIntent((Activity) FawrySdk.context, merchantID);
        if(FawrySdk.context!=null) {
            ((Activity) FawrySdk.context).startActivityForResult(intent, requestCode);
        }else{
            Toast.makeText(context, "You must initialize the sdk first", Toast.LENGTH_SHORT).show();
        }
    }

    public static int initialize(Context context, String serverURL, FawrySdkCallback fawrySdkCallback, String merchantID, String merchantRefNum,
                                 List<PayableItem> payableItemList, Language language, int requestCode, Object customParams, UUID uuid , PaymentMethod paymentMethod) throws FawryException {
        return initialize(context,serverURL,fawrySdkCallback,merchantID,merchantRefNum,payableItemList,language,requestCode,customParams,uuid,paymentMethod,null);
    }

    public static int initialize(Context context, String serverURL, FawrySdkCallback fawrySdkCallback, String merchantID, String merchantRefNum,
                                 List<PayableItem> payableItemList, Language language, int requestCode, Object customParams, UUID uuid , PaymentMethod paymentMethod,String secureKey) throws FawryException {

        return initialize(context,serverURL,fawrySdkCallback,merchantID,merchantRefNum,payableItemList,language,requestCode,customParams,uuid,paymentMethod,secureKey,0);

    }

    public static int initialize(Context context, String serverURL, FawrySdkCallback fawrySdkCallback, String merchantID, String merchantRefNum,
                                 List<PayableItem> payableItemList, Language language, int requestCode, Object customParams, UUID uuid , PaymentMethod paymentMethod,String secureKey,int orderExpiryInHours) throws FawryException {

        return initialize(context,serverURL,fawrySdkCallback,merchantID,merchantRefNum,payableItemList,language,requestCode,customParams,uuid,paymentMethod,secureKey,orderExpiryInHours,null);
    }

    public static int initialize(Context context, String serverURL, FawrySdkCallback fawrySdkCallback, String merchantID, String merchantRefNum,
                                 List<PayableItem> payableItemList, Language language, int requestCode, Object customParams, UUID uuid , PaymentMethod paymentMethod,String secureKey,int orderExpiryInHours,String signature) throws FawryException {
        FawrySdk.payableItems = payableItemList;

        FawrySdk.merchantID = merchantID;
        FawrySdk.merchantRefNum = merchantRefNum;
        FawrySdk.context = context;
        FawrySdk.fawrySdkCallback = fawrySdkCallback;
        FawrySdk.language = language;
        FawrySdk.requestCode = requestCode;
        FawrySdk.uuid = uuid;
        FawrySdk.serverURL = serverURL;
        FawrySdk.customParams = customParams;
        pluginMode = FawrySdk.PAYMENT_PLUGIN_MODE;
        if(paymentMethod==null)
            FawrySdk.paymentMethod = PaymentMethod.ALL;
        else
            FawrySdk.paymentMethod = paymentMethod;
        FawrySdk.secureKey = secureKey;
        FawrySdk.orderExpiryInHours = orderExpiryInHours;
        FawrySdk.signature = signature;



        SdkValidator.validateAll();

        if( FawryPluginAppClass.skipCustomerInput){

            if( FawryPluginAppClass.username == null || FawryPluginAppClass.username.isEmpty() ){
                Toast.makeText(context, "SDK is not initialized correctly,You must enter username in case you set skipCustomerInput == true by set \"FawryPluginAppClass.username = {username}  \"", Toast.LENGTH_SHORT).show();
                return 0;
            }

            if( FawryPluginAppClass.email == null || FawryPluginAppClass.email.isEmpty() ){
                Toast.makeText(context, "SDK is not initialized correctly, You must enter email in case you set skipCustomerInput == true by set \"FawryPluginAppClass.email = {email}  \"", Toast.LENGTH_SHORT).show();
                return 0;
            }

        // check validation of data entered
            if (!MyFawryUtils.isValidMobileNumber(FawryPluginAppClass.username)) {

                Toast.makeText(context, (context.getString(R.string.mobile_number_validation_error_message)), Toast.LENGTH_SHORT).show();
                return 0;
            }

           if (FawryPluginAppClass.email.isEmpty() || !FawryPluginAppClass.email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

                Toast.makeText(context, (context.getString(R.string.mail_validation_error_message)), Toast.LENGTH_SHORT).show();
                return 0;
            }

            // SAVE DATA IN CASE SKIP CUSTOMER INPUT == TRUE
            CustomerData customerData = new CustomerData( FawryPluginAppClass.email , FawryPluginAppClass.username);
            customerData.setCustomerId( FawryPluginAppClass.customerId );
            CustomerDataManager.getInstance().setCustomerData(customerData);


            if( FawryPluginAppClass.customerCIF != null && ! FawryPluginAppClass.customerCIF.isEmpty()   ){
                CustomerDataManager.getInstance().getCustomerData().setCustomerCIF( FawryPluginAppClass.customerCIF );
            }

        }



        isSdkInitializedCorrectly = true;

        return 0;
    }


}
