package com.bb.lucky.business.highreward;

import android.app.Activity;

/** Opened by in-app links only: a plain screen with its label from the manifest. */
public class HighRewardListActivity extends Activity {
}
