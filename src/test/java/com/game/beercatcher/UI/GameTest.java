/*
 * Drives the game screen through the base test case's helpers and checks the game's rules from
 * outside. It covers the countdown, scoring and double score, the fifteen pieces and the win
 * payout, lives and the gift bonus, police, freeze, crate sizes, pause, sound, the paid continue
 * and cleanup on leaving. Each test reads visible views, the saved preferences and Globals, and
 * moves time forward with idle.
 */
package com.game.beercatcher.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.beercatcher.Models.LonBia;
import com.game.beercatcher.R;
import com.game.beercatcher.Utilities.Constants;
import com.game.beercatcher.Utilities.Globals;
import com.game.beercatcher.Utilities.SharePreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

public class GameTest extends GameTestCase {

    /**
     * The fifteen piece views that openPieces counts.
     */
    static final int[] PIECES = {R.id.bg_1, R.id.bg_2, R.id.bg_3, R.id.bg_4, R.id.bg_5, R.id.bg_6, R.id.bg_7,
            R.id.bg_8, R.id.bg_9, R.id.bg_10, R.id.bg_11, R.id.bg_12, R.id.bg_13, R.id.bg_14, R.id.bg_15};

    static int image(View view) {
        // Maps the shown drawable back to its resource id, so it can be compared with R.mipmap
        // ids.
        return StageScreenTest.resId(((ImageView) view).getDrawable());
    }

    int openPieces() {
        int open = 0;
        for (int id : PIECES) {
            // A piece counts as open only when it is INVISIBLE; VISIBLE and GONE do not count.
            open += game.findViewById(id).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        return open;
    }

    String score() {
        return text(R.id.txt_score);
    }

    @Test
    public void countdownThenTheGeneratorDropsItems() throws Exception {
        startGame(0);
        View ready = game.findViewById(R.id.img_ready);
        assertEquals(R.mipmap.ready, image(ready));
        assertEquals(View.GONE, game.findViewById(R.id.btn_pause).getVisibility());
        // After 3000 ms of countdown the ready image has become the digit one; the pause button
        // appears one second later, once play starts.
        idle(3000);
        assertEquals(R.mipmap.num_1, image(ready));
        assertTrue(game.adView.isLoaded());
        idle(1000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_pause).getVisibility());
        ViewGroup items = game.findViewById(R.id.layout_beer);
        // Waits until the running generator's items appear as children of layout_beer.
        until(() -> items.getChildCount() > 0);
        game.onBackPressed();
        // Back during play does not finish the screen.
        assertFalse(game.isFinishing());
    }

