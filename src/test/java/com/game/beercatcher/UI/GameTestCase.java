package com.game.beercatcher.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.beercatcher.Models.LonBia;
import com.game.beercatcher.R;
import com.game.beercatcher.Thread.GenerateBeer;
import com.game.beercatcher.Utilities.Constants;
import com.game.beercatcher.Utilities.Globals;
import com.game.beercatcher.Utilities.Utilities;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import picturehost.PictureHost;

/**
 * Runs the game as Android would under Robolectric: the launcher from the manifest, the stage
 * dialog's Start, and the picture-host stand-in. In a started game the test takes the generator's
 * place, so the items it hands on fall where it says.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

    static PictureHost host;

    final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    Context app;
    ActivityController<MainActivity> controller;
    MainActivity game;

    @Before
    public void freshStart() throws Exception {
        if (host == null) {
            host = PictureHost.start();
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A sound is known by its place in the resource package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Game time passes only as the test lets it, frames included.
        ShadowChoreographer.setPaused(true);
        // The generator outlives each game, as in the app; each test starts its own instead.
        if (generator() != null) {
            generator().interrupt();
        }
        Globals.isStartThreadGen = false;
        Utilities.resetGlobalVariable();
        Globals.isGameOver = false;
        Globals.isPauseGame = false;
        Globals.haveSound = true;
        Globals.selectedCute = false;
        Globals.rateDropBeerBonus = Constants.RATE_DROP_ITEM;
        Globals.rateDropFreezeBonus = Constants.RATE_DROP_ITEM;
        Globals.rateDropScoreBonus = Constants.RATE_DROP_ITEM;
        Globals.rateDropUpSizeBonus = Constants.RATE_DROP_ITEM;
        app = RuntimeEnvironment.getApplication();
    }

    static GenerateBeer generator() throws Exception {
        Field field = MainActivity.class.getDeclaredField("genBeer");
        field.setAccessible(true);
        return (GenerateBeer) field.get(null);
    }

    /** Starts the launcher activity that the manifest names. */
    SelectStageActivity stageScreen() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SelectStageActivity.class.getName(), launcher.getComponent().getClassName());
        SelectStageActivity screen = Robolectric.buildActivity(SelectStageActivity.class, launcher).setup().get();
        idle(100);
        return screen;
    }

    static View cell(SelectStageActivity screen, int stage) {
        RecyclerView grid = screen.findViewById(R.id.rv_stage);
        return grid.findViewHolderForAdapterPosition(stage).itemView;
    }

    /** Taps the stage on the stage screen and Start in its dialog; the game counts down. */
    MainActivity startGame(int stage) throws Exception {
        SelectStageActivity screen = stageScreen();
        cell(screen, stage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.start_game).performClick();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        game = controller.get();
        return game;
    }

    /** A game past its countdown, with the test in the generator's place. */
    MainActivity play(int stage) throws Exception {
        startGame(stage);
        idle(4000);
        generator().clearListener();
        return game;
    }

    /** Plays the stage to the win table: each beer scores 10, and the stage's score wins. */
    View win(int stage) throws Exception {
        play(stage);
        catchItems(R.mipmap.beer, Constants.SCORE_TO_WIN[stage] / 15 * 15 / 10 + 1);
        return game.findViewById(R.id.btn_next_level).getRootView();
    }

    /** Runs the main looper for ms of game time, letting the item threads post their work. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(1);
        }
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    int crateX() {
        return ((ViewGroup.MarginLayoutParams) game.findViewById(R.id.img_bia).getLayoutParams()).leftMargin;
    }

    /** Hands the game `count` items at x, as the generator would, and lets them fall for a second. */
    void drop(int drawable, int count, float x) throws InterruptedException {
        ArrayList<LonBia> items = new ArrayList<LonBia>();
        for (int i = 0; i < count; i++) {
            items.add(drawable == R.mipmap.beer
                    ? new LonBia(drawable, x, 0, Globals.beerWidth, Globals.beerHeight, 1000, 1000)
                    : new LonBia(drawable, x, 0, Globals.itemWidth, Globals.itemHeight, 1000, 1000));
        }
        game.onBeer(items);
        idle(1100);
    }

    /** Drops items onto the crate. */
    void catchItems(int drawable, int count) throws InterruptedException {
        drop(drawable, count, crateX());
    }

    void missBeer() throws InterruptedException {
        drop(R.mipmap.beer, 1, crateX() > Globals.widthScreen / 2 ? 0 : Globals.widthScreen - Globals.beerWidth);
    }

    String text(int id) {
        return text(game.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows this text, as a tap on it would. */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean played(String asset) throws Exception {
        DataSource sound;
        try (AssetFileDescriptor afd = app.getAssets().openFd(asset)) {
            sound = DataSource.toDataSource("asset@" + afd.getStartOffset());
        }
        for (ShadowMediaPlayer player : players) {
            if (sound.equals(player.getDataSource()) && (player.getState() == ShadowMediaPlayer.State.STARTED
                    || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)) {
                return true;
            }
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
