/*
 * Holds merchant configuration values as lists keyed by the field names themselves; with no
 * SerializedName annotations, Gson matches JSON keys such as PLUGIN_CSS to fields of the same
 * spelling.
 */
package com.selvetor.android.fawryplugin.models;

import java.util.ArrayList;

public class ConfigParamsValueMap {
	/**
	 * Each list starts empty, and Gson runs the implicit no-argument constructor and these
	 * initializers when parsing, so a key absent from the JSON leaves an empty list rather than
	 * null. Elements are untyped: Gson reads strings as String, booleans as Boolean and numbers as
	 * Double, so a value written as 1 comes back as 1.0.
	 */
	public ArrayList<Object> MERCHANT_NOTIFICATION_VERSION = new ArrayList<Object>();
	public ArrayList<Object> PLUGIN_HASH_INCLUDE_EXPIRY = new ArrayList<Object>();
	public ArrayList<Object> PLUGIN_CSS = new ArrayList<Object>();
	public ArrayList<Object> PLUGIN_HASH_INCLUDE_MAIL_MOBILE = new ArrayList<Object>();
	public ArrayList<Object> PLUGIN_REQUEST_SECURE_HASH_KEY = new ArrayList<Object>();
	public ArrayList<Object> PLUGIN_REQUEST_SIGNATURE_ENABLED = new ArrayList<Object>();
	
	/**
	 * Getters hand out the live list, so a caller's changes are seen by every other holder of this
	 * object; setters replace the list reference outright.
	 */
	public ArrayList<Object> getMERCHANT_NOTIFICATION_VERSION() {
		return MERCHANT_NOTIFICATION_VERSION;
	}
	public ArrayList<Object> getPLUGIN_CSS() {
		return PLUGIN_CSS;
	}
	public ArrayList<Object> getPLUGIN_HASH_INCLUDE_EXPIRY() {
		return PLUGIN_HASH_INCLUDE_EXPIRY;
	}
	public ArrayList<Object> getPLUGIN_HASH_INCLUDE_MAIL_MOBILE() {
		return PLUGIN_HASH_INCLUDE_MAIL_MOBILE;
	}
	public ArrayList<Object> getPLUGIN_REQUEST_SECURE_HASH_KEY() {
		return PLUGIN_REQUEST_SECURE_HASH_KEY;
	}
	public ArrayList<Object> getPLUGIN_REQUEST_SIGNATURE_ENABLED() {
		return PLUGIN_REQUEST_SIGNATURE_ENABLED;
	}
	public void setMERCHANT_NOTIFICATION_VERSION(
			ArrayList<Object> mERCHANT_NOTIFICATION_VERSION) {
		MERCHANT_NOTIFICATION_VERSION = mERCHANT_NOTIFICATION_VERSION;
	}
	public void setPLUGIN_CSS(ArrayList<Object> pLUGIN_CSS) {
		PLUGIN_CSS = pLUGIN_CSS;
	}
	public void setPLUGIN_HASH_INCLUDE_EXPIRY(
			ArrayList<Object> pLUGIN_HASH_INCLUDE_EXPIRY) {
		PLUGIN_HASH_INCLUDE_EXPIRY = pLUGIN_HASH_INCLUDE_EXPIRY;
	}
	public void setPLUGIN_HASH_INCLUDE_MAIL_MOBILE(
			ArrayList<Object> pLUGIN_HASH_INCLUDE_MAIL_MOBILE) {
		PLUGIN_HASH_INCLUDE_MAIL_MOBILE = pLUGIN_HASH_INCLUDE_MAIL_MOBILE;
	}
	public void setPLUGIN_REQUEST_SECURE_HASH_KEY(
			ArrayList<Object> pLUGIN_REQUEST_SECURE_HASH_KEY) {
		PLUGIN_REQUEST_SECURE_HASH_KEY = pLUGIN_REQUEST_SECURE_HASH_KEY;
	}
	public void setPLUGIN_REQUEST_SIGNATURE_ENABLED(
			ArrayList<Object> pLUGIN_REQUEST_SIGNATURE_ENABLED) {
		PLUGIN_REQUEST_SIGNATURE_ENABLED = pLUGIN_REQUEST_SIGNATURE_ENABLED;
	}
	

}
