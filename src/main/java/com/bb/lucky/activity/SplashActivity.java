/*
 * Starts the user request through a fresh UserViewModel, then opens MainActivity. It finishes
 * itself so that back does not return here.
 */
package com.bb.lucky.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bb.lucky.model.UserViewModel;

/**
 * Launcher: sends the login-once request and opens the main page.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserViewModel().observeUser();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
