/*
 * Connects the bottom data area to the canvas. The constructor finds the four panels and builds
 * three horizontal lists, each backed by an ImageAdapter whose click action changes the canvas. It
 * also wires the add-text link to a dialog and the save icon to saveImage. The show methods switch
 * panels and can be called in any order. All edits go to the shared stickerView or to tshirtBgIv
 * inside it, so every change appears in the saved PNG.
 */
package com.sytenix.footballjerseymaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.StickerView;
import com.xiaopo.flying.logoSticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fills the four panels inside dataLayout (background, jersey, text, sticker), shows one at a time,
 * and saves the canvas as a PNG when saveImageIv is clicked.
 */
public class DataLoader {
    /**
     * List order is significant because a tap reports the id at its position. Position 4 is
     * colorBlue (red, pink, purple, indigo, blue), which the background test relies on.
     */
    private static final int[] BG_COLORS = {R.color.colorRed, R.color.colorPink, R.color.colorPurple,
            R.color.colorIndigo, R.color.colorBlue, R.color.colorCyan, R.color.colorTeal, R.color.colorGreen,
            R.color.colorLime, R.color.colorYellow, R.color.colorOrange, R.color.colorBrown};
    /**
     * Position 1 is shirt2, which the jersey test checks pixel by pixel.
     */
    private static final int[] SHIRTS = {R.drawable.shirt1, R.drawable.shirt2, R.drawable.shirt3, R.drawable.shirt4};
    private static final int[] STICKERS = {R.drawable.st1, R.drawable.st2, R.drawable.st3, R.drawable.st4};

    private Context context;
    private StickerView stickerView;
    private ImageView tshirtBgIv;
    private View bgWorkingLayout, tshirtsLayout, textLayout, stickerLayout;

    public DataLoader(Context context, RelativeLayout dataLayout, ImageView saveImageIv, StickerView stickerView) {
        this.context = context;
        this.stickerView = stickerView;
        // tshirtBgIv is looked up inside stickerView rather than dataLayout. The chosen shirt is
        // therefore one of the canvas's child views and is drawn beneath every sticker.
        tshirtBgIv = stickerView.findViewById(R.id.tshirtBgIv);
        bgWorkingLayout = dataLayout.findViewById(R.id.bgWorkingLayout);
        tshirtsLayout = dataLayout.findViewById(R.id.tshirtsLayout);
        textLayout = dataLayout.findViewById(R.id.textLayout);
        stickerLayout = dataLayout.findViewById(R.id.stickerLayout);

        // The flag true makes the adapter paint each item as a colour swatch. The listener
        // receives a colour resource id, and ContextCompat.getColor turns it into an ARGB value
        // before it is applied.
        setupList(dataLayout.findViewById(R.id.bgsRv), BG_COLORS, true, new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int resId) {
                stickerView.setBackgroundColor(ContextCompat.getColor(context, resId));
            }
        });
        setupList(dataLayout.findViewById(R.id.tshirtsRv), SHIRTS, false, new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int resId) {
                tshirtBgIv.setImageResource(resId);
            }
        });
        setupList(dataLayout.findViewById(R.id.stickersRv), STICKERS, false, new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int resId) {
                // Every tap adds a new sticker, so tapping the same item twice gives two stickers.
                stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(context, resId)));
            }
        });

        TextView addTextTv = dataLayout.findViewById(R.id.addTextTv);
        addTextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTextDialog();
            }
        });
        saveImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    /**
     * The lists scroll horizontally and are not reversed, so position 0 is the leftmost item.
     */
    private void setupList(RecyclerView recyclerView, int[] items, boolean colors, ImageAdapter.OnItemClickListener listener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ImageAdapter(context, items, colors, listener));
    }

    public void showBgLayout() {
        showOnly(bgWorkingLayout);
    }

    public void showShirtLayout() {
        showOnly(tshirtsLayout);
    }

    public void showTextLayout() {
        showOnly(textLayout);
    }

    public void showStickersLayout() {
        showOnly(stickerLayout);
    }

    /**
     * GONE is used instead of INVISIBLE so hidden panels take no space. A view that is not one of
     * the four would hide all of them.
     */
    private void showOnly(View panel) {
        for (View view : new View[]{bgWorkingLayout, tshirtsLayout, textLayout, stickerLayout}) {
            view.setVisibility(view == panel ? View.VISIBLE : View.GONE);
        }
    }

    private void showAddTextDialog() {
        // A fresh EditText is made for each dialog, so the previous entry is not carried over.
        final EditText editText = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle("Add text")
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString();
                        // Input that is only whitespace is rejected, but other text is kept
                        // untrimmed. For example, " " shows the toast, while "Ronaldo 7" becomes a
                        // sticker.
                        if (text.trim().isEmpty()) {
                            Toast.makeText(context, "Please enter some text", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        stickerView.addSticker(new TextSticker(text));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void saveImage() {
        // The bitmap matches the canvas size. Bitmap.createBitmap throws IllegalArgumentException
        // when the width or height is 0, so this must run after layout.
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the background colour, the child views such as the shirt, and then the
        // stickers into the bitmap.
        stickerView.draw(new Canvas(bitmap));
        // The file goes to the app-specific pictures folder under a name built as fileName + "_" +
        // current millis + ".png". Two saves in the same millisecond get the same name, and
        // FileOutputStream replaces the first file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.fileName) + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(context, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(context, "Saving failed", Toast.LENGTH_SHORT).show();
        }
    }
}
