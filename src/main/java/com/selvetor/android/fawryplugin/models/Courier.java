/*
 * Courier choice from the shipping fee reply, shown in the chooser list dialog by name and
 * returning itself as the tag, with the delivery options it offers nested beneath.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Courier implements ChooserListDialogItemInterface {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    /**
     * The JSON key is the singular deliveryDataModel even though it holds a list; the annotation,
     * not the field name, decides the key.
     */
    @SerializedName("deliveryDataModel")
    private List<DeliveryDataModel> deliveryDataModels;

    public String getCode() {
        return code;
    }

    public List<DeliveryDataModel> getDeliveryDataModels() {
        return deliveryDataModels;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeliveryDataModels(List<DeliveryDataModel> deliveryDataModels) {
        this.deliveryDataModels = deliveryDataModels;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Never preselected; the dialog gets no selection state from the courier.
     */
    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public Object getItemTag() {
        return this;
    }
}
