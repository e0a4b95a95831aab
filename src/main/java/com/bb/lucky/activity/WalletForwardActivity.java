package com.bb.lucky.activity;

import android.app.Activity;

/** Opened by in-app links only: a plain screen with its label from the manifest. */
public class WalletForwardActivity extends Activity {
}