    @Test
    public void itemsHandedOnFromTheGeneratorsThreadWhileOthersFallAway() throws Exception {
        play(0);
        // As the generator does, on its own thread, while the missed items leave on the UI thread.
        Thread generator = new Thread(() -> {
            // For three seconds a gift is handed on about every millisecond from a second thread
            // while the UI thread idles in 16 ms frames, so new items arrive while earlier ones
            // fall and leave; the test passes as long as nothing throws.
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
                ArrayList<LonBia> items = new ArrayList<LonBia>();
                items.add(new LonBia(R.mipmap.gift, 0, 0, Globals.itemWidth, Globals.itemHeight, 300, 300));
                game.onBeer(items);
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        generator.start();
        while (generator.isAlive()) {
            idle(16);
        }
    }

    @Test
    public void caughtBeerScoresTenAndTwentyUnderDoubleScore() throws Exception {
        play(0);
        catchItems(R.mipmap.beer, 1);
        assertEquals("10", score());
        // Edges that touch still catch; one pixel further misses.
        View crate = game.findViewById(R.id.img_bia);
        // The beer is dropped at the crate's x plus its width, so its left edge touches the
        // crate's right edge and it is still caught: 10 becomes 20.
        drop(R.mipmap.beer, 1, crateX() + crate.getLayoutParams().width);
        assertEquals("20", score());
        catchItems(R.mipmap.score_item_bonus, 1);
        assertTrue(Globals.isScoreBonus);
        catchItems(R.mipmap.beer, 1);
        // Under double score a beer adds 20, taking the score from 20 to 40.
        assertEquals("40", score());
        // After the 10000 ms double score timer runs out, a beer adds 10 again: 40 becomes 50.
        idle(10000);
        assertFalse(Globals.isScoreBonus);
        catchItems(R.mipmap.beer, 1);
        assertEquals("50", score());
    }

    @Test
    public void eachScoreStepOpensOnePieceAndTheFifteenthWins() throws Exception {
        new SharePreference(app).saveMoney(1000);
        play(0);
        // Ten beers make 100 points and open no piece; the eleventh, at 110, opens one once 600 ms
        // pass.
        catchItems(R.mipmap.beer, 10);
        assertEquals(0, openPieces());
        catchItems(R.mipmap.beer, 1);
        idle(600);
        assertEquals(1, openPieces());
        // Beers total 151, or 1510 points, which opens all fifteen pieces and wins stage 0.
        catchItems(R.mipmap.beer, 140);
        idle(600);
        assertEquals(15, openPieces());

        // The first clear of the highest open stage unlocks the next and pays (stage + 2) * 1000.
        View win = game.findViewById(R.id.btn_next_level).getRootView();
        // The run pays its 1,510 points and stage 0 adds 2,000, so the 1000 saved becomes 4,510
        // and the bikini progress moves from 0 to 1.
        assertEquals("1,510", text(win, R.id.txt_money_earn));
        assertEquals("2,000", text(win, R.id.txt_money_bonus));
        assertEquals(1000 + 1510 + 2000, new SharePreference(app).getMoney());
        assertEquals(1, new SharePreference(app).getLockerBikini());
        assertTrue(clickText(win, "Next Level"));
        assertTrue(game.isFinishing());
        // Building the launcher from the intent the game started reloads the stages, and stage 1
        // now shows as unlocked.
        Robolectric.buildActivity(SelectStageActivity.class, nextStarted(game)).setup();
        assertTrue(Globals.arrayStage.get(1).isUnlock());
    }

    @Test
    public void replayWinsWithoutBonusOrUnlock() throws Exception {
        new SharePreference(app).saveLockerBikini(1);
        // With progress already at 1, winning stage 0 again pays only its 1510 points.
        View win = win(0);
        assertEquals("0", text(win, R.id.txt_money_bonus));
        assertEquals(1510, new SharePreference(app).getMoney());
        assertEquals(1, new SharePreference(app).getLockerBikini());
        assertTrue(clickText(win, "Back"));
    }

    @Test
    public void missedBeerCostsALifeButNotDuringTheGiftBonus() throws Exception {
        play(0);
        catchItems(R.mipmap.gift, 1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.txt_bonus).getVisibility());
        assertTrue(text(R.id.txt_bonus).startsWith("Bonus Time : "));
        // During the gift bonus a missed beer leaves the first heart full.
        missBeer();
        assertEquals(R.mipmap.heart, image(game.findViewById(R.id.heart_1)));
        // The gift bonus lasts 14000 ms, and its text hides once that time has passed.
        idle(14000);
        assertEquals(View.GONE, game.findViewById(R.id.txt_bonus).getVisibility());

        // Three misses empty the hearts one by one, and the third ends the game.
        missBeer();
        assertEquals(R.mipmap.empty_heart, image(game.findViewById(R.id.heart_1)));
        missBeer();
        missBeer();
        assertEquals(R.mipmap.empty_heart, image(game.findViewById(R.id.heart_3)));
        assertTrue(Globals.isGameOver);
        assertNotNull(game.findViewById(R.id.layout_game_over));
    }

    @Test
    public void policeExplodesAndEndsTheGameWithAnAd() throws Exception {
        play(0);
        assertTrue(game.interstitialAd.isLoaded());
        ViewGroup root = game.findViewById(R.id.root);
        int views = root.getChildCount();
        catchItems(R.mipmap.police, 1);
        assertTrue(Globals.isGameOver);
        // The explosion and the game over panel.
        assertEquals(views + 2, root.getChildCount());
        assertNotNull(game.findViewById(R.id.layout_game_over));
        // Game over shows the loaded interstitial, which leaves none loaded.
        assertFalse(game.interstitialAd.isLoaded());
    }

    @Test
    public void freezeAndDoubleScoreEndWithTheirTimers() throws Exception {
        play(0);
        catchItems(R.mipmap.freeze_bonus, 1);
        catchItems(R.mipmap.score_item_bonus, 1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.bg_freeze_bonus).getVisibility());
        assertTrue(Globals.isFreezeBonus && Globals.isScoreBonus);
        idle(10000);
        assertFalse(Globals.isFreezeBonus || Globals.isScoreBonus);
        assertEquals(View.GONE, game.findViewById(R.id.bg_freeze_bonus).getVisibility());
    }

