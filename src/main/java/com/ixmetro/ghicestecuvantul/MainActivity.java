/*
 * Builds the game state from the two pickers and hands it to the team-name screen, and also opens
 * the how-to-play screen. Taps on both buttons come through one onClick that chooses by view id.
 */
package com.ixmetro.ghicestecuvantul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.ixmetro.ghicestecuvantul.HowToPlay.HowToPlayActivity;

/**
 * The main menu: picks how many teams (2 to 4) and rounds are played.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * The preferences file that holds the coins and the "IS_PREMIUM_The_USER" flag.
     */
    public static final String MAIN_COINSCONTAINER = "MAIN_COINSCONTAINER";
    /**
     * The pickers' current values become the team count and the round count of the new game.
     */
    NumberPicker npEchipe, npRunde;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        npEchipe = (NumberPicker) findViewById(R.id.npEchipe);
        // Two to four teams; GameComponents has room for four team names and scores.
        npEchipe.setMinValue(2);
        npEchipe.setMaxValue(4);
        npRunde = (NumberPicker) findViewById(R.id.npRunde);
        npRunde.setMinValue(1);
        npRunde.setMaxValue(10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnJoc:
                Intent i = new Intent();
                i.setClass(getApplicationContext(), EchipeNameEditor.class);
                // A new game state starts at round 0 and team 1.
                i.putExtra("CLASS", new GameComponents(npEchipe.getValue(), npRunde.getValue()));
                startActivity(i);
                // The menu closes once a game starts, so Back from the team names does not return
                // to it.
                finish();
                break;
            case R.id.btnCumSeJoaca:
                // The menu is not finished here, so Back from the instructions returns to it.
                startActivity(new Intent(this, HowToPlayActivity.class));
                break;
        }
    }
}
