/*
 * Runs a real GenerateBeer thread with a 1 to 2 ms sleep on a 300 pixel screen and queues each
 * batch it hands on. The tests check that batches follow the quantity, drop rates and speed set
 * while the thread runs, and that none arrive while paused, over or without a listener. The
 * generator reads these settings on its own thread, so each check changes a setting and then takes
 * a batch made after the change.
 */
package com.game.beercatcher.Thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.beercatcher.Models.LonBia;
import com.game.beercatcher.R;
import com.game.beercatcher.Utilities.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GenerateBeerTest {

    final LinkedBlockingQueue<ArrayList<LonBia>> batches = new LinkedBlockingQueue<ArrayList<LonBia>>();
    GenerateBeer generator;

    @Before
    public void start() {
        Globals.widthScreen = 300;
        Globals.beerWidth = 20;
        Globals.beerHeight = 40;
        Globals.itemWidth = 30;
        Globals.itemHeight = 30;
        Globals.isGameOver = false;
        Globals.isPauseGame = false;
        // The listener is batches::add; the context is null because the constructor ignores it.
        generator = new GenerateBeer(null, batches::add);
        generator.setTimeSleep(1, 2);
        generator.start();
    }

    @After
    public void stop() {
        // The interrupt ends run at its next sleep, so no generator outlives its test.
        generator.interrupt();
    }

    /** A batch made wholly after the last change. */
    ArrayList<LonBia> nextBatch() throws InterruptedException {
        batches.clear();
        // The batch being built during the change may mix old and new settings, so that first
        // batch is skipped and the second is returned.
        batches.take();
        return batches.take();
    }

    void setRates(int beerBonus, int freeze, int score, int upSize) {
        Globals.rateDropBeerBonus = beerBonus;
        Globals.rateDropFreezeBonus = freeze;
        Globals.rateDropScoreBonus = score;
        Globals.rateDropUpSizeBonus = upSize;
    }

    @Test
    public void batchesFollowTheQuantityTheDropRatesAndTheSpeed() throws Exception {
        generator.setQuantity(3);
        generator.setSpeed(100, 200);
        // Each row gives one bonus all 100 points, so every roll from 1 to 100 is used up there:
        // with {0, 100, 0, 0} the roll stays positive after the first share and drops to 0 or
        // below at freeze_bonus.
        int[][] rates = {{100, 0, 0, 0}, {0, 100, 0, 0}, {0, 0, 100, 0}, {0, 0, 0, 100}};
        int[] items = {R.mipmap.gift, R.mipmap.freeze_bonus, R.mipmap.score_item_bonus, R.mipmap.zoom_out};
        for (int i = 0; i < items.length; i++) {
            setRates(rates[i][0], rates[i][1], rates[i][2], rates[i][3]);
            ArrayList<LonBia> batch = nextBatch();
            assertEquals(3, batch.size());
            for (LonBia item : batch) {
                assertEquals(items[i], item.getDrawable());
                assertEquals(30, item.getWidth());
                // Bonus items are 30 wide on a 300 screen, so x is drawn from 0 to 270.
                assertTrue(item.getX() >= 0 && item.getX() <= 270 && item.getY() == 0);
                assertEquals(100, item.getMinspeed());
                assertEquals(200, item.getMaxspeed());
            }
        }

        // Without boosts: police and size down at 2 percent each, beers the rest.
        setRates(0, 0, 0, 0);
        generator.setQuantity(2000);
        int[] counts = new int[3];
        for (LonBia item : nextBatch()) {
            int kind = item.getDrawable() == R.mipmap.beer ? 0 : item.getDrawable() == R.mipmap.police ? 1
                    : item.getDrawable() == R.mipmap.zoom_in ? 2 : -1;
            counts[kind]++;
            assertEquals(kind == 0 ? 40 : 30, item.getHeight());
        }
        // Of 2000 items at 2 percent each, about 40 should be police and 40 size down; the bounds
        // of 10 and 100 leave room for chance.
        assertTrue(counts[1] > 10 && counts[1] < 100 && counts[2] > 10 && counts[2] < 100);

        generator.defaultParams();
        ArrayList<LonBia> batch = nextBatch();
        assertEquals(1, batch.size());
        assertEquals(4300, batch.get(0).getMinspeed());
        assertEquals(5300, batch.get(0).getMaxspeed());
    }

    @Test
    public void nothingIsHandedOnWhilePausedOverOrWithoutListener() throws Exception {
        nextBatch();
        Globals.isPauseGame = true;
        Thread.sleep(20);
        batches.clear();
        // A batch built before the flag was seen may land during the 20 ms sleep, so the queue is
        // cleared before waiting 100 ms for nothing.
        assertNull(batches.poll(100, TimeUnit.MILLISECONDS));
        Globals.isPauseGame = false;
        Globals.isGameOver = true;
        Thread.sleep(20);
        batches.clear();
        assertNull(batches.poll(100, TimeUnit.MILLISECONDS));
        Globals.isGameOver = false;
        nextBatch();

        generator.clearListener();
        Thread.sleep(20);
        batches.clear();
        assertNull(batches.poll(100, TimeUnit.MILLISECONDS));
        // The still-running thread takes the new listener, and batches resume without starting
        // another thread.
        generator.restartGeneralBeer(null, batches::add);
        nextBatch();
    }
}
