package com.game.beercatcher.Thread;

import android.content.Context;

import com.game.beercatcher.Models.LonBia;
import com.game.beercatcher.R;
import com.game.beercatcher.Utilities.Constants;
import com.game.beercatcher.Utilities.Globals;
import com.game.beercatcher.Utilities.Utilities;

import java.util.ArrayList;

/**
 * The item generator. One thread serves every game: it sleeps a random time in the sleep range,
 * then hands its listener a batch of new items unless the game is over or paused. The level,
 * the bonus timers and the bought boosts change what it drops while it runs.
 */
public class GenerateBeer extends Thread {

    /**
     * Bonus items in the order of their drop rates in newItem. Police and size down drop at the
     * fixed Constants rate.
     */
    private static final int[] BONUS_ITEMS = {R.mipmap.gift, R.mipmap.freeze_bonus, R.mipmap.score_item_bonus,
            R.mipmap.zoom_out, R.mipmap.police, R.mipmap.zoom_in};

    private volatile OnBeerGenerate mListener;
    private volatile int minSpeed, maxSpeed, minTime, maxTime, quantity;

    /**
     * The items are R ids, so the context is not kept.
     */
    public GenerateBeer(Context context, OnBeerGenerate listener) {
        mListener = listener;
        defaultParams();
    }

    public void defaultParams() {
        setSpeed(Constants.MIN_SPEED, Constants.MAX_SPEED);
        setTimeSleep(Constants.MIN_TIME, Constants.MAX_TIME);
        setQuantity(Constants.QUANTITY);
    }

    /**
     * Hands the running generator to a new game.
     */
    public void restartGeneralBeer(Context context, OnBeerGenerate listener) {
        mListener = listener;
    }

    public void clearListener() {
        mListener = null;
    }

    public void setTimeSleep(int min, int max) {
        minTime = min;
        maxTime = max;
    }

    /**
     * The range of an item's fall time in milliseconds: larger is slower.
     */
    public void setSpeed(int min, int max) {
        minSpeed = min;
        maxSpeed = max;
    }

    public void setQuantity(int n) {
        quantity = n;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(Utilities.random(minTime, maxTime));
            } catch (InterruptedException e) {
                return;
            }
            OnBeerGenerate listener = mListener;
            if (listener != null && !Globals.isGameOver && !Globals.isPauseGame) {
                ArrayList<LonBia> arrayBeer = new ArrayList<LonBia>();
                for (int i = 0; i < quantity; i++) {
                    arrayBeer.add(newItem());
                }
                listener.onBeer(arrayBeer);
            }
        }
    }

    /**
     * A beer unless a roll of 1 to 100 falls in one of the bonus items' shares.
     */
    private LonBia newItem() {
        int[] dropRates = {Globals.rateDropBeerBonus, Globals.rateDropFreezeBonus, Globals.rateDropScoreBonus,
                Globals.rateDropUpSizeBonus, Constants.RATE_DROP_ITEM, Constants.RATE_DROP_ITEM};
        int drawable = R.mipmap.beer;
        int roll = Utilities.random(1, 100);
        for (int i = 0; i < dropRates.length; i++) {
            roll -= dropRates[i];
            if (roll <= 0) {
                drawable = BONUS_ITEMS[i];
                break;
            }
        }
        boolean beer = drawable == R.mipmap.beer;
        int width = beer ? Globals.beerWidth : Globals.itemWidth;
        int height = beer ? Globals.beerHeight : Globals.itemHeight;
        return new LonBia(drawable, Utilities.random(0, Globals.widthScreen - width), 0, width, height,
                minSpeed, maxSpeed);
    }
}
