package com.selvetor.android.fawryplugin.views.interfaces;

/**
 * A row of the chooser dialog: its icon resource (0 = none), title, the tag handed back on click
 * and whether it is selected.
 */
public interface ChooserListDialogItemInterface {
    int getIcon();

    String getItemTitle();

    Object getItemTag();

    boolean isSelected();
}
