/*
 * Drives the game's screens one at a time under Robolectric. Each test starts an activity with a
 * GameComponents under "CLASS", clicks its views, and reads the intent that the activity starts
 * next, instead of running that next screen. The helpers teams and afterTurn build the state; next
 * checks which screen comes next and returns the state handed to it; buy and confirmDialog answer
 * the two kinds of dialog. Scores, round and team counters, word lists, coin prices and slice
 * angles are checked against worked numbers, and PieGraph and the Parcel round trip of
 * GameComponents are also tested on their own.
 */
package com.ixmetro.ghicestecuvantul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixmetro.ghicestecuvantul.HowToPlay.HowToPlayActivity;
import com.ixmetro.ghicestecuvantul.Items.PieGraph;
import com.ixmetro.ghicestecuvantul.Items.PieSlice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    /**
     * Passing null leaves out the extra, for screens that need no game state; setup and visible
     * give views real sizes before the test reads or taps them.
     */
    static <T extends Activity> T start(Class<T> cls, GameComponents game) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (game != null) intent.putExtra("CLASS", game);
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The game state handed to the next screen, which must be of class next. */
    static GameComponents next(Activity from, Class<?> next) {
        // Each call takes the oldest started intent not read yet, so two calls in a row check two
        // screens in the order they were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("CLASS");
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Used for the app's own dialog layout with a btnDa button, unlike buy, which presses an
        // AlertDialog's standard positive button.
        dialog.findViewById(R.id.btnDa).performClick();
    }

    static GameComponents teams(int teams, int rounds) {
        // Team 4 stays unnamed; the test that needs four names sets it itself.
        GameComponents game = new GameComponents(teams, rounds);
        game.setEchipa1("Lupii");
        game.setEchipa2("Ursii");
        game.setEchipa3("Vulpile");
        game.setCategoria("Animale");
        return game;
    }

    @Test
    public void mainMenuStartsTheTeamNamesWithThePickedCountsAndOpensHowToPlay() {
        MainActivity menu = start(MainActivity.class, null);
        ((NumberPicker) menu.findViewById(R.id.npEchipe)).setValue(3);
        ((NumberPicker) menu.findViewById(R.id.npRunde)).setValue(4);
        // The 3 teams and 4 rounds picked must reach the team-name screen unchanged.
        menu.findViewById(R.id.btnJoc).performClick();
        GameComponents game = next(menu, EchipeNameEditor.class);
        assertEquals(3, game.getNrechipe());
        assertEquals(4, game.getNrrunde());
        assertTrue(menu.isFinishing());

        // This only checks the intent; the how-to screen is then started separately to read what
        // it shows.
        menu.findViewById(R.id.btnCumSeJoaca).performClick();
        next(menu, HowToPlayActivity.class);
        HowToPlayActivity howTo = start(HowToPlayActivity.class, null);
        View tab = howTo.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The support library wraps the tab's ScrollView in a frame of its own.
        android.view.ViewGroup scroll = (android.view.ViewGroup) ((android.view.ViewGroup) tab).getChildAt(0);
        assertTrue(scroll.isShown());
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertTrue(text.contains("2 secunde"));
    }

    @Test
    public void teamNamesGiveTheDefaultForAnEmptyFieldAndLeadToTheCategories() {
        EchipeNameEditor editor = start(EchipeNameEditor.class, new GameComponents(3, 2));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.group3).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.group4).getVisibility());
        ((EditText) editor.findViewById(R.id.eT1)).setText("Lupii");
        ((EditText) editor.findViewById(R.id.eT3)).setText("Vulpile");
        // eT2 is left empty, so team 2 must get the default name string.
        editor.findViewById(R.id.btnStart).performClick();
        GameComponents game = next(editor, CategorySelector.class);
        assertEquals("Lupii", game.getEchipa1());
        assertEquals(editor.getString(R.string.default_echipa2), game.getEchipa2());
        assertEquals("Vulpile", game.getEchipa3());
        // The round is still 0 here; picking a category raises it to 1.
        assertEquals(0, game.getCurrentrunda());

        EchipeNameEditor other = start(EchipeNameEditor.class, new GameComponents(2, 1));
        // Back from the team names leads to the main menu and closes the editor.
        other.findViewById(R.id.btninapoi).performClick();
        next(other, MainActivity.class);
        assertTrue(other.isFinishing());
    }

    @Test
    public void teamNamesPlayTheMenuMusicAndPauseItWhenLeft() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the menu music's resource URI so that MediaPlayer.create finds a 1000 ms clip
        // instead of failing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.menu_music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final MediaPlayer[] music = new MediaPlayer[1];
        // Keeps the player that the team-name screen creates, so its state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
        ActivityController<EchipeNameEditor> controller = Robolectric.buildActivity(EchipeNameEditor.class,
                new Intent(app, EchipeNameEditor.class).putExtra("CLASS", new GameComponents(2, 1))).setup();
        // setup has already resumed the activity, so the music must be playing and looping.
        assertTrue(music[0].isPlaying());
        assertTrue(music[0].isLooping());
        controller.pause();
        assertFalse(music[0].isPlaying());
        // Coming back through stop, restart, start and resume plays the music again.
        controller.stop().restart().start().resume();
        assertTrue(music[0].isPlaying());
        controller.pause();
    }

    @Test
    public void aFreeCategoryStartsTheNextRoundsFirstTurn() {
        // The leftover word checks that choosing a category empties the turn and round lists.
        GameComponents game = teams(2, 2);
        game.addnewWord("Leu", true);
        CategorySelector selector = start(CategorySelector.class, game);
        // Row 1 holds categories 2 and 3; its right half is category 3, free because 3 < 32.
        View row = list(selector).getAdapter().getView(1, null, list(selector));
        row.findViewById(R.id.itemRight).performClick();
        GameComponents started = next(selector, MainGamePage.class);
        assertEquals(selector.getResources().getStringArray(R.array.category)[3], started.getCategoria());
        // The round goes from 0 to 1 and the turn starts again with team 1.
        assertEquals(1, started.getCurrentrunda());
        assertEquals(1, started.getCurrentechipa());
        assertTrue(started.getOnepeoplewords().isEmpty());
        assertTrue(started.getOneRoundWords().isEmpty());
        assertTrue(selector.isFinishing());
    }

    @Test
    public void aLockedCategoryIsBoughtOnlyWithEnoughCoins() {
        CategorySelector selector = start(CategorySelector.class, teams(2, 1));
        SharedPreferences coins = selector.getSharedPreferences(MainActivity.MAIN_COINSCONTAINER, 0);
        // Row 16 holds categories 32 and 33, the first ones that cost coins.
        View locked = list(selector).getAdapter().getView(16, null, list(selector)).findViewById(R.id.itemLeft);
        int lockedColor = ((ColorDrawable) locked.getBackground()).getColor();
        int freeColor = ((ColorDrawable) list(selector).getAdapter().getView(0, null, list(selector))
                .findViewById(R.id.itemLeft).getBackground()).getColor();
        assertNotEquals(freeColor, lockedColor);

        // 99 is one coin short of the price of 100, so buying shows the toast and leaves the coins
        // as they were.
        coins.edit().putInt("COINS", 99).commit();
        locked.performClick();
        buy();
        assertEquals(selector.getString(R.string.categorie_blocata), ShadowToast.getTextOfLatestToast());
        assertEquals(99, coins.getInt("COINS", 0));
        // A second tap only opens the dialog again; nothing starts because the category is still
        // locked.
        locked.performClick();
        assertNull(shadowOf(selector).getNextStartedActivity());

        // The dialog from the second tap is answered with 150 coins: 150 - 100 leaves 50.
        coins.edit().putInt("COINS", 150).commit();
        buy();
        assertEquals(50, coins.getInt("COINS", 0));
        // The rows were rebuilt, so a new row 16 is read; it now has the colour of the free
        // categories.
        View bought = list(selector).getAdapter().getView(16, null, list(selector)).findViewById(R.id.itemLeft);
        assertEquals(freeColor, ((ColorDrawable) bought.getBackground()).getColor());
        bought.performClick();
        // Category index 32 is the left half of row 16, now playable.
        assertEquals(selector.getResources().getStringArray(R.array.category)[32], next(selector, MainGamePage.class).getCategoria());
    }

    /** Says yes to buying; the dialog's buttons answer through the main looper. */
    static void buy() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's answer waits on the main looper; idle runs it before the coins or the toast
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list(Activity activity) {
        // Both list screens set a bare ListView as their content, so it is the first child of the
        // content frame.
        return (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The after-turn screen of team teamNr in round, with a turn of two correct words and a skip. */
    static AfterGameStatistic afterTurn(GameComponents game, int round, int teamNr) {
        game.setCurrentrunda(round);
        game.setCurrentechipa(teamNr);
        // Only the turn lists are cleared, so the round list keeps the words from earlier turns in
        // the same state.
        game.resetPeopleArray();
        // Two right and one wrong, so the turn is worth 2 points.
        game.addnewWord("Leu", true);
        game.addnewWord("Urs", false);
        game.addnewWord("Vulpe", true);
        return start(AfterGameStatistic.class, game);
    }

    @Test
    public void afterATurnTheScoreGrowsAndTheWordsShowTheirResult() {
        AfterGameStatistic after = afterTurn(teams(2, 2), 1, 1);
        ListView words = (ListView) after.findViewById(R.id.lvWords);
        assertEquals(3, words.getAdapter().getCount());
        // Row 1 is the skipped word "Urs", which gets the red background.
        View skipped = words.getAdapter().getView(1, null, words);
        assertEquals("Urs", ((TextView) skipped).getText().toString());
        assertEquals(after.getColor(R.color.red_main), ((ColorDrawable) skipped.getBackground()).getColor());
        assertEquals(after.getColor(R.color.zold_main),
                ((ColorDrawable) words.getAdapter().getView(0, null, words).getBackground()).getColor());
        // The whole list shows inside the scrolling screen.
        assertEquals(3, words.getChildCount());
        // No video was made, so its panel takes no room.
        assertEquals(0, after.findViewById(R.id.video_preview).getLayoutParams().height);

        // Team 1 of 2 finishing round 1 of 2 leads to the next team's turn.
        after.findViewById(R.id.btnStartNext).performClick();
        GameComponents game = next(after, MainGamePage.class);
        // Team 1 gains the 2 correct words of its turn, and play passes to team 2 in the same
        // round.
        assertEquals(2, game.getScore(1));
        assertEquals(2, game.getCurrentechipa());
        assertTrue(game.getOnepeoplewords().isEmpty());
        // The turn lists are empty again, but the round keeps all 3 words.
        assertEquals(3, game.getOneRoundWords().size());
    }

    @Test
    public void theLastTeamGoesToTheNextCategoryThenToTheResults() {
        // Team 2 is the last of 2 teams, so round 1 ends and the next step is choosing a category.
        AfterGameStatistic after = afterTurn(teams(2, 2), 1, 2);
        Button button = (Button) after.findViewById(R.id.btnStartNext);
        assertEquals(after.getString(R.string.urmatoarea_categorie), button.getText().toString());
        button.performClick();
        GameComponents game = next(after, CategorySelector.class);

        // The same state plays round 2, the last of 2, again with team 2 as the last team.
        after = afterTurn(game, 2, 2);
        assertEquals(View.INVISIBLE, after.findViewById(R.id.btninceie).getVisibility());
        after.findViewById(R.id.btnStartNext).performClick();
        game = next(after, EndGameStatics.class);
        // Team 2 played both turns at 2 points each, 2 + 2 = 4; team 1 never played and stays at
        // 0.
        assertEquals(4, game.getScore(2));
        assertEquals(0, game.getScore(1));
    }

    @Test
    public void quittingAfterATurnGoesToTheResultsOnlyWhenConfirmed() {
        // Team 1 in round 1 of 2, with 3 teams: the game is far from over.
        AfterGameStatistic after = afterTurn(teams(3, 2), 1, 1);
        after.findViewById(R.id.btninceie).performClick();
        // Cancelling starts nothing, so the game carries on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancle).performClick();
        assertNull(shadowOf(after).getNextStartedActivity());
        after.findViewById(R.id.btninceie).performClick();
        confirmDialog();
        // The 2 correct words of the quitting turn are already in team 1's score.
        assertEquals(2, next(after, EndGameStatics.class).getScore(1));
        assertTrue(after.isFinishing());
    }

    @Test
    public void resultsShowARowATeamAndASliceTapToastsItsCount() {
        GameComponents game = teams(3, 1);
        // Team 1 has 2 of 3 words right, team 2 has 1 of 3, and team 3 has no words at all.
        game.addToScore(1, 2);
        game.addToScore(2, 1);
        for (int i = 0; i < 3; i++) {
            game.addaWord(1);
            game.addaWord(2);
        }
        EndGameStatics results = start(EndGameStatics.class, game);
        ListView list = list(results);
        // There is one row for each of the 3 teams, including the one that never scored.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Lupii", ((TextView) row.findViewById(R.id.tVEchipaName)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tVScore)).getText().toString());
        // 2 right of 3 words means 2 right and 3 - 2 = 1 wrong.
        assertTrue(((TextView) row.findViewById(R.id.tvGoodperNot)).getText().toString().startsWith("2/1"));

        // 2 correct of 3: the correct slice runs clockwise from the top to 240 degrees.
        tap(row.findViewById(R.id.piegraph), 0.2f, 0.5f);
        // (0.2, 0.5) lies left of the centre: atan2 gives 180, and (180 + 450) % 360 = 270, inside
        // the wrong-word slice from 240 to 360.
        assertEquals(results.getString(R.string.cuvant_incorect) + " 1", ShadowToast.getTextOfLatestToast());
        tap(row.findViewById(R.id.piegraph), 0.8f, 0.5f);
        // (0.8, 0.5) lies right of the centre at 90 degrees, inside the correct slice from 0 to
        // 240.
        assertEquals(results.getString(R.string.cuvant_corect) + " 2", ShadowToast.getTextOfLatestToast());
        // The row recycled for the second team holds only that team's two slices.
        list.getAdapter().getView(1, row, list);
        // Team 2 has 1 of 3 right, so its correct slice ends at 120 degrees and 270 falls in the
        // slice of its 2 wrong words.
        tap(row.findViewById(R.id.piegraph), 0.2f, 0.5f);
        assertEquals(results.getString(R.string.cuvant_incorect) + " 2", ShadowToast.getTextOfLatestToast());

        // Back from the results opens the main menu.
        results.onBackPressed();
        next(results, MainActivity.class);
    }

    static void tap(View view, float fx, float fy) {
        // Positions are fractions of the view's size, so a tap lands on the same spot however
        // large the view is laid out.
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        long now = SystemClock.uptimeMillis();
        // PieGraph picks the slice on ACTION_DOWN and reports it on ACTION_UP, so both events use
        // the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapPicksTheSliceUnderItsAngle() {
        PieGraph graph = new PieGraph(RuntimeEnvironment.getApplication(), null);
        // A 100 by 100 layout puts the centre at (50, 50) with radius 50; values 1, 2 and 1 out of
        // 4 give slices that end at 90, 270 and 360 degrees.
        graph.layout(0, 0, 100, 100);
        for (int value : new int[] {1, 2, 1}) {
            PieSlice slice = new PieSlice();
            slice.setValue(value);
            graph.addSlice(slice);
        }
        final ArrayList<Integer> clicked = new ArrayList<Integer>();
        graph.setOnSliceClickedListener(clicked::add);
        tap(graph, 0.7f, 0.3f);   // 45 degrees clockwise from the top: the first quarter
        tap(graph, 0.7f, 0.7f);   // 135 degrees: the half that follows
        tap(graph, 0.3f, 0.7f);   // 225 degrees: still the second slice
        tap(graph, 0.3f, 0.3f);   // 315 degrees: the last quarter
        tap(graph, 0.02f, 0.02f); // outside the circle: no slice
        // (2, 2) is 48 off the centre on both axes: 48² + 48² = 4608 > 50² = 2500, so no slice is
        // reported, and only the four taps inside the circle are recorded.
        assertEquals(java.util.Arrays.asList(0, 1, 1, 2), clicked);
    }

    @Test
    public void theGameStateKeepsEveryFieldThroughAParcel() {
        GameComponents game = teams(4, 3);
        game.setEchipa4("Caii");
        game.setCurrentrunda(2);
        game.setCurrentechipa(3);
        game.setLastvideoPath("/sdcard/VID.mp4");
        game.addnewWord("Leu", true);
        game.addnewWord("Urs", false);
        game.addToScore(4, 5);
        game.addaWord(2);
        // Writing and reading go through a real Parcel, so any difference in field order between
        // writeToParcel and the constructor would fail one of the checks below.
        Parcel parcel = Parcel.obtain();
        game.writeToParcel(parcel, 0);
        // The reader starts at the current position, which must go back to 0 after writing.
        parcel.setDataPosition(0);
        GameComponents copy = GameComponents.CREATOR.createFromParcel(parcel);
        assertEquals(4, copy.getNrechipe());
        assertEquals(3, copy.getNrrunde());
        assertEquals(2, copy.getCurrentrunda());
        assertEquals(3, copy.getCurrentechipa());
        assertEquals("Lupii Ursii Vulpile Caii", copy.getNameByNumber(1) + " " + copy.getNameByNumber(2) + " "
                + copy.getNameByNumber(3) + " " + copy.getNameByNumber(4));
        assertEquals("Animale", copy.getCategoria());
        assertEquals("/sdcard/VID.mp4", copy.getLastvideoPath());
        assertEquals(java.util.Arrays.asList("Leu", "Urs"), copy.getOnepeoplewords());
        assertEquals(java.util.Arrays.asList(true, false), copy.getOnepeoplewordsbool());
        assertEquals(java.util.Arrays.asList("Leu", "Urs"), copy.getOneRoundWords());
        assertEquals(5, copy.getScore(4));
        assertEquals(1, copy.getWords(2));
        // One of the two turn flags is true.
        assertEquals(1, copy.howManyCorrectInOneTurn(copy.getOnepeoplewordsbool()));
    }
}
