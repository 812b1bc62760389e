/*
 * Static helpers shared across the game. changeSpeed turns the current score into a difficulty
 * level and pushes that level's sleep range, speed range and drop count into a GenerateBeer
 * through setter calls. The remaining helpers convert screen units, draw inclusive random numbers,
 * format money with the default locale and reset the bonus state held in Globals. They also play
 * an asset sound only while Globals.haveSound is set, and fire short vibrations.
 */
package com.game.beercatcher.Utilities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.game.beercatcher.Thread.GenerateBeer;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Random;

public class Utilities {




    public Utilities() {
    }


    /**
     * Tests levels 1 to 14 in order and applies the first whose window holds the score; a score
     * outside every window changes nothing, so the generator keeps its last settings. Example with
     * mScoreToUpEachLevel = 200: a score of 415 falls in level 2's window [400, 430); a score of
     * 450 matches no window.
     */
    public static void changeSpeed(GenerateBeer genBeer, int mScoreToUpNextLevel, int mScoreToUpEachLevel) {


        // each level spans a score window starting at a multiple of mScoreToUpEachLevel

        if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 1)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(1, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(1),maxSpeed(1));

            // Drop quantity grows in steps: 2 for levels 1 to 4, 3 for levels 5 to 9 and 4 for
            // levels 10 to 14.
            genBeer.setQuantity(2);


        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 2)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(2, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(2),maxSpeed(2));
            genBeer.setQuantity(2);


        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 3)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(3, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(3),maxSpeed(3));
            genBeer.setQuantity(2);


        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 4)) {
            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(4, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(4),maxSpeed(4));

            genBeer.setQuantity(2);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 5)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(5, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(5),maxSpeed(5));
            genBeer.setQuantity(3);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 6)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(6, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(6),maxSpeed(6));

            genBeer.setQuantity(3);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 7)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(7, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(7),maxSpeed(7));

            genBeer.setQuantity(3);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 8)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(8, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(8),maxSpeed(8));

            genBeer.setQuantity(3);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 9)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(9, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(9),maxSpeed(9));

            genBeer.setQuantity(3);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 10)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(10, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(10),maxSpeed(10));

            genBeer.setQuantity(4);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 11)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(11, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(11),maxSpeed(11));

            genBeer.setQuantity(4);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 12)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(12, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(12),maxSpeed(12));

            genBeer.setQuantity(4);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 13)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(13, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(13),maxSpeed(13));

            genBeer.setQuantity(4);

        } else if (checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 14)) {

            genBeer.setTimeSleep(Constants.MIN_TIME, maxTime(14, mScoreToUpEachLevel));
            genBeer.setSpeed(minSpeed(14),maxSpeed(14));

            genBeer.setQuantity(4);

        }else if(checkLevel(mScoreToUpNextLevel, mScoreToUpEachLevel * 15)){

        }



    }


    /**
     * True only for the half-open range [mScoreNextLevel, mScoreNextLevel + 30); with 400, a score
     * of 429 passes and 430 fails.
     */
    private static boolean checkLevel(int mScore, int mScoreNextLevel) {
        if (mScore >= mScoreNextLevel && mScore < mScoreNextLevel + 30) {


            return true;
        }
        return false;
    }

    /**
     * Falls by UP_SPEED for each level, with no lower bound applied; maxSpeed below moves the
     * upper end by the same step, so the range keeps its width.
     */
    private static int minSpeed(int level) {

        return Constants.MIN_SPEED - level * Constants.UP_SPEED;
    }

    private static int maxSpeed(int level) {

        return Constants.MAX_SPEED-level*Constants.UP_SPEED;
    }

    /**
     * Extra cut to the maximum sleep that depends only on the points per level: 300 takes 200 off,
     * and a value under 100 gives a negative that lengthens the time instead.
     */
    private static int downMaxTimeStage(int mScoreToUpEachLevel) {
        return mScoreToUpEachLevel - 100;
    }

    /**
     * Reduces MAX_TIME by DOWN_TIME per level plus the stage cut, then clamps it to MIN_TIME so
     * the sleep range handed to setTimeSleep never has its maximum below its minimum.
     */
    private static int maxTime(int level, int mScoreToUpEachLevel) {
        int maxTime = Constants.MAX_TIME - level * Constants.DOWN_TIME - downMaxTimeStage(mScoreToUpEachLevel);
        if (maxTime < Constants.MIN_TIME) {
            maxTime = Constants.MIN_TIME;
        }
        return maxTime;
    }


    public static int convertDpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 5 dp at
        // density 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * scale + 0.5f);


    }


    /**
     * Both bounds are inclusive: min 3, max 5 gives range 3, nextInt yields 0 to 2, and the result
     * is 3 to 5. Random.nextInt throws IllegalArgumentException when max is less than min.
     */
    public static int random(int min, int max) {

        Random rn = new Random();
        int range = max - min + 1;
        return rn.nextInt(range) + min;
    }

    public static int randomMoney(int min, int max) {

        Random rn = new Random();
        int range = max - min + 1;
        // Same inclusive draw as random, scaled to thousands: min 1, max 3 gives 1000, 2000 or
        // 3000.
        return (rn.nextInt(range) + min) * 1000;

    }


    public static String convertCurrency(int moneyOrgin) {


        // The default-locale instance decides the grouping and decimal separators, so the text
        // differs by device locale.
        NumberFormat nf = NumberFormat.getInstance();


        String moneyString = nf.format(moneyOrgin);
        // Cuts a trailing ".00" when the formatter produces one, so whole amounts show no cents.
        if (moneyString.endsWith(".00")) {
            int centsIndex = moneyString.lastIndexOf(".00");
            if (centsIndex != -1) {
                moneyString = moneyString.substring(0, centsIndex);
            }
        }
        return moneyString;
    }


    /**
     * Restores bonus flags, size and durations to their starting values.
     */
    public static void resetGlobalVariable() {


        Globals.sizeBonus = 1;
        Globals.isScoreBonus = false;
        Globals.isBeerBonus = false;
        Globals.isFreezeBonus = false;
        Globals.timeBeerBonus = Constants.TIME_BEER_BONUS;
        Globals.timeScoreBonus = Constants.TIME_SCORE_BONUS;
        Globals.timeFreezeBonus = Constants.TIME_FREEZE_BONUS;
        Globals.isTouch = false;

    }


    public static boolean allTrue(boolean[] array) {

        // Returns at the first false; an empty array has no false entry and yields true.
        for (boolean b : array) {
            if (!b) return false;


        }


        return true;
    }


    public static float convertPxtoSp(int sizeInPixel, Context mContext) {

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // scaledDensity includes the user's font-size setting, so the same pixel size maps to
        // fewer sp under a larger system font. The result is left unrounded.
        return sizeInPixel / metrics.scaledDensity;

    }


    public static void playSoundGameOVer(Context mContext) {
        if (Globals.haveSound) {


            try {
                // An asset inside the package has no file of its own, so the descriptor's start
                // offset and length tell MediaPlayer which slice to read.
                AssetFileDescriptor afd = mContext.getAssets().openFd("GameOver.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // setDataSource has already taken the data source, so the descriptor is closed at
                // once rather than held for the whole playback.
                afd.close();
                // Each call builds a fresh player that frees itself on completion, so the caller
                // keeps no reference.
                player.setOnCompletionListener(MediaPlayer::release);
                // prepare blocks until the player is ready. A failure there or in opening the
                // asset is printed and swallowed, and the game continues silent.
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Same flow as playSoundGameOVer with the win asset, also skipped when sound is off.
     */
    public static void playSoundWin(Context mContext) {
        if (Globals.haveSound) {

            try {
                AssetFileDescriptor afd = mContext.getAssets().openFd("WinGame.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.setOnCompletionListener(MediaPlayer::release);
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }



        }
    }


    public static void vibrateGameOver(Context context) {

        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);


        // A 500 ms pulse, longer than the 200 ms one used when health is lost, so the two events
        // feel different.
        v.vibrate(500);


    }

    public static void vibrateLoseHealth(Context context) {

        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);


        v.vibrate(200);


    }


}
