/*
 * createIntent only names the target class and adds no extras and no flags.
 */
package com.bb.lucky.business.fission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opened by in-app links only: a plain screen with its label from the manifest. */
public class FissionRealizationActivity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, FissionRealizationActivity.class);
    }
}
