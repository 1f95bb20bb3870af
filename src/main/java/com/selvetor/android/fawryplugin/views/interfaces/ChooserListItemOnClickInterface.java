package com.selvetor.android.fawryplugin.views.interfaces;

/**
 * Told which chooser row was clicked, through the row's item tag.
 */
public interface ChooserListItemOnClickInterface {
    void onChooserListItemClick(Object item);
}
