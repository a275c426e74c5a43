/*
 * Builds the category list from a string array, pairing consecutive names into one row. Tapping an
 * owned category updates the shared game state for the next round and opens the game screen.
 * Tapping a locked one opens a yes/no dialog; if there are enough coins it spends them from shared
 * preferences and rebuilds every row, so the new colour shows.
 */
package com.ixmetro.ghicestecuvantul;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.ixmetro.ghicestecuvantul.Adapters.CategoryAdapter;
import com.ixmetro.ghicestecuvantul.Items.CategoryItem;

import java.util.ArrayList;

/**
 * Lists the categories of R.array.category two a row. The first 32 are free; the others are
 * bought with the coins kept in MainActivity.MAIN_COINSCONTAINER.
 */
public class CategorySelector extends Activity {
    /**
     * Any category whose index in R.array.category is below this number costs 0; indexes 0 to 31
     * are free.
     */
    static final int FREE_CATEGORIES = 32;
    static final int PRICE = 100;
    GameComponents gameComponents;
    CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting screen must pass the game state under "CLASS"; without the extras this line
        // throws.
        gameComponents = getIntent().getExtras().getParcelable("CLASS");
        adapter = new CategoryAdapter(this, new ArrayList<CategoryItem>());
        addItems();
        ListView lv = new ListView(this);
        lv.setAdapter(adapter);
        setContentView(lv);
    }

    /**
     * Each item holds the next category as its right-hand partner.
     */
    void addItems() {
        String[] names = getResources().getStringArray(R.array.category);
        // Names are taken two at a time: with 5 names, rows hold (0,1) and (2,3), and name 4 gets
        // no row.
        for (int i = 0; i + 1 < names.length; i += 2)
            adapter.addItem(newItem(i, names[i], newItem(i + 1, names[i + 1], null)));
    }

    CategoryItem newItem(int nbRound, String title, CategoryItem item2) {
        int price = nbRound < FREE_CATEGORIES ? 0 : PRICE;
        // A throwaway item is built only to ask whether this category is owned, because the real
        // item needs its colour in its constructor.
        boolean bought = new CategoryItem(nbRound, this, title, "", 0, 0, price).isBought();
        return new CategoryItem(nbRound, this, title, "", R.drawable.categorie,
                bought ? R.color.kek_main : R.color.szurke_main, price, item2);
    }

    public void ItemClicked(final CategoryItem item) {
        if (item.isBought()) {
            gameComponents.setCategoria(item.getTitle());
            // Each category chosen starts a new round: the round counter goes up by one (0 to 1 on
            // the first pick), the turn goes back to team 1, and both word lists are emptied.
            gameComponents.setCurrentrunda(gameComponents.getCurrentrunda() + 1);
            gameComponents.setCurrentechipa(1);
            gameComponents.resetPeopleArray();
            gameComponents.resetoneRoundArray();
            Intent i = new Intent();
            i.setClass(getApplicationContext(), MainGamePage.class);
            i.putExtra("CLASS", gameComponents);
            startActivity(i);
            // Finishing means that Back from the game screen does not come back to this list.
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.cumpara_categoria, item.getTitle(), item.getPrice()))
                .setNegativeButton(R.string.nu, null)
                .setPositiveButton(R.string.da, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The coins are kept in the same preferences file as the main menu's,
                        // under the key "COINS", and are 0 when nothing has been stored yet.
                        SharedPreferences sp = getSharedPreferences(MainActivity.MAIN_COINSCONTAINER, 0);
                        int coins = sp.getInt("COINS", 0);
                        // Exactly the price is enough: 100 coins buy a 100-coin category and leave
                        // 0, while 99 show the toast and keep all 99.
                        if (coins >= item.getPrice()) {
                            // commit writes the new balance synchronously, before the rows are
                            // rebuilt.
                            sp.edit().putInt("COINS", coins - item.getPrice()).commit();
                            item.setBought();
                            // Every row is rebuilt from scratch so that newItem asks isBought
                            // again and paints the purchased category in the owned colour.
                            adapter.DeletAll();
                            addItems();
                            adapter.notifyDataSetChanged();
                        } else
                            Toast.makeText(getApplicationContext(), getString(R.string.categorie_blocata), Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
