/*
 * Turns the finished game state into one list item per team, holding its name, its score (passed
 * twice) and its count of played words, and shows these in a plain ListView. Back leads to the
 * main menu instead of the previous screen.
 */
package com.ixmetro.ghicestecuvantul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ixmetro.ghicestecuvantul.Adapters.EndGameAdapter;
import com.ixmetro.ghicestecuvantul.Items.EndGameItem;

import java.util.ArrayList;

/**
 * The final results: one row a team.
 */
public class EndGameStatics extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Teams are read from 1 up to getNrechipe, matching GameComponents' 1-based numbering.
        GameComponents gameComponents = getIntent().getExtras().getParcelable("CLASS");
        ArrayList<EndGameItem> list = new ArrayList<EndGameItem>();
        // The score counts the correct words, one point each.
        for (int i = 1; i <= gameComponents.getNrechipe(); i++)
            list.add(new EndGameItem(gameComponents.getNameByNumber(i), gameComponents.getScore(i),
                    gameComponents.getScore(i), gameComponents.getWords(i)));
        ListView lv = new ListView(this);
        lv.setAdapter(new EndGameAdapter(this, list));
        setContentView(lv);
    }

    @Override
    public void onBackPressed() {
        // The main menu is started explicitly, and this screen finishes so it is gone from the
        // back stack.
        Intent i = new Intent();
        i.setClass(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
    }
}
