package com.game.beercatcher.Thread;

import com.game.beercatcher.Models.LonBia;

import java.util.ArrayList;

/**
 * Receives each batch of new items from GenerateBeer, on the generator's thread.
 */
public interface OnBeerGenerate {
    void onBeer(ArrayList<LonBia> arrayBeer);
}
