/*
 * Declares an activity that adds nothing to AppCompatActivity's default behaviour.
 */
package com.zennoria.login;

import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
}
