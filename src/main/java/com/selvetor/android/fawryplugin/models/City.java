/*
 * City entry read from JSON and usable directly as an item in the chooser list dialog: its title
 * is the name field, its tag is the City itself, and it reports icon 0 and no selection.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City implements ChooserListDialogItemInterface {

    /**
     * Filled from the areaDataModels key, so each city carries the Area entries nested under it in
     * the reply.
     */
    @SerializedName("areaDataModels")
    public List<Area> areas;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("namePrimaryLang")
    public String namePrimaryLang;
    @SerializedName("nameSecondaryLang")
    public String nameSecondaryLang;

    @Override
    public int getIcon() {
        return 0;
    }

    public List<Area> getAreas() {
        return areas;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returning this lets whoever receives the tag from the dialog cast it back to City and read
     * its code or areas.
     */
    @Override
    public Object getItemTag() {
        return this;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    /**
     * Fixed false, so no city shows as preselected whatever was chosen before.
     */
    @Override
    public boolean isSelected() {
        return false;
    }

    public String getName() {
        return name;
    }

    public String getNamePrimaryLang() {
        return namePrimaryLang;
    }

    public String getNameSecondaryLang() {
        return nameSecondaryLang;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePrimaryLang(String namePrimaryLang) {
        this.namePrimaryLang = namePrimaryLang;
    }

    public void setNameSecondaryLang(String nameSecondaryLang) {
        this.nameSecondaryLang = nameSecondaryLang;
    }
}
