/*
 * Serves as the Android Application class and as a store of process-wide static state: the
 * application context, result-bundle key names, customer details and feature flags. onCreate
 * captures the context that getAppContext later hands out, so that accessor returns null until the
 * framework has created the application. setDefaultFont loads font assets and writes them into
 * Typeface's static fields by reflection, so the new faces apply to anything that reads those
 * fields after the call.
 */
package com.selvetor.android.fawryplugin.managers;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

import unnamed.DebugLog;

public class FawryPluginAppClass extends Application {

    /**
     * Set only in onCreate, from getApplicationContext.
     */
    private static Context context;

    public static final String ERROR_MESSAGE_KEY = "error_message";
    public static final String EXPIRY_DATE_KEY = "expiry_date_key";
    public static final String TRX_ID_KEY = "trx_id";
    public static final String CARD_TOKEN_KEY = "card_token";
    public static final String CUSTOM_PARAMS = "custom_param";
    public static final String REQUEST_RESULT = "request_result";
    public static final String ERROR_OBJECT = "error_object";
   public static final int   SUCCESS_CODE = 200 ;
   public static final int  FAILURE_CODE = 199 ;
    /**
     * These public static customer fields and flags are shared by every reader in the process,
     * have no synchronization, and keep whatever value was last assigned.
     */
    public static String email;
    public static String customerBirthDate;
    public static String customerTypeCode;
    public static String customerCIF;
    public static String customerId;
    public static String username;
    public static boolean enableMockups = false;
    public static boolean enableLogging = false;
    public static boolean skipReciept = false,skipCustomerInput = false;




    public static Context getAppContext() {
        return context;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    // replaces Typeface's static defaults through reflection
    public void setDefaultFont(String regularFontPath,String boldFontPath) {

            // Four faces are built from the two asset paths, which are resolved against this
            // application's assets, so the method needs an Application instance rather than a
            // static call.
            final Typeface dBold = Typeface.createFromAsset(getAssets(), boldFontPath);
            final Typeface dItalic = Typeface.createFromAsset(getAssets(), regularFontPath);
            final Typeface dRegular = Typeface.createFromAsset(getAssets(), boldFontPath);
            final Typeface dSerif = Typeface.createFromAsset(getAssets(), regularFontPath);

            // Each field is replaced in its own try block, so a field missing on the running
            // platform skips only that assignment and the remaining ones still run; failures in
            // these first three blocks are ignored silently.
            try {
                Field staticField = Typeface.class.getDeclaredField("DEFAULT");
                staticField.setAccessible(true);
                // Passing null as the target writes the static field, and setAccessible first
                // lifts the access check that would otherwise block the write.
                staticField.set(null, dSerif);
            } catch (NoSuchFieldException e) {

            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            }
            try {
                Field staticField = Typeface.class.getDeclaredField("DEFAULT_BOLD");
                staticField.setAccessible(true);
                staticField.set(null, dBold);

            } catch (NoSuchFieldException e) {

            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            }
            try {
                // The replacement array holds the faces in the order serif, bold, italic, regular.
                Field staticField = Typeface.class.getDeclaredField("sDefaults");
                staticField.setAccessible(true);
                staticField.set(null, new Typeface[]{
                        dSerif, dBold, dItalic, dRegular
                });
            } catch (NoSuchFieldException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
            // From here on a failed lookup or write is passed to DebugLog.logException instead of
            // being ignored, and the method still goes on to the next field.
            try {
                final Field staticField = Typeface.class.getDeclaredField("MONOSPACE");
                staticField.setAccessible(true);
                staticField.set(null, dSerif);
            } catch (NoSuchFieldException e) {
                DebugLog.logException(e);
            } catch (IllegalArgumentException e) {
                DebugLog.logException(e);
            } catch (IllegalAccessException e) {
                DebugLog.logException(e);
            }

            try {
                final Field staticField = Typeface.class.getDeclaredField("SERIF");
                staticField.setAccessible(true);
                staticField.set(null, dSerif);
            } catch (NoSuchFieldException e) {
                DebugLog.logException(e);
            } catch (IllegalArgumentException e) {
                DebugLog.logException(e);
            } catch (IllegalAccessException e) {

                DebugLog.logException(e);
            }

            try {
                final Field staticField = Typeface.class.getDeclaredField("SANS_SERIF");
                staticField.setAccessible(true);
                staticField.set(null, dSerif);
            } catch (NoSuchFieldException e) {
                DebugLog.logException(e);
            } catch (IllegalArgumentException e) {
                DebugLog.logException(e);
            } catch (IllegalAccessException e) {
                DebugLog.logException(e);
            }
    }
}
