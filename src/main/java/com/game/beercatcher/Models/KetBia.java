package com.game.beercatcher.Models;

/**
 * The crate the player drags. MainActivity keeps it in step with the crate's view, and the catch
 * test reads the position and size from here.
 */
public class KetBia {
    private float x;
    private float y;
    private int width;
    private int height;

    public KetBia(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }
}
