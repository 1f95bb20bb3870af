/*
 * Builds the signature for a bill upload by concatenating merchant, order, customer and item
 * fields, optional expiry, contact and payment-method fields, and then a key. It hashes the result
 * with SHA-256 into lowercase hex. The merchant configuration held by CardManager decides which
 * optional fields are included and which key is used, so that response must be present before
 * signing. isSignatureEnabled reads the same configuration to decide whether signing applies at
 * all.
 */
package unnamed;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.BillUploadRequest;
import com.selvetor.android.fawryplugin.models.ConfigParamsValueMap;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Locale;

public class BillSigner {

    public static String buildBillSignature(BillUploadRequest billUploadRequest) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(FawrySdk.merchantID);
        stringBuilder.append(billUploadRequest.getBill().getMerchantRefNum());
        // The customer id is appended only when both the customer data and its id are present;
        // otherwise the string simply omits it.
        if ((billUploadRequest.getCustomerData() != null) && (billUploadRequest.getCustomerData().getCustomerId() != null))
            stringBuilder.append(billUploadRequest.getCustomerData().getCustomerId());

        // Items are sorted with BillItem.SkuComparator so that their order in the request does not
        // change the hash. Collections.sort reorders the bill's own list in place.
        Collections.sort(billUploadRequest.getBill().getBillItems(), BillItem.SkuComparator);
        for (BillItem billItem : billUploadRequest.getBill().getBillItems()) {
            stringBuilder.append(billItem.getFawryItemSKU());
            stringBuilder.append(billItem.getFawryItemQuantity());
            // The price is parsed and rendered with two decimals in an English locale. So "10" and
            // "10.0" both become "10.00", with a dot separator whatever the device locale.
            stringBuilder.append(String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(billItem.getFawryItemPrice())));

        }


        ConfigParamsValueMap configParamsValueMap = CardManager.getInstance().getMerchantResponse().getMerchantDataModel() != null ? CardManager.getInstance().getMerchantResponse().getMerchantDataModel().getConfigParamsValueMap() : null;

        // Each flag is on only when the matching config value contains "true"; with no
        // configuration both stay off.
        boolean doDoubleHash = (configParamsValueMap != null && configParamsValueMap.getPLUGIN_HASH_INCLUDE_EXPIRY().contains("true"));
        boolean doNumberEmailedHash = (configParamsValueMap != null && configParamsValueMap.getPLUGIN_HASH_INCLUDE_MAIL_MOBILE().contains("true"));

        if (doDoubleHash && (billUploadRequest.getBill().getMerchantOrderExipry() != null)) {
            stringBuilder.append(billUploadRequest.getBill().getMerchantOrderExipry());
        }
        if (doNumberEmailedHash && (billUploadRequest.getCustomerData() != null)) {
            stringBuilder.append(billUploadRequest.getCustomerData().getMobileNumber()).append(billUploadRequest.getCustomerData().getEmail());
        }
        // The payment-method code is appended only when a method other than NONE was chosen, and
        // only if the code is non-empty.
        if ((FawrySdk.paymentMethod != null) && (FawrySdk.paymentMethod != FawrySdk.PaymentMethod.NONE)) {
            String paymentMethodVal = CartManager.getInstance().getPaymentMethod().getCode();
            if (paymentMethodVal.length() > 0)
                stringBuilder.append(paymentMethodVal);
        }

        String apiKey = null;

        // The first entry of the configured key list takes precedence; FawrySdk.secureKey is used
        // only when no such entry exists.
        if (configParamsValueMap != null && configParamsValueMap.getPLUGIN_REQUEST_SECURE_HASH_KEY() != null && !configParamsValueMap.getPLUGIN_REQUEST_SECURE_HASH_KEY().isEmpty()) {
            apiKey = String.valueOf(configParamsValueMap.getPLUGIN_REQUEST_SECURE_HASH_KEY().get(0));
        }

        if (apiKey != null) {
            stringBuilder.append(apiKey);
        } else {
            if (FawrySdk.secureKey == null) DebugLog.logWithTag("BillRequestSign", "secureKey is mandatory");
            stringBuilder.append(FawrySdk.secureKey);
        }


        String sig = sha256Hex(stringBuilder.toString());

        return sig;
    }

    public static String sha256Hex(String text) {
        MessageDigest md = null;
        byte[] sha256bytes = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If SHA-256 is unavailable, no digest is computed and an empty result is returned instead
        // of an exception.
        if (md != null) {
            md.reset();
            md.update(text.getBytes(Charset.forName("UTF-8")));
            sha256bytes = md.digest();
            return toHex(sha256bytes).toLowerCase();
        } else return "";

    }

    public static String toHex(byte[] hash) {
        BigInteger bi = new BigInteger(1, hash);
        // Signum 1 reads the bytes as a non-negative number, and a width of twice the byte count
        // zero-pads it. So a 32-byte digest always gives 64 hex digits, even when its leading
        // bytes are zero.
        return String.format("%0" + (hash.length << 1) + "X", bi);
    }

    public static boolean isSignatureEnabled() {

        // Every link in the chain is null-checked, so missing configuration means signing is off.
        // It is on only when the flag value contains "true".
        return CardManager.getInstance().getMerchantResponse().getMerchantDataModel() != null && CardManager.getInstance().getMerchantResponse().getMerchantDataModel().getConfigParamsValueMap() != null && CardManager.getInstance().getMerchantResponse().getMerchantDataModel().getConfigParamsValueMap().getPLUGIN_REQUEST_SIGNATURE_ENABLED() != null && CardManager.getInstance().getMerchantResponse().getMerchantDataModel().getConfigParamsValueMap().getPLUGIN_REQUEST_SIGNATURE_ENABLED().contains("true");

    }

}
