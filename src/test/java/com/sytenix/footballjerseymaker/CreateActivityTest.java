/*
 * Drives the editor through its views using Robolectric with native graphics, so PNGs really
 * encode and decode and bitmaps can be compared by pixel. Each test starts from a freshly built
 * activity taken through setup(). The helpers click a view or a list row and then idle the main
 * looper, so posted work finishes before any assertion. The tests cover tab highlighting, panel
 * switching, gallery results, colour and shirt choice, text and image stickers, and saving.
 */
package com.sytenix.footballjerseymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.logoSticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateActivityTest {
    /**
     * These are the five bottom tabs. In start, only mainBgIv is expected to be highlighted at
     * launch.
     */
    private static final int[] TABS = {R.id.mainBgIv, R.id.mainJerseyIv, R.id.mainGalleryIv, R.id.mainAddTextIv, R.id.mainStickerIv};

    private CreateActivity activity;
    private StickerView stickerView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        stickerView = activity.findViewById(R.id.stickerview);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs any tasks queued on the main thread, such as posted clicks or dialog
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapItem(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition only finds rows that have been laid out. For this
        // reason the tests tap low positions: 1, 2 and 4.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int textColor(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void start() {
        // Night mode is expected to be off, so the colours below are read from the day resources.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        int yellow = ContextCompat.getColor(activity, R.color.yellow);
        int white = ContextCompat.getColor(activity, R.color.white);
        for (int tab : TABS) {
            // At start the background tab is yellow and the other four are white. Clicking the
            // jersey tab then moves the yellow highlight.
            assertEquals(tab == R.id.mainBgIv ? yellow : white, textColor(tab));
        }
        click(R.id.mainJerseyIv);
        assertEquals(white, textColor(R.id.mainBgIv));
        assertEquals(yellow, textColor(R.id.mainJerseyIv));
    }

    @Test
    public void eachTabShowsOnlyItsPanel() {
        // The background tab is tested last so the loop also checks switching back to the first
        // panel.
        int[][] tabPanels = {{R.id.mainJerseyIv, R.id.tshirtsLayout}, {R.id.mainAddTextIv, R.id.textLayout},
                {R.id.mainStickerIv, R.id.stickerLayout}, {R.id.mainBgIv, R.id.bgWorkingLayout}};
        for (int[] tabPanel : tabPanels) {
            click(tabPanel[0]);
            for (int[] other : tabPanels) {
                // The identity comparison works because the inner loop goes over the same row
                // arrays. Exactly one panel must be VISIBLE, and the other three must be GONE.
                assertEquals(other == tabPanel ? View.VISIBLE : View.GONE, activity.findViewById(other[1]).getVisibility());
            }
        }
    }

    @Test
    public void galleryPickAddsStickerAndCancelOrNonImageAddsNone() {
        click(R.id.mainGalleryIv);
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A cancelled result with null data must be ignored.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        Uri notImage = Uri.parse("content://media/external/images/media/2");
        // These three bytes cannot be decoded as an image, so the activity shows its toast instead
        // of adding a sticker.
        shadowOf(activity.getContentResolver()).registerInputStream(notImage, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        click(R.id.mainGalleryIv);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(notImage));
        shadowOf(Looper.getMainLooper()).idle();
        // Zero stickers here confirms that both the cancel and the non-image result added nothing.
        assertEquals(0, stickerView.getStickerCount());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // This is a real 10x10 PNG, which the native graphics mode can decode into a Drawable.
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        click(R.id.mainGalleryIv);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stickerView.getStickerCount());
    }

    @Test
    public void backgroundSwatchColoursTheCanvas() {
        // Position 4 holds colorBlue in the background list, and the canvas background becomes a
        // ColorDrawable of that colour.
        tapItem(R.id.bgsRv, 4);
        assertEquals(ContextCompat.getColor(activity, R.color.colorBlue), ((ColorDrawable) stickerView.getBackground()).getColor());
    }

    @Test
    public void jerseyTapShowsThatShirt() {
        click(R.id.mainJerseyIv);
        tapItem(R.id.tshirtsRv, 1);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.tshirtBgIv)).getDrawable()).getBitmap();
        // sameAs compares every pixel, which confirms that tapping position 1 shows shirt2.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shirt2)));
    }

    @Test
    public void textOkAddsStickerOnlyWithText() {
        click(R.id.mainAddTextIv);
        // The blank entry is rejected and "Ronaldo 7" is accepted, so exactly one sticker is
        // expected.
        for (String text : new String[]{" ", "Ronaldo 7"}) {
            click(R.id.addTextTv);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(text);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, stickerView.getStickerCount());
    }

    @Test
    public void stickerTapAddsSticker() {
        click(R.id.mainStickerIv);
        tapItem(R.id.stickersRv, 2);
        assertEquals(1, stickerView.getStickerCount());
    }

    @Test
    public void saveWritesCanvasPng() throws Exception {
        // Saving once must leave a single PNG whose size equals the canvas size.
        click(R.id.saveImageIv);
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        assertEquals(stickerView.getWidth(), saved.getWidth());
        assertEquals(stickerView.getHeight(), saved.getHeight());
    }
}
