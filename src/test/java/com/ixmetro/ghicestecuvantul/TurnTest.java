/*
 * Robolectric tests drive one team's turn on MainGamePage: a left tap or an upright tilt starts a
 * countdown held as negative secondspassed, then words from the animale array appear, a correct
 * answer adds two seconds and a skip takes one. GameFlowTest supplies start, next, confirmDialog
 * and teams, and next returns the state handed to AfterGameStatistic. tickUntil lets the turn's
 * timer run, and playing uses it to skip the countdown. Camera tests register camera infos before
 * the page starts, so a front camera decides whether a video path reaches the statistics page.
 * Tests that end with the turn still running call stoptimertask.
 */
package com.ixmetro.ghicestecuvantul;

import static com.ixmetro.ghicestecuvantul.GameFlowTest.confirmDialog;
import static com.ixmetro.ghicestecuvantul.GameFlowTest.next;
import static com.ixmetro.ghicestecuvantul.GameFlowTest.start;
import static com.ixmetro.ghicestecuvantul.GameFlowTest.teams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TurnTest {

    /** Lets the turn's timer, which runs on its own thread, tick until done holds. */
    static void tickUntil(BooleanSupplier done) throws InterruptedException {
        // The loop stops after 80 rounds of 50 ms, about four seconds, even if done never holds,
        // so callers that depend on the condition assert it again.
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The main looper is paused under Robolectric; idling it runs any work queued there
            // before done is read again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A turn past its countdown, which is skipped; the tap that starts it goes through the left
     * half.
     */
    static MainGamePage playing(GameComponents state) throws InterruptedException {
        MainGamePage game = start(MainGamePage.class, state);
        game.findViewById(R.id.llLeft).performClick();
        // Negative values are the countdown, which counts up toward zero: the first test waits
        // past -6 and then reads 5 on the timer. Setting -1 leaves a single step before play,
        // where the value is the time left and falls.
        game.secondspassed = -1;
        tickUntil(() -> game.secondspassed >= 0);
        return game;
    }

    static String word(MainGamePage game) {
        // The main text view shows the round and team banner during the countdown and the current
        // word once play starts.
        return ((TextView) game.findViewById(R.id.tVmain)).getText().toString();
    }

    static long vibrated() {
        // Robolectric's vibrator shadow records the length of the last vibration in milliseconds;
        // a correct answer is expected to give 300.
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        return shadowOf(vibrator).getMilliseconds();
    }

    @Test
    public void aTurnCountsDownThenShowsTheCategorysWordsAndTapsScore() throws InterruptedException {
        MainGamePage game = start(MainGamePage.class, teams(2, 1));
        game.findViewById(R.id.llLeft).performClick();
        tickUntil(() -> game.secondspassed > -6);
        assertEquals(" 5 ", ((TextView) game.findViewById(R.id.tVTimer)).getText().toString());
        // The banner is built from the round and team strings, here round 0 and the team Lupii
        // that teams(2, 1) sets up.
        assertEquals(game.getString(R.string.round) + "0\n" + game.getString(R.string.team) + "Lupii", word(game));
        // The rest of the countdown is skipped.
        game.secondspassed = -1;
        tickUntil(() -> game.secondspassed >= 0);
        List<String> animals = Arrays.asList(game.getResources().getStringArray(R.array.animale));
        String first = word(game);
        assertTrue(animals.contains(first));

        int before = game.secondspassed;
        game.findViewById(R.id.llLeft).performClick();
        // A correct tap on the left half adds two seconds to the time left, e.g. 58 becomes 60.
        assertEquals(before + 2, game.secondspassed);
        assertEquals(300, vibrated());
        // The taps come back once the result has shown.
        tickUntil(() -> game.findViewById(R.id.llRight).hasOnClickListeners());
        assertTrue(game.findViewById(R.id.llRight).hasOnClickListeners());
        before = game.secondspassed;
        game.findViewById(R.id.llRight).performClick();
        // A skip costs one second; the per-word results then list true for the scored word and
        // false for the skipped one.
        assertEquals(before - 1, game.secondspassed);
        assertEquals(Arrays.asList(true, false), game.gameComponents.getOnepeoplewordsbool());
        assertEquals(2, game.gameComponents.getWords(1));

        // Ending early asks for confirmation; no camera was registered, so the handed-on state
        // carries no video path.
        game.findViewById(R.id.btnendGame).performClick();
        confirmDialog();
        GameComponents after = next(game, AfterGameStatistic.class);
        assertEquals(first, after.getOnepeoplewords().get(0));
        assertNull(after.getLastvideoPath());
    }

    @Test
    public void noWordShowsTwiceInARoundUntilTheCategoryRunsOut() throws InterruptedException {
        MainGamePage game = playing(teams(2, 1));
        int size = game.getResources().getStringArray(R.array.animale).length;
        HashSet<String> shown = new HashSet<String>();
        shown.add(word(game));
        for (int i = 1; i < size; i++) {
            // Each Correct call shows a new word: with n animals, the first word plus n - 1 calls
            // must give n distinct entries in the set.
            game.Correct();
            shown.add(word(game));
        }
        assertEquals(size, shown.size());
        // One more answer after every word was shown leaves the round's remaining list empty.
        game.Correct();
        assertTrue(game.gameComponents.getOneRoundWords().isEmpty());
        game.stoptimertask();
    }

    @Test
    public void tiltingDownScoresAndTiltingUpSkipsOnceEachUntilUpright() throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered before the page starts, so the page has a sensor to
        // listen to from the beginning.
        shadowOf(sensors).addSensor(accelerometer);
        MainGamePage game = start(MainGamePage.class, teams(2, 1));
        // An upright reading (z = 0) starts the turn here instead of a tap.
        tilt(sensors, accelerometer, 0);
        game.secondspassed = -1;
        tickUntil(() -> game.secondspassed >= 0);

        int before = game.secondspassed;
        tilt(sensors, accelerometer, -9);
        assertEquals(before + 2, game.secondspassed);
        assertEquals(300, vibrated());
        // A tilt up straight after a score is ignored, since the phone has not been upright in
        // between, so the time stays at before + 2.
        tilt(sensors, accelerometer, 9);
        assertEquals(before + 2, game.secondspassed);
        // The sleep lets the pause after the result pass; upright, then tilted up, counts as a
        // skip: before + 2 - 1 = before + 1.
        Thread.sleep(320);
        tilt(sensors, accelerometer, 0);
        tilt(sensors, accelerometer, 9);
        assertEquals(before + 1, game.secondspassed);
        assertEquals(Arrays.asList(true, false), game.gameComponents.getOnepeoplewordsbool());
        game.stoptimertask();
    }

    /** An accelerometer reading of z, sent after the 130 ms that the screen lets pass between two. */
    static void tilt(SensorManager sensors, Sensor accelerometer, float z) throws InterruptedException {
        // Waiting 140 ms, just over the 130 ms gap, keeps each reading from being dropped.
        Thread.sleep(140);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, 0, z}).build());
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        // The 720p profile is keyed by the same id as the camera info, so each registered camera
        // also has recording settings.
        ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_720P,
                ShadowCamcorderProfile.createProfile(id, CamcorderProfile.QUALITY_720P, 0, 2, 2, 1000000, 30, 1280, 720, 3, 96000, 1));
    }

    @Test
    public void withoutAFrontCameraTheTurnEndsAtTimeOutWithNoVideo() throws InterruptedException {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        MainGamePage game = playing(teams(2, 1));
        game.secondspassed = 1;
        // A skip takes the last second: the next tick ends the turn.
        game.findViewById(R.id.llRight).performClick();
        // The page finishes itself when the time runs out; only a back camera exists, so nothing
        // was recorded.
        tickUntil(game::isFinishing);
        assertNull(next(game, AfterGameStatistic.class).getLastvideoPath());
    }

    @Test
    public void leavingMidTurnFreesTheCameraAndTheClockRunsOnAtReturn() throws InterruptedException {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        MainGamePage game = playing(teams(2, 1));
        // The camera is read from the private field so its released state can be checked after the
        // page stops.
        Camera camera = ReflectionHelpers.getField(game, "mCamera");
        Instrumentation instrumentation = new Instrumentation();
        // Pausing and stopping by hand runs the page's own lifecycle handlers, which must release
        // the camera.
        instrumentation.callActivityOnPause(game);
        instrumentation.callActivityOnStop(game);
        assertTrue(shadowOf(camera).isReleased());
        shadowOf(Looper.getMainLooper()).idle();
        instrumentation.callActivityOnRestart(game);
        instrumentation.callActivityOnStart(game);
        instrumentation.callActivityOnResume(game);
        int before = game.secondspassed;
        // After the resume, the time left falls again, which shows the timer restarted.
        tickUntil(() -> game.secondspassed < before);
        assertTrue(game.secondspassed < before);
        game.stoptimertask();
    }

    @Test
    public void withAFrontCameraTheTurnIsRecordedAndAnUnsavedVideoDeleted() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);

        MainGamePage game = playing(teams(2, 1));
        game.secondspassed = 1;
        // With a front camera present, timing out hands on a path ending in .mp4.
        tickUntil(game::isFinishing);
        GameComponents state = next(game, AfterGameStatistic.class);
        File video = new File(state.getLastvideoPath());
        assertTrue(video.getName().endsWith(".mp4"));

        // The recorder stand-in writes nothing, so the test makes the file it would have made.
        assertTrue(video.createNewFile());
        AfterGameStatistic after = start(AfterGameStatistic.class, state);
        // Saving shows the saved toast, sharing opens a chooser, and moving on then keeps the
        // file.
        after.findViewById(R.id.laysave).performClick();
        assertEquals(after.getString(R.string.salvat_video), ShadowToast.getTextOfLatestToast());
        after.findViewById(R.id.layshare).performClick();
        assertEquals("android.intent.action.CHOOSER", shadowOf(after).getNextStartedActivity().getAction());
        after.findViewById(R.id.btnStartNext).performClick();
        assertTrue(video.exists());

        // A fresh statistics page for the same state, left unsaved, deletes the file on moving on.
        after = start(AfterGameStatistic.class, state);
        after.findViewById(R.id.btnStartNext).performClick();
        assertFalse(video.exists());

        // Ending a turn early stops its recording before the video is handed on.
        game = playing(teams(2, 1));
        // The private flag shows that recording started with play.
        assertTrue(ReflectionHelpers.<Boolean>getField(game, "isRecording"));
        game.onBackPressed();
        confirmDialog();
        assertFalse(ReflectionHelpers.<Boolean>getField(game, "isRecording"));
        assertTrue(next(game, AfterGameStatistic.class).getLastvideoPath().endsWith(".mp4"));
    }
}
