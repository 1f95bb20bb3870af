package com.selvetor.android.fawryplugin.interfaces;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;

import java.util.List;

/**
 * This interface is used to notify the parent app with the list of {@link com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk.PaymentMethod}.
 */
public interface FawrySdkPaymentMethodsCallback {





    /**
     * Receives the available payment methods.
     * @param paymentMethods list of payment methods
     */
    void getPaymentMethods(List<FawrySdk.PaymentMethod> paymentMethods);
}
