/*
 * Plain Activity base whose only addition is the LayoutType enum that setContentLayout takes.
 */
package com.bb.lucky.activity;

import android.app.Activity;

public class BaseActivity extends Activity {

    public enum LayoutType {
        LAYOUT_TYPE_NORMAL, LAYOUT_TYPE_PROGRESS
    }
}