    @Test
    public void sizeUpAndDownInSequence() throws Exception {
        play(0);
        int normal = Globals.ketBeerWidth;
        int[] drops = {R.mipmap.zoom_out, R.mipmap.zoom_out, R.mipmap.zoom_in, R.mipmap.zoom_in, R.mipmap.zoom_in,
                R.mipmap.zoom_out};
        // With a normal width of 240, two size ups give 288 and then 336, the first size down
        // returns to 240, the next halves it to 120, a third keeps 120, and a size up brings it
        // back to 240.
        int[] widths = {(int) (normal * 1.2), (int) ((int) (normal * 1.2) + normal * 0.2), normal, normal / 2,
                normal / 2, normal};
        for (int i = 0; i < drops.length; i++) {
            catchItems(drops[i], 1);
            assertEquals(widths[i], game.findViewById(R.id.img_bia).getLayoutParams().width);
        }
    }

    @Test
    public void pauseStopsTheGameAndItsTimersUntilResume() throws Exception {
        play(0);
        catchItems(R.mipmap.gift, 1);
        game.findViewById(R.id.btn_pause).performClick();
        assertTrue(Globals.isPauseGame);
        assertEquals(View.VISIBLE, game.findViewById(R.id.layout_pause).getVisibility());
        assertEquals(R.mipmap.stop, image(game.findViewById(R.id.btn_pause)));
        String left = text(R.id.txt_bonus);
        ViewGroup items = game.findViewById(R.id.layout_beer);
        // While paused, a dropped beer is not added and the bonus countdown text does not change.
        drop(R.mipmap.beer, 1, 0);
        assertEquals(0, items.getChildCount());
        assertEquals(left, text(R.id.txt_bonus));

        game.findViewById(R.id.btn_resume).performClick();
        assertFalse(Globals.isPauseGame);
        assertEquals(View.GONE, game.findViewById(R.id.layout_pause).getVisibility());
        idle(2000);
        // Once resumed, the bonus countdown moves on within 2000 ms.
        assertFalse(left.equals(text(R.id.txt_bonus)));

        // Leaving the screen pauses too.
        controller.pause();
        assertTrue(Globals.isPauseGame);
        assertEquals(View.VISIBLE, game.findViewById(R.id.layout_pause).getVisibility());
    }

