/*
 * Drives the editor's row of five text buttons. Each click resets all five to white, marks the
 * pressed one yellow, and then either calls a DataLoader show method or opens the system image
 * picker through the caller's launcher. The constructor binds the views, builds the DataLoader
 * from the activity's dataLayout, and then wires the listeners. Wiring ends with a simulated click
 * on the background button, so that button starts selected. Callers reach the shared DataLoader
 * through getDataLoader.
 */
package com.sytenix.footballjerseymaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.xiaopo.flying.logoSticker.StickerView;

public class MainButtonsLoader {
    private TextView mainBgIv, mainJerseyIv, mainGalleryIv, mainAddTextIv, mainStickerIv;
    private LinearLayout mainButtonsLayout;
    private Context context;
    DataLoader dataLoader;

    StickerView stickerView;

    ActivityResultLauncher<Intent> galleryLauncher;

    public MainButtonsLoader(Context context,
                             LinearLayout mainButtonsLayout,
                             ImageView saveImageIv,
                             StickerView stickerView,
                             ActivityResultLauncher<Intent> galleryLauncher) {
        this.context = context;
        this.mainButtonsLayout = mainButtonsLayout;
        this.galleryLauncher = galleryLauncher;
        this.stickerView = stickerView;
        // Views must be bound first, since setupClickListeners attaches listeners to these fields.
        initViews();
        // The context is cast to Activity to find dataLayout, so a non-Activity context throws
        // ClassCastException here.
        dataLoader = new DataLoader(context, ((Activity)context).findViewById(R.id.dataLayout), saveImageIv, stickerView);
        // Runs last because its closing performClick calls dataLoader, which must already exist.
        setupClickListeners();
    }

    private void initViews() {
        mainBgIv = mainButtonsLayout.findViewById(R.id.mainBgIv);
        mainJerseyIv = mainButtonsLayout.findViewById(R.id.mainJerseyIv);
        mainGalleryIv = mainButtonsLayout.findViewById(R.id.mainGalleryIv);
        mainAddTextIv = mainButtonsLayout.findViewById(R.id.mainAddTextIv);
        mainStickerIv = mainButtonsLayout.findViewById(R.id.mainStickerIv);
    }
    private void setupClickListeners() {
        mainBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUiColor();
                changeBtnColor(mainBgIv, R.color.yellow);
                dataLoader.showBgLayout();
            }
        });

        mainJerseyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUiColor();
                changeBtnColor(mainJerseyIv, R.color.yellow);
                dataLoader.showShirtLayout();
            }
        });

        mainGalleryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUiColor();
                changeBtnColor(mainGalleryIv, R.color.yellow);
                // Starts ACTION_PICK on external images; the picked result goes to whatever
                // callback the caller registered with galleryLauncher, not to this class.
                galleryLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI ));
            }
        });

        mainAddTextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUiColor();
                changeBtnColor(mainAddTextIv, R.color.yellow);
                dataLoader.showTextLayout();
            }
        });

        mainStickerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUiColor();
                changeBtnColor(mainStickerIv, R.color.yellow);
                dataLoader.showStickersLayout();
            }
        });

        // Fires the background listener synchronously, so construction leaves the background
        // button yellow and showBgLayout already called.
        mainBgIv.performClick();
    }

    /**
     * Paints all five buttons white; each listener calls it before highlighting its own button, so
     * only the last pressed stays yellow.
     */
    public void resetUiColor() {
        changeBtnColor(mainBgIv, R.color.white);
        changeBtnColor(mainJerseyIv, R.color.white);
        changeBtnColor(mainGalleryIv, R.color.white);
        changeBtnColor(mainAddTextIv, R.color.white);
        changeBtnColor(mainStickerIv, R.color.white);
    }

    /**
     * Uses one color resource for both the label text and the compound drawable tint, so icon and
     * text always match.
     */
    public void changeBtnColor(TextView button, int colorId) {
        button.setTextColor(ContextCompat.getColor(context, colorId));
        button.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, colorId));
    }

    public DataLoader getDataLoader() {
        return dataLoader;
    }
}
