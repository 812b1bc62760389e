package com.game.beercatcher.Models;

/**
 * One cell of the stage grid: its puzzle and whether the saved progress has reached it.
 */
public class Stage {
    private Puzzle puzzle;
    private boolean unlock;

    public Stage(Puzzle puzzle, boolean unlock) {
        this.puzzle = puzzle;
        this.unlock = unlock;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public Puzzle getPuzzle() {
        return puzzle;
    }
}
