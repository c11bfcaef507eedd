// Stand-in for the sticker library com.xiaopo.flying.logoSticker, which no registry here serves.
package com.xiaopo.flying.logoSticker;

import android.graphics.Canvas;

/**
 * Something placed on the StickerView's canvas; it draws itself at its own position and size.
 */
public abstract class Sticker {
    protected float x, y;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
