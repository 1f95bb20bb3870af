/*
 * Checks the static configuration held in FawrySdk before the SDK is used. Each check throws a
 * FawryException with code 927392, the title Invalid params and a message naming the failing
 * field. validateAll first runs the mode-specific check, payable items for pluginMode 1 or the
 * customer for pluginMode 2, then the shared checks in a fixed order, so the first failure wins
 * and later fields are never examined. validatePaymentMethods runs a shorter list: it checks the
 * payment-methods callback instead of the main callback and skips the initialization and uuid
 * checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.Plugininterfacing.PayableItem;
import com.selvetor.android.fawryplugin.exceptions.FawryException;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;

import java.util.List;

public final class SdkValidator {


    public static void checkSdkInitialized() throws FawryException {
        if (!FawrySdk.isSdkInitialized) {
            throw new FawryException(927392,
                    "Invalid params",
                    "you must call FawrySdk.init() first");
        }
    }

    public static final void checkSdkCallback() throws FawryException {
        if (FawrySdk.fawrySdkCallback == null) {
            throw new FawryException(927392,
                    "Invalid params",
                    "fawry sdk can't be null");
        }
    }

    //check items
    public static final void checkPayableItems() throws FawryException {
        // Fails on a null or empty list, then checks each item in order and stops at the first bad
        // field: description, then price, then quantity, then SKU.
        List<PayableItem> items = FawrySdk.payableItems;
        if (items == null || items.isEmpty()) {
            throw new FawryException(927392,
                    "Invalid params",
                    "items can't be null or empty");
        } else {
            for (PayableItem item : items) {
                if (item.getFawryItemDescription() == null || item.getFawryItemDescription().isEmpty()) {
                    throw new FawryException(927392,
                            "Invalid params",
                            "item description can't be null or empty");
                }

                if (item.getFawryItemPrice() == null || item.getFawryItemPrice().isEmpty()) {
                    throw new FawryException(927392,
                            "Invalid params",
                            "item price can't be null or empty");
                } else {
                    // The price must parse as a double and be at least 0, so "10.50" and "0" pass
                    // while "-1" and "abc" fail. The negative-price exception thrown inside the
                    // try is caught below and replaced by one with the same message.
                    try {
                        double price = Double.valueOf(item.getFawryItemPrice());
                        if (price < 0) {
                            throw new FawryException(927392,
                                    "Invalid params",
                                    "invalid item price");
                        }
                    } catch (Exception e) {
                        throw new FawryException(927392,
                                "Invalid params",
                                "invalid item price");
                    }
                }

                if (item.getFawryItemQuantity() == null || item.getFawryItemQuantity().isEmpty()) {
                    throw new FawryException(927392,
                            "Invalid params",
                            "item quantity can't be null or empty");
                } else {
                    // The quantity only has to parse as a double, such as "2" or "1.5"; its value
                    // is not range-checked.
                    try {
                        Double.valueOf(item.getFawryItemQuantity());
                    } catch (Exception e) {
                        throw new FawryException(927392,
                                "Invalid params",
                                "invalid item qty");
                    }
                }

                if (item.getFawryItemSKU() == null || item.getFawryItemSKU().isEmpty()) {
                    throw new FawryException(927392,
                            "Invalid params",
                            "item code can't be null or empty");
                }

            }

        }
    }

    public static final void checkContext() throws FawryException {
        Context context = FawrySdk.context;
        if (context == null) {
            throw new FawryException(927392,
                    "Invalid params",
                    "Context can't be null");
        }

        // An Activity is required, not just any Context, so an application context fails here.
        if (!(context instanceof Activity)) {
            throw new FawryException(927392,
                    "Invalid params",
                    "Context must be of type activity");
        }
    }

    /**
     * The else-if chain reports only the first failing field, checked in this order: email
     * presence, email format, mobile number through MyFawryUtils, then profile id.
     */
    public static void checkCustomer() throws FawryException {
        if (FawrySdk.customerEmail == null || FawrySdk.customerEmail.isEmpty()) {
            throw new FawryException(927392,
                    "Invalid params",
                    "customer email can't be null or empty");
        } else if (!FawrySdk.customerEmail.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            throw new FawryException(927392,
                    "Invalid params",
                    "invalid customer email, email must match the following pattern example@domain.com");
        } else if (!MyFawryUtils.isValidMobileNumber(FawrySdk.customerMobileNumber)) {
            throw new FawryException(927392,
                    "Invalid params",
                    "Invalid mobile number" + "\n" + "Valid Mobile Number Examples:" + "\n" + " 012xxxx , 002011xxxx , +2010xxxx, 2015xxxx");

        } else if (FawrySdk.customerProfileId == null || FawrySdk.customerProfileId.isEmpty()) {
            throw new FawryException(927392,
                    "Invalid params",
                    "customer profile id can't be null or empty");
        }
    }


    public static final void checkLanguage() throws FawryException {
        // The language must be set and its value must be exactly en or ar; the comparison is
        // case-sensitive, so EN fails.
        if (FawrySdk.language == null || (!FawrySdk.language.getValue().equals("en") && !FawrySdk.language.getValue().equals("ar"))) {
            throw new FawryException(927392,
                    "Invalid params",
                    "can't recognize the language .. it must be en or ar");
        }
    }

    //merchant id
    public static final void checkMerchantId() throws FawryException {
        String merchantID = FawrySdk.merchantID;
        if (merchantID == null || merchantID.isEmpty()) {
            throw new FawryException(927392,
                    "Invalid params",
                    "merchant id can't be null or empty");
        }
    }

    public static final void validateAll() throws FawryException {
        //reset init
        FawrySdk.isSdkInitializedCorrectly = false;
        // Modes other than 1 and 2 skip both the item and the customer checks and go straight to
        // the shared ones.
        switch (FawrySdk.pluginMode) {
            case 1: {
                checkPayableItems();
                break;
            }
            case 2: {
                checkCustomer();
                break;
            }
        }
        checkSdkInitialized();
        checkContext();
        checkServerUrl();
        checkSdkCallback();
        checkMerchantId();
        checkLanguage();
        checkUuid();
    }

    public static final void checkPaymentMethodsCallback() throws FawryException {
        if (FawrySdk.fawrySdkPaymentMethodsCallback == null) {
            throw new FawryException(927392,
                    "Invalid params",
                    "fawry sdk can't be null");
        }
    }

    public static final void validatePaymentMethods() throws FawryException {
        //reset init
        FawrySdk.isSdkInitializedCorrectly = false;
        checkContext();
        checkServerUrl();
        checkPaymentMethodsCallback();
        checkMerchantId();
        checkLanguage();
    }

    public static void checkServerUrl() throws FawryException {
        if (FawrySdk.serverURL == null || FawrySdk.serverURL.isEmpty() || !FawrySdk.serverURL.startsWith("https")) {
            throw new FawryException(927392,
                    "Invalid params",
                    "invalid server url, it should starts with https://" + "\n" + "for example: https://www.payments.example");
        }
    }

    public static void checkUuid() throws FawryException {
        // Only null is rejected; any non-null uuid passes whatever its content.
        if (FawrySdk.uuid == null) {
            throw new FawryException(927392,
                    "Invalid params",
                    "uuid can't be null");
        }
    }
}
