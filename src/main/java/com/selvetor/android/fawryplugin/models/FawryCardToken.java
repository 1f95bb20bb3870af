/*
 * Holds a saved card token with its creation time and last four digits. Gson maps the JSON keys
 * named in the annotations, and Parcelable lets an instance travel between Android components in a
 * Parcel. The Parcel constructor and writeToParcel must handle the fields in the same order:
 * token, creationDate, lastFourDigits.
 */
package com.selvetor.android.fawryplugin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FawryCardToken implements Parcelable {
	
	@SerializedName("token")
	public String token;
	@SerializedName("creationDate")
	public long creationDate;
	@SerializedName("lastFourDigits")
	public String lastFourDigits;
	
	/**
	 * Reads the fields in the order writeToParcel writes them. Changing one order without the
	 * other misaligns values, for example reading the long from where a string was written.
	 */
	public FawryCardToken(Parcel in) {
		this.token = in.readString();
		this.creationDate = in.readLong();
		this.lastFourDigits = in.readString();
	}
	
	public long getCreationDate() {
		return creationDate;
	}
	
	public String getLastFourDigits() {
		return lastFourDigits;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}
	
	public void setLastFourDigits(String lastFourDigits) {
		this.lastFourDigits = lastFourDigits;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.token);
		dest.writeLong(this.creationDate);
		dest.writeString(this.lastFourDigits);
	}
	
	/**
	 * Android needs this static CREATOR to rebuild instances; createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<FawryCardToken> CREATOR = new Parcelable.Creator<FawryCardToken>() {
		@Override
		public FawryCardToken createFromParcel(Parcel source) {
			return new FawryCardToken(source);
		}
		
		@Override
		public FawryCardToken[] newArray(int size) {
			return new FawryCardToken[size];
		}
	};
}
