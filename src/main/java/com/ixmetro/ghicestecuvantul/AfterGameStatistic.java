/*
 * Shows the result of one team's turn. On creation it adds the turn's correct-word count to the
 * current team's score in the GameComponents object received under the "CLASS" extra, lists the
 * turn's words, and loops the last recorded video when a path is set. The label that onCreate puts
 * on btnStartNext later decides, in onClick, whether the next screen is EndGameStatics,
 * CategorySelector or MainGamePage, and each of them gets the same object under "CLASS". Sharing
 * or saving sets the save flag; otherwise leaving through onClick deletes the video file and
 * clears its path.
 */
package com.ixmetro.ghicestecuvantul;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.ixmetro.ghicestecuvantul.Adapters.AfterGameAdapter;
import com.ixmetro.ghicestecuvantul.Items.NestedListView;

import java.io.File;

public class AfterGameStatistic extends Activity implements View.OnClickListener {
    /**
     * Game state parcelled in from the previous screen; changed here (score, team index, word
     * list, video path) and then forwarded to the next activity.
     */
    GameComponents gameComponents;
    /**
     * Set true once the user shares or saves the video; while it is false, leaving through onClick
     * deletes the video file.
     */
    boolean save=false;
    Button bt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_game);
        gameComponents= getIntent().getExtras().getParcelable("CLASS");
        bt=(Button)findViewById(R.id.btnStartNext);
        // The current team's score grows by howManyCorrectInOneTurn over this turn's boolean list;
        // this happens before any button can forward the object, so the next screen sees the new
        // total.
        gameComponents.addToScore(gameComponents.getCurrentechipa(), gameComponents.howManyCorrectInOneTurn(gameComponents.getOnepeoplewordsbool()));
