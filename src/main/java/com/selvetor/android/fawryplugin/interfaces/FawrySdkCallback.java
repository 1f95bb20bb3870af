package com.selvetor.android.fawryplugin.interfaces;

/**
 *
 * Callback to notify the parent app for success and failure operations.
 */
public interface FawrySdkCallback {



    /**
     *
     * @param requestUuid identifier of the payment operation
     * @param paymentDetails details of the successful payment
     */
    void paymentOperationSuccess(String requestUuid,Object paymentDetails);


    /**
     * @param reason for failure operation, implement your business based on failure reason.
     * @param object contain failure details
     */
    void paymentOperationFailure(String reason, Object object);
}
