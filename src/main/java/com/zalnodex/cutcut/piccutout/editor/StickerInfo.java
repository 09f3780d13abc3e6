package com.zalnodex.cutcut.piccutout.editor;

/**
 * Where a sticker sits and what it shows: left and top and size in pixels, rotation in degrees,
 * and resId the drawable StickerView draws.
 */
public class StickerInfo {
    private float xPos, yPos, rotation;
    private int width, height, resId;
    private String type;

    public float getXPos() { return xPos; }
    public void setXPos(float xPos) { this.xPos = xPos; }
    public float getYPos() { return yPos; }
    public void setYPos(float yPos) { this.yPos = yPos; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public int getResId() { return resId; }
    public void setResId(int resId) { this.resId = resId; }
    public void setType(String type) { this.type = type; }
}
