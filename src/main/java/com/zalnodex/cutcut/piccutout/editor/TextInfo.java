package com.zalnodex.cutcut.piccutout.editor;

/**
 * What a text on the canvas looks like. textAlpha is a percentage, bgAlpha runs 0..255, fontName is
 * an asset path (empty for the default font) and shadowProg the shadow's radius.
 */
public class TextInfo {
    /**
     * xPos and yPos are the view's left and top in pixels and rotation is in degrees, as
     * TextOverlayView applies them.
     */
    private float xPos, yPos, rotation;
    /**
     * width and height size the text's box; bgColor carries its own alpha, which bgAlpha scales
     * further.
     */
    private int width, height, textColor, textAlpha, shadowColor, shadowProg, bgColor, bgAlpha;
    /**
     * fontName must not be null: TextOverlayView calls isEmpty on it.
     */
    private String text, fontName, bgDrawable;

    public float getXPos() { return xPos; }
    public void setXPos(float xPos) { this.xPos = xPos; }
    public float getYPos() { return yPos; }
    public void setYPos(float yPos) { this.yPos = yPos; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getTextAlpha() { return textAlpha; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }
    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public int getShadowProg() { return shadowProg; }
    public void setShadowProg(int shadowProg) { this.shadowProg = shadowProg; }
    public int getBgColor() { return bgColor; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    public String getBgDrawable() { return bgDrawable; }
    public void setBgDrawable(String bgDrawable) { this.bgDrawable = bgDrawable; }
    public int getBgAlpha() { return bgAlpha; }
    public void setBgAlpha(int bgAlpha) { this.bgAlpha = bgAlpha; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
}
