/*
 * Embeds the welfare task page by starting it in the local activity manager under the id "fuli".
 * The child's window is then shown as this page's own content.
 */
package com.bb.lucky.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bb.lucky.business.fuli.FuLiTaskListActivity;

/**
 * The main page: hosts the welfare task page as its child.
 */
public class MainActivity extends ActivityGroup {

    public static Intent createIntent(Context context, int tab, String param) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("param", param);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent page = new Intent(this, FuLiTaskListActivity.class);
        // Sets the hideBack extra, which BaseBusinessActivity reads into isSpecialMode.
        page.putExtra("hideBack", true);
        setContentView(getLocalActivityManager().startActivity("fuli", page).getDecorView());
    }
}
