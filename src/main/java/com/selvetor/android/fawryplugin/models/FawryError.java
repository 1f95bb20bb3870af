package com.selvetor.android.fawryplugin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvetor.android.fawryplugin.exceptions.AppException;

/**
 * Model class holding information related to Fawry transaction error
 *
 */
public class FawryError implements Parcelable{

    private int statusCode;
    private String description;

    public FawryError(AppException e){
        if (e != null) {
            statusCode = e.getStatusCode();
            description = e.getExceptionMessage();
        }
    }

    public FawryError(){
    }

    public FawryError(Parcel in) {
        statusCode = in.readInt();
        description = in.readString();
    }

    /**
     * Getter method for error description
     *
     * @return description of the fawry error
     */
    public String getDescription() {
        return description;
    }

    /**
     * Setter method for error description
     * @param description: description of the fawry error
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * getter method for the fawry error status code
     *
     * @return status code of the fawry error
     */
    public int getStatusCode() {
        return statusCode;
    }


    /**
     * setter method for the fawry error status code
     * @param statusCode: status code of the fawry error
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(description);
    }

    public static final Creator<FawryError> CREATOR = new Creator<FawryError>() {

        @Override
        public FawryError createFromParcel(Parcel source) {
            return new FawryError(source);
        }

        @Override
        public FawryError[] newArray(int size) {
            return new FawryError[size];
        }
    };
}
