/*
 * Lets players name the teams before play. onCreate reads GameComponents from the "CLASS" extra,
 * shows as many of the four name groups as getNrechipe returns, and starts background music
 * through MusicManager. btnStart copies each shown field into the object, using the matching
 * default_echipa string for an empty field, resets the round counter to 0 and hands the object to
 * CategorySelector. Back, from either btninapoi or the system key, opens MainActivity and finishes
 * this screen.
 */
package com.ixmetro.ghicestecuvantul;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixmetro.ghicestecuvantul.MusicService.MusicManager;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class EchipeNameEditor extends Activity implements View.OnClickListener {
    /**
     * Team count from getNrechipe; onClick has name-saving branches only for 2, 3 and 4.
     */
    int howmany;
    GameComponents gameComponents;
    EditText et1,et2,et3,et4;
    LinearLayout gr1,gr2,gr3,gr4;
    /**
     * Read in onPause; while it is false, music is paused whenever this screen is paused.
     */
    boolean continueMusic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teams_name);
        gr1=(LinearLayout)findViewById(R.id.group1);
        gr2=(LinearLayout)findViewById(R.id.group2);
        gr3=(LinearLayout)findViewById(R.id.group3);
        gr4=(LinearLayout)findViewById(R.id.group4);
        et1=(EditText)findViewById(R.id.eT1);
        et2=(EditText)findViewById(R.id.eT2);
        et3=(EditText)findViewById(R.id.eT3);
        et4=(EditText)findViewById(R.id.eT4);
        gameComponents= getIntent().getExtras().getParcelable("CLASS");
        howmany=gameComponents.getNrechipe();
        // All groups are hidden first, then groups 1 to n are shown; e.g. n = 3 shows group1 to
        // group3 and leaves group4 invisible.
        setAllNonVisible();
        setVisible(howmany);
        // Resume Music
        MusicManager.start(this, 0);
        // Ads are set up only when the premium flag is false.
        if(!isPremum(this))
            setUpAds();
    }
    /**
     * Reads the IS_PREMIUM_The_USER boolean from the preferences file named by
     * MainActivity.MAIN_COINSCONTAINER, opened in private mode (0), and returns false when the key
     * is absent.
     */
    public boolean isPremum(Context ct)
    {
        SharedPreferences prefs=ct.getSharedPreferences(MainActivity.MAIN_COINSCONTAINER, 0);
        return prefs.getBoolean("IS_PREMIUM_The_USER", false);
    }
    void setUpAds()
    {
        if(!isPremum(this)) {
            StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
        } else {
            try {
                // For premium users the banner gets zero bounds through layout(0, 0, 0, 0); any
                // exception, such as a null result from findViewById, is only printed.
                Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
                startAppBanner.layout(0, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btnStart:
                // Each branch sets exactly as many names as its team count; for any other value no
                // name is set, but the game still goes on to CategorySelector.
                if(howmany==2)
                {
                    // Only length 0 counts as empty and gets the default name; text made only of
                    // spaces is kept as typed.
                    if(et1.getText().toString().length()>0)
                    gameComponents.setEchipa1(et1.getText().toString());
                    else gameComponents.setEchipa1(getString(R.string.default_echipa1));
                    if(et2.getText().toString().length()>0)
                    gameComponents.setEchipa2(et2.getText().toString());
                    else gameComponents.setEchipa2(getString(R.string.default_echipa2));
                }
                else if(howmany==3)
                {
                    if(et1.getText().toString().length()>0)
                        gameComponents.setEchipa1(et1.getText().toString());
                    else
                        gameComponents.setEchipa1(getString(R.string.default_echipa1));
                    if(et2.getText().toString().length()>0)
                        gameComponents.setEchipa2(et2.getText().toString());
                    else
                        gameComponents.setEchipa2(getString(R.string.default_echipa2));
                    if(et3.getText().toString().length()>0)
                        gameComponents.setEchipa3(et3.getText().toString());
                    else
                        gameComponents.setEchipa3(getString(R.string.default_echipa3));
                }
                else if(howmany==4)
                {
                    if(et1.getText().toString().length()>0)
                        gameComponents.setEchipa1(et1.getText().toString());
                    else
                        gameComponents.setEchipa1(getString(R.string.default_echipa1));
                    if(et2.getText().toString().length()>0)
                        gameComponents.setEchipa2(et2.getText().toString());
                    else
                        gameComponents.setEchipa2(getString(R.string.default_echipa2));
                    if(et3.getText().toString().length()>0)
                        gameComponents.setEchipa3(et3.getText().toString());
                    else
                        gameComponents.setEchipa3(getString(R.string.default_echipa3));
                    if(et4.getText().toString().length()>0)
                        gameComponents.setEchipa4(et4.getText().toString());
                    else
                        gameComponents.setEchipa4(getString(R.string.default_echipa4));
                }
                // The round counter restarts at 0 before category selection, and finish removes
                // this screen so it cannot be returned to from the next one.
                gameComponents.setCurrentrunda(0);
                Intent i=new Intent();
                i.setClass(getApplicationContext(),CategorySelector.class);
                i.putExtra("CLASS",gameComponents);
                startActivity(i);
                finish();
                break;
            case R.id.btninapoi:
                onBackPressed();
                break;
            default:
                break;
        }
    }
    void setAllNonVisible()
    {
        gr1.setVisibility(View.INVISIBLE);
        gr2.setVisibility(View.INVISIBLE);
        gr3.setVisibility(View.INVISIBLE);
        gr4.setVisibility(View.INVISIBLE);
    }
    /**
     * Shows groups 1 to n in order; values above 4 show all four, and 0 or less shows none.
     */
    void setVisible(int n)
    {
        for(int i=1;i<=n;++i)
        {
            if(i==1)
                gr1.setVisibility(View.VISIBLE);
            else if(i==2)
                gr2.setVisibility(View.VISIBLE);
            else if(i==3)
                gr3.setVisibility(View.VISIBLE);
            else if(i==4)
                gr4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        continueMusic=false;
        // On coming back to this screen, music is started again with the same arguments as in
        // onCreate.
        MusicManager.start(this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // continueMusic is false by default and after onRestart, so every pause, including leaving
        // for CategorySelector, pauses the music.
        if(!continueMusic)MusicManager.pause();



    }
    @Override
    public void onBackPressed() {
        // Back opens MainActivity explicitly instead of relying on the back stack, then finishes.
        Intent i=new Intent();
        i.setClass(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
    }
//memory optimization
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike the walk in AfterGameStatistic, this one also calls removeAllViews on each group
        // once its children are visited, so the tree below activity_selector is taken apart.
        unbindDrawables(findViewById(R.id.activity_selector));
        System.gc();
    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

}
