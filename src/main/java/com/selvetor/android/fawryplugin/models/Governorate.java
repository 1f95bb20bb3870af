/*
 * A governorate with its cities and its names, filled by Gson from the keys in the annotations. It
 * also serves as an item in a chooser list dialog. The item shows the plain name as its title and
 * returns itself as the tag, so whoever handles the chosen item gets back the whole governorate
 * and its cities.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Governorate implements ChooserListDialogItemInterface {

    /**
     * The JSON key is "cityDataModels", not "cities". Gson leaves the list null when the key is
     * absent.
     */
    @SerializedName("cityDataModels")
    public List<City> cities;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("namePrimaryLang")
    public String namePrimaryLang;
    @SerializedName("nameSecondaryLang")
    public String nameSecondaryLang;

    public List<City> getCities() {
        return cities;
    }

    /**
     * getter method for Governorate Code
     *
     * @return String code
     */
    public String getCode() {
        return code;
    }

    /**
     * getter method for Governorate Name
     * @return String name
     */
    public String getName() {
        return name;
    }

    /**
     * getter method for Governorate Primary Name
     * @return String name in the primary language
     */
    public String getNamePrimaryLang() {
        return namePrimaryLang;
    }

    public String getNameSecondaryLang() {
        return nameSecondaryLang;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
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

    /**
     * Returns false for every governorate, so no entry is reported as preselected.
     */
    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    /**
     * Returns the governorate itself rather than its code, so callers can cast the tag back to
     * read code or cities.
     */
    @Override
    public Object getItemTag() {
        return this;
    }

    @Override
    public int getIcon() {
        return 0;
    }
}