    @Test
    public void soundButtonTurnsSoundsAndVibrationOff() throws Exception {
        play(0);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        game.findViewById(R.id.btn_sound).performClick();
        assertFalse(Globals.haveSound);
        assertEquals(R.mipmap.mute, image(game.findViewById(R.id.btn_sound)));
        missBeer();
        catchItems(R.mipmap.beer, 1);
        // With sound off, a miss does not vibrate and a catch does not play feed.mp3.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(played("feed.mp3"));

        game.findViewById(R.id.btn_sound).performClick();
        assertEquals(R.mipmap.sound, image(game.findViewById(R.id.btn_sound)));
        missBeer();
        // With sound on, a miss vibrates for 200 ms; police then plays feed.mp3 and GameOver.mp3
        // and vibrates for 500 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        catchItems(R.mipmap.police, 1);
        assertTrue(played("feed.mp3"));
        assertTrue(played("GameOver.mp3"));
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    /** A run of 110 points ended by police, with 29,900 saved: its game over panel. */
    View gameOverAt110With29900Saved() throws Exception {
        new SharePreference(app).saveMoney(29900);
        play(0);
        catchItems(R.mipmap.beer, 11);
        catchItems(R.mipmap.police, 1);
        return game.findViewById(R.id.layout_game_over);
    }

    @Test
    public void continuePaysWithTheRunsScoreAndDoublesThePrice() throws Exception {
        View panel = gameOverAt110With29900Saved();
        // The panel shows the run's 110, the 29,900 saved and a continue price of 30,000.
        assertEquals("110", text(panel, R.id.txt_money_earn));
        assertEquals("29,900", text(panel, R.id.txt_total_money));
        assertEquals("30,000", text(panel, R.id.txt_money_pay));

        panel.findViewById(R.id.img_try_again).performClick();
        // The continue counts the run's 110 with the 29,900 saved, so paying 30,000 out of 30,010
        // leaves 10.
        assertEquals(10, new SharePreference(app).getMoney());
        assertFalse(Globals.isGameOver);
        assertEquals(View.GONE, panel.getVisibility());
        for (int i = 0; i < 3; i++) {
            missBeer();
        }
        // Each game over adds a new panel on top.
        ViewGroup root = game.findViewById(R.id.root);
        panel = root.getChildAt(root.getChildCount() - 1);
        // The second game over doubles the price to 60,000, which 10 cannot pay.
        assertEquals("60,000", text(panel, R.id.txt_money_pay));
        panel.findViewById(R.id.img_try_again).performClick();
        assertEquals("Oops! You have not enough money", toast());
        // A refused continue leaves the money as it was.
        assertEquals(10, new SharePreference(app).getMoney());

        // Its other control leaves for the stage screen.
        ((ViewGroup) panel).getChildAt(((ViewGroup) panel).getChildCount() - 1).performClick();
        assertEquals(SelectStageActivity.class.getName(), nextStarted(game).getComponent().getClassName());
    }

    @Test
    public void aContinuedRunThatWinsPaysTheScoreSpentOnTheContinueOnce() throws Exception {
        gameOverAt110With29900Saved().findViewById(R.id.img_try_again).performClick();
        assertEquals(10, new SharePreference(app).getMoney());
        // 140 more beers take the score from 110 to 1510 and win, adding 1400 plus the first-clear
        // 2000 to the 10 left.
        catchItems(R.mipmap.beer, 140);
        assertNotNull(game.findViewById(R.id.btn_next_level));
        // The 110 that went toward the continue is not paid again with the win.
        assertEquals(10 + 1400 + 2000, new SharePreference(app).getMoney());
    }

    @Test
    public void leavingAWonStageStopsItsBonusTimersAndReleasesItsSounds() throws Exception {
        play(0);
        catchItems(R.mipmap.gift, 1);
        catchItems(R.mipmap.freeze_bonus, 1);
        catchItems(R.mipmap.score_item_bonus, 1);
        // 151 beers win the stage while the gift, freeze and double score timers are all still
        // running.
        catchItems(R.mipmap.beer, 151);
        assertTrue(clickText(game.findViewById(R.id.btn_next_level).getRootView(), "Next Level"));
        idle(3000);
        // After leaving, the timers are back at their full lengths and the gift drop rate is back
        // to the Constants rate, so no bonus carries into the next game.
        assertEquals(14000, Globals.timeBeerBonus);
        assertEquals(10000, Globals.timeFreezeBonus);
        assertEquals(10000, Globals.timeScoreBonus);
        assertEquals(Constants.RATE_DROP_ITEM, Globals.rateDropBeerBonus);
        controller.pause().stop().destroy();
        // Destroying the screen releases every media player it made, leaving each in END.
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
