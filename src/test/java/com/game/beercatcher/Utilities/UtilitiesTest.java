package com.game.beercatcher.Utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.game.beercatcher.Thread.GenerateBeer;

import org.junit.Test;

import java.util.Locale;

public class UtilitiesTest {

    /** What the generator holds after changeSpeed: sleep range, speed range, quantity. */
    static int[] changeSpeed(int scoreToUpNextLevel, int scoreToUpEachLevel) {
        final int[] set = new int[5];
        GenerateBeer generator = new GenerateBeer(null, null) {
            @Override
            public void setTimeSleep(int min, int max) {
                set[0] = min;
                set[1] = max;
            }

            @Override
            public void setSpeed(int min, int max) {
                set[2] = min;
                set[3] = max;
            }

            @Override
            public void setQuantity(int n) {
                set[4] = n;
            }
        };
        Utilities.changeSpeed(generator, scoreToUpNextLevel, scoreToUpEachLevel);
        return set;
    }

    @Test
    public void changeSpeedSetsEachLevelsSleepSpeedAndQuantity() {
        // Level n starts at n steps; the sleep's top falls 50 a level, less the step over 100.
        assertArrayEquals(new int[]{500, 1950, 4100, 5100, 2}, changeSpeed(100, 100));
        assertArrayEquals(new int[]{500, 1750, 3300, 4300, 3}, changeSpeed(500 + 29, 100));
        assertArrayEquals(new int[]{500, 1700, 3100, 4100, 3}, changeSpeed(600, 100));
        assertArrayEquals(new int[]{500, 1500, 2300, 3300, 4}, changeSpeed(1000, 100));
        // Outside a level's first 30 points, and at level 15, the generator keeps its defaults.
        int[] defaults = {Constants.MIN_TIME, Constants.MAX_TIME, Constants.MIN_SPEED, Constants.MAX_SPEED, Constants.QUANTITY};
        assertArrayEquals(defaults, changeSpeed(130, 100));
        assertArrayEquals(defaults, changeSpeed(1500, 100));
        // The sleep's top never falls under its bottom.
        assertArrayEquals(new int[]{500, 500, 4100, 5100, 2}, changeSpeed(2000, 2000));
    }

    @Test
    public void convertCurrencyGroupsThousands() {
        Locale.setDefault(Locale.US);
        assertEquals("0", Utilities.convertCurrency(0));
        assertEquals("20,000", Utilities.convertCurrency(20000));
        assertEquals("1,234,567", Utilities.convertCurrency(1234567));
    }
}