//detectez finalu
        if(gameComponents.getCurrentrunda()==gameComponents.getNrrunde() && gameComponents.getCurrentechipa()==gameComponents.getNrechipe())
        {
            // Last round and last team: the label becomes the rezultate string, which onClick
            // compares against to open EndGameStatics, and btninceie is hidden; e.g. with
            // getNrrunde() 3 and getNrechipe() 2, only round 3 with team 2 gets here.
            bt.setText(getString(R.string.rezultate));
            findViewById(R.id.btninceie).setVisibility(View.INVISIBLE);

        }
        else if(gameComponents.getCurrentechipa()==gameComponents.getNrechipe())
        {
            // Last team of a round that is not the final one: the label becomes
            // urmatoarea_categorie, which onClick maps to CategorySelector; in every other case
            // the layout's own label stays and onClick takes the next-team branch.
            bt.setText(getString(R.string.urmatoarea_categorie));
        }
        setVideo();
        setUpVideoBtns();
        setUpListView();
        //daca nu exista video, ascundem placa de afisare a videoclipului
        if(gameComponents.getLastvideoPath()==null)
        {
            // With no video path, the preview container is shrunk to 0 by 0 by editing its layout
            // params in place; onResume repeats this check.
            LinearLayout ll=(LinearLayout)findViewById(R.id.video_preview);
            ViewGroup.LayoutParams params=ll.getLayoutParams();
            params.height=0;
            params.width=0;
        }
        setUpAds();
    }
    public boolean isPremum(Context ct)
    {
        SharedPreferences prefs=ct.getSharedPreferences(MainActivity.MAIN_COINSCONTAINER, 0);
        return prefs.getBoolean("IS_PREMIUM_The_USER", false);
    }
    void setUpAds()
    {
    }

    void setUpListView()
    {
        NestedListView lv=(NestedListView)findViewById(R.id.lvWords);
        Log.d("Szam", String.valueOf(gameComponents.getOnepeoplewords().size()));
        // The adapter gets the turn's word list together with the boolean list that onCreate
        // passed to howManyCorrectInOneTurn.
        lv.setAdapter(new AfterGameAdapter(this,gameComponents.getOnepeoplewords(),gameComponents.getOnepeoplewordsbool()));
    }

    /**
     * Plays the file at getLastvideoPath in the VideoView with no media controller and loops it
     * once prepared; does nothing when the path is null. It runs from both onCreate and onResume.
     */
    void setVideo()
    {
        final VideoView m_VideoView = (VideoView)findViewById(R.id.videoView);
//daca nu exista videourl.. sarim player-ul
        if(gameComponents.getLastvideoPath()!=null) {

            m_VideoView.setVideoPath(gameComponents.getLastvideoPath());
            m_VideoView.setMediaController(null);
            m_VideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(20, 20);
                    mp.setLooping(true);

                }
            });
            m_VideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            m_VideoView.start();
        }

    }

    void setUpVideoBtns()
    {
        //shareVideo
        findViewById(R.id.layshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both video buttons act only when a path exists, and both set save, so the file
                // survives when this screen is left.
                if(gameComponents.getLastvideoPath()!=null) {

                    save=true;

                    // Shares through a chooser, with a file Uri built from the stored path as the
                    // stream and descaraca_acum as the subject.
                    Intent i=new Intent(Intent.ACTION_SEND);
                    i.setType("video/*");
                    File file=new File(gameComponents.getLastvideoPath());
                    Uri uri=Uri.fromFile(file);
                    i.putExtra(Intent.EXTRA_STREAM, uri);
                    i.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.descaraca_acum));
                    startActivity(Intent.createChooser(i, "Share to"));

                }
            }
        });

        //saveVideo

        findViewById(R.id.laysave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gameComponents.getLastvideoPath()!=null)
                {
                    save=true;
                    // Saving only sets the flag and shows a toast; the file stays at its current
                    // path because the delete step in onClick is then skipped.
                    Toast.makeText(getApplicationContext(), getString(R.string.salvat_video), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    //memory mangent


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Walks the view tree from after_game_layout and clears each background drawable's
        // callback, so drawables do not keep references to the destroyed views.
        unbindDrawables(findViewById(R.id.after_game_layout));
        System.gc();
    }

    /**
     * Depth-first walk; only background callbacks are cleared, and the views stay attached to
     * their parents.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    //we cannot use back btn when scoring results
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btninceie:
                // btninceie asks for confirmation in a full-screen translucent dialog with a
                // transparent background; only btnDa leaves for EndGameStatics, and btnCancle just
                // closes the dialog.
                final Dialog alerDialog=new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                alerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                alerDialog.setContentView(R.layout.dialog_stopjoc);
                alerDialog.findViewById(R.id.btnDa).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alerDialog.dismiss();
                        Intent i=new Intent();
                        i.setClass(getApplicationContext(),EndGameStatics.class);
                        i.putExtra("CLASS",gameComponents);
                        startActivity(i);
                        // The file is deleted after startActivity and before finish; the result of
                        // File.delete is only logged.
                        if(!save && gameComponents.getLastvideoPath()!=null)
                        {
                            File file = new File(gameComponents.getLastvideoPath());
                            boolean deleted = file.delete();
                            Log.d("DELETED0", String.valueOf(deleted));
                            gameComponents.setLastvideoPath(null);
                        }
                        finish();
                    }
                });
                alerDialog.findViewById(R.id.btnCancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alerDialog.dismiss();

                    }
                });
                alerDialog.show();
                break;
            case R.id.btnStartNext:
                // The branch is picked by comparing the button's text with the string resources
                // set in onCreate, so the label doubles as state; e.g. the last team of round 1
                // out of 3 shows urmatoarea_categorie and goes to CategorySelector.
                if(bt.getText().equals(getString(R.string.rezultate)))
                {
                    Intent i=new Intent();
                    i.setClass(getApplicationContext(),EndGameStatics.class);
                    i.putExtra("CLASS",gameComponents);
                    startActivity(i);

                }
                else if(bt.getText().equals(getString(R.string.urmatoarea_categorie))) {
                    Intent i = new Intent();
                    i.setClass(getApplicationContext(), CategorySelector.class);
                    i.putExtra("CLASS", gameComponents);
                    startActivity(i);
                }
                else{
                    Intent i=new Intent();
                    // Plain next turn: the team index goes up by one and the people array is reset
                    // before MainGamePage gets the object.
                    gameComponents.setCurrentechipa(gameComponents.getCurrentechipa()+1);
                    gameComponents.resetPeopleArray();
                    i.setClass(getApplicationContext(),MainGamePage.class);
                    i.putExtra("CLASS",gameComponents);
                    startActivity(i);
                }
                //inainte de a termina deletez fisierul
                if(!save && gameComponents.getLastvideoPath()!=null)
                {
                    // Runs after each of the three branches, so an unsaved video is removed
                    // however this screen is left through btnStartNext.
                    File file = new File(gameComponents.getLastvideoPath());
                    boolean deleted = file.delete();
                    Log.d("DELETED0", String.valueOf(deleted));
                    gameComponents.setLastvideoPath(null);
                }
                // finish takes this screen off the back stack; onBackPressed is empty, so these
                // buttons are the only way on.
                finish();

                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on returning from another activity, such as the share
        // chooser; playback restarts, and the preview is collapsed again if the path is null.
        setVideo();
        if(gameComponents.getLastvideoPath()==null)
        {
            LinearLayout ll=(LinearLayout)findViewById(R.id.video_preview);
            ViewGroup.LayoutParams params=ll.getLayoutParams();
            params.height=0;
            params.width=0;
        }
    }

}
