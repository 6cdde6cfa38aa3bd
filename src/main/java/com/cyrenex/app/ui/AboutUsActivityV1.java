/*
 * Shows the about-us screen: onCreate only inflates its layout after the superclass setup, with no
 * other logic.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrenex.app.R;

/**
 * 关于我们
 */
public class AboutUsActivityV1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_v1);
    }

}
