/*
 * Process-wide mutable game state held in public static fields: screen and sprite sizes, pause,
 * game-over and touch flags, and bonus timers and drop rates seeded from Constants. Every class
 * reads and writes these directly, with no synchronization, and the values last for the life of
 * the process, so they carry over from one game to the next unless code reassigns them.
 */
package com.game.beercatcher.Utilities;

import com.game.beercatcher.Models.Stage;

import java.util.ArrayList;

/**
 * Globals variable to implements game
 */
public class Globals {
    /**
     * Has no initializer, so it stays null until some code assigns a list.
     */
    public static ArrayList<Stage> arrayStage;
    public static int beerWidth;
    public static int beerHeight;

    public static int ketBeerWidth;
    public static int ketBeerHeight;

    public static int itemWidth;
    public static int itemHeight;

    // size screen
    public static int widthScreen;
    public static int heightScreen;
    public static int unitSize;

    // boolean variable
    public static boolean isGameOver = false;
    public static boolean isPauseGame = false;
    public static boolean isTouch = false;

    public static int sizeBonus = 1;
    public static boolean isScoreBonus = false;
    public static boolean isBeerBonus = false;
    public static boolean isFreezeBonus = false;
    /**
     * These start as copies of the Constants values, so changing them during play leaves Constants
     * unchanged.
     */
    public static int timeBeerBonus = Constants.TIME_BEER_BONUS;
    public static int timeScoreBonus = Constants.TIME_SCORE_BONUS;
    public static int timeFreezeBonus = Constants.TIME_FREEZE_BONUS;
    public static int rateDropBeerBonus = Constants.RATE_DROP_ITEM;
    public static int rateDropFreezeBonus = Constants.RATE_DROP_ITEM;
    public static int rateDropScoreBonus = Constants.RATE_DROP_ITEM;
    public static int rateDropUpSizeBonus = Constants.RATE_DROP_ITEM;
    public static boolean isStartThreadGen = false;

    public static boolean selectedCute = false;
    public static boolean haveSound = true;

}
