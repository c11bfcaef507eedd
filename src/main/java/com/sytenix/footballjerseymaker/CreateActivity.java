/*
 * Sets up the editor screen and adds images picked from the gallery to the canvas as stickers. The
 * result launcher is registered in onCreate, and stickerView is assigned first, so the callback
 * can use it as soon as any result arrives. A result reaches addGalleryImage only when it is
 * RESULT_OK and carries a content URI. That method then opens and decodes the image, or shows a
 * toast if either step fails.
 */
package com.sytenix.footballjerseymaker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.StickerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editor screen: hands its views and the gallery launcher to MainButtonsLoader, and puts a
 * picked gallery image on the canvas as a sticker.
 */
public class CreateActivity extends ComponentActivity {
    StickerView stickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        stickerView = findViewById(R.id.stickerview);
        // The launcher is registered here because registerForActivityResult must be called before
        // the activity reaches STARTED. It is only handed on to MainButtonsLoader and is not kept
        // on this class.
        ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled pick, or an OK result with no data or no URI, returns
                        // quietly with no toast. The test sends RESULT_CANCELED with null data and
                        // expects no sticker.
                        if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                            addGalleryImage(result.getData());
                        }
                    }
                });
        new MainButtonsLoader(this, findViewById(R.id.mainButtonsLayout),
                findViewById(R.id.saveImageIv), stickerView, galleryLauncher);
    }

    private void addGalleryImage(Intent data) {
        // A missing URI target throws FileNotFoundException, which is an IOException, so it ends
        // in the toast below. Try-with-resources closes the stream on every path.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Drawable image = Drawable.createFromStream(in, null);
            // createFromStream returns null when the bytes are not an image. For example, the
            // test's three bytes {1, 2, 3} give null, then the toast, and no sticker.
            if (image != null) {
                stickerView.addSticker(new DrawableSticker(image));
                return;
            }
        } catch (IOException e) {
            // falls through to the Toast below
        }
        Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
    }
}
