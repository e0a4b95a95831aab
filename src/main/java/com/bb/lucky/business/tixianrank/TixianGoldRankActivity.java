package com.bb.lucky.business.tixianrank;

import android.app.Activity;

/** Opened by in-app links only: a plain screen with its label from the manifest. */
public class TixianGoldRankActivity extends Activity {
}
