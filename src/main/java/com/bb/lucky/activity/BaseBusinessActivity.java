/*
 * Captures per-screen values in onCreate for subclasses to use. They stay unset until
 * super.onCreate has run, so a subclass must call it before reading them.
 */
package com.bb.lucky.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of the business pages: context, screen width and the "hideBack" special mode.
 */
public class BaseBusinessActivity extends BaseActivity {

    protected Context context;
    protected int screenWidth;
    protected boolean isSpecialMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        isSpecialMode = getIntent().getBooleanExtra("hideBack", false);
    }

    /**
     * Both layout types take the same path: the layout becomes the content view as it is.
     */
    public void setContentLayout(int layoutId, LayoutType layoutType) {
        setContentView(layoutId);
    }

    public void closeActivity() {
        finish();
    }
}
