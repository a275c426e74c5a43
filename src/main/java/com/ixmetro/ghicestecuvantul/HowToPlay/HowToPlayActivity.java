/*
 * Puts the how-to-play fragment directly into the activity's content view, without a layout file.
 */
package com.ixmetro.ghicestecuvantul.HowToPlay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Shows the how-to-play tab.
 */
public class HowToPlayActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager restores the fragment by itself; adding it
        // again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_Tab_4()).commit();
    }
}
