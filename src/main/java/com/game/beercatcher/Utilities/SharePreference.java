/*
 * Saves and reads a few persistent values (two locker numbers, an ad counter, money and a rating
 * flag) in the app's default SharedPreferences, with one key per value. Each save and get pair
 * shares the same private key string, and every method looks up the preferences again from the
 * stored Context. Writes go through apply(), which updates the in-memory copy at once and writes
 * to disk in the background, so a get right after a save already sees the new value.
 */
package com.game.beercatcher.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreference {
    /**
     * Changing a key string orphans the data already saved under the old string, so it can no
     * longer be read. The keys contain spaces, which SharedPreferences accepts.
     */
    private String LOCKER_CUTE = "locker cute";
    private String LOCKER_BIKINI = "locker bikini";
    private String COUNT_AD = "count adv";
    private String MONEY = "money";
    private String RATTING = "ratting";
    private Context activity;

    public SharePreference(Context context) {
        this.activity = context;
    }

    public void saveLockerCute(int locker) {
        // Looked up on each call instead of being held in a field; the framework caches the
        // instance, so repeated lookups return the same object.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(LOCKER_CUTE , locker);
        editor.apply();
    }

    public int getLockerCute() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Returns 0 when nothing has been saved under this key yet, for example on first launch.
        return sp.getInt(LOCKER_CUTE, 0);
    }


    public void saveLockerBikini(int locker) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(LOCKER_BIKINI , locker);
        editor.apply();
    }

    public int getLockerBikini() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getInt(LOCKER_BIKINI, 0);
    }


    public void saveCountShowAd(int count) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(COUNT_AD , count);
        editor.apply();
    }

    public int getCountShowAd() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getInt(COUNT_AD, 0);
    }

    public void saveMoney(int money) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(MONEY , money);
        editor.apply();
    }

    public int getMoney() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getInt(MONEY, 0);
    }

    /**
     * Writes under RATTING, the same key that getRatting reads, so the two methods stay paired
     * even though their names are spelled differently.
     */
    public void saveRating(boolean ratting) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(RATTING , ratting);
        editor.apply();
    }

    public boolean getRatting() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults to false when the key has never been written.
        return sp.getBoolean(RATTING, false);
    }
}
