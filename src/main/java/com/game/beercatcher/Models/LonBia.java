package com.game.beercatcher.Models;

/**
 * One falling item. The drawable is its R.mipmap id, which also tells MainActivity its effect;
 * minspeed and maxspeed are the range of its fall time in milliseconds.
 */
public class LonBia {
    private int drawable;
    private float x;
    private float y;
    private int width;
    private int height;
    private int minspeed;
    private int maxspeed;

    public LonBia(int drawable, float x, float y, int width, int height, int minspeed, int maxspeed) {
        this.drawable = drawable;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.minspeed = minspeed;
        this.maxspeed = maxspeed;
    }

    public int getDrawable() {
        return drawable;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMinspeed() {
        return minspeed;
    }

    public int getMaxspeed() {
        return maxspeed;
    }
}
