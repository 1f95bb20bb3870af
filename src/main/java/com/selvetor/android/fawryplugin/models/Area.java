/*
 * Gson model of an area that also supplies the items of a chooser list dialog through
 * ChooserListDialogItemInterface.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;
import com.google.gson.annotations.SerializedName;

public class Area implements ChooserListDialogItemInterface {

    @SerializedName("code")
    public  String code;
    @SerializedName("name")

    public  String name;
    @SerializedName("namePrimaryLang")

    public  String namePrimaryLang;
    @SerializedName("nameSecondaryLang")

    public String nameSecondaryLang;

    public String getCode() {
        return code;
    }

    /**
     * The dialog title comes from the plain name field rather than from either language-specific
     * name, and it is null when the name key was missing.
     */
    @Override
    public String getItemTitle() {
        return name;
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

    public String getName() {
        return name;
    }

    public String getNamePrimaryLang() {
        return namePrimaryLang;
    }

    public String getNameSecondaryLang() {
        return nameSecondaryLang;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    /**
     * Returns the area itself, so a chooser that hands back the tag of the picked item gives the
     * caller this Area.
     */
    @Override
    public Object getItemTag() {
        return this;
    }

    /**
     * Always false, so this method never marks an area as preselected.
     */
    @Override
    public boolean isSelected() {
        return false;
    }
}
