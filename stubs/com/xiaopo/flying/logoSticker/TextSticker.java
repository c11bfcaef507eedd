// Stand-in for the sticker library com.xiaopo.flying.logoSticker, which no registry here serves.
package com.xiaopo.flying.logoSticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A text sticker: one line of text in black.
 */
public class TextSticker extends Sticker {
    private String text;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(String text) {
        this.text = text;
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
    }

    @Override
    public int getWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getHeight() {
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, x, y - paint.ascent(), paint);
    }
}
