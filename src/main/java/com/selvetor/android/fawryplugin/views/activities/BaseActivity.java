/*
 * Sets up the common screen that the plugin's activities extend: it inflates activity_base,
 * installs its toolbar as the action bar with the title hidden, and keeps the root view for
 * subclasses. fragmentContainerId names the frame that UiUtils uses by default to add and find
 * fragments.
 */
package com.selvetor.android.fawryplugin.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selvetor.android.fawryplugin.R;

import unnamed.DebugLog;

/**
 * Base activity class that gives access to the used base activity view (activity_base.xml)
 */
public class BaseActivity extends AppCompatActivity {

    //  frame layout container id of base activity
    public final static int fragmentContainerId = R.id.frame_layout_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and setupViews look up views in it, and
        // subclasses add fragments only after super.onCreate for the same reason.
        setContentView(R.layout.activity_base);
        setupToolbar();
        setupViews();
    }

    public Toolbar toolbar;

    public View baseRootView;

    public View getBaseRootView() {
        return baseRootView;
    }

    public final void setupToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (IllegalStateException ex) {
            DebugLog.logThrowable(ex);
        }
    }

    public final void setupViews() {
        FrameLayout mFrameLayoutContainer = (FrameLayout) findViewById(R.id.frame_layout_container);
        baseRootView = findViewById(R.id.base_activity_root_view);
    }
}
