package com.game.beercatcher.Models;

/**
 * A stage's picture: the grid icon's address, the whole picture's address and the score that wins
 * the stage.
 */
public class Puzzle {
    private String icon;
    private String image;
    private int score;

    public Puzzle(String icon, String image, int score) {
        this.icon = icon;
        this.image = image;
        this.score = score;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public int getScore() {
        return score;
    }
}
