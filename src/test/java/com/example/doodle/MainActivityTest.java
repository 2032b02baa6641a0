/*
 * Checks the doodle screen through DoodleHost's launch, find, stroke and render helpers with
 * native graphics, so pixels are really drawn. Each test gets a fresh activity, clicks views by
 * name and draws horizontal strokes with draw, then reads pixels from a new rendering of the
 * drawing view. Positions are fractions of the view's size, so checks do not depend on screen
 * dimensions. Colours are compared with the named colour resources, and strokes start black on a
 * white surface.
 */
package com.example.doodle;

import static com.example.doodle.DoodleHost.find;
import static com.example.doodle.DoodleHost.launch;
import static com.example.doodle.DoodleHost.render;
import static com.example.doodle.DoodleHost.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private Activity activity;
    private View drawing;

    @Before
    public void setUp() throws Exception {
        activity = launch();
        drawing = activity.findViewById(R.id.drawing_view);
    }

    @Test
    public void launcherOpensTheScreenWithEveryViewOfR() throws IllegalAccessException {
        assertTrue(activity instanceof MainActivity);
        // Each int field of R.id is used as a view id, so every declared id must exist in the
        // launched layout.
        for (Field id : R.id.class.getFields()) {
            assertNotNull(id.getName(), activity.findViewById(id.getInt(null)));
        }
        assertEquals("Doodle", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        // The palette starts hidden, so the first paletteBtn click shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.palleteLayout).getVisibility());
    }

    @Test
    public void aFingerDrawsAStrokeAlongItsPath() {
        // The stroke spans 1/4 to 3/4 of the width at mid-height; (0.125, 0.5) lies left of its
        // start and (0.5, 0.25) a quarter height above, so both stay white.
        draw(0.5f);
        assertEquals(Color.BLACK, pixel(0.5f, 0.5f));
        assertEquals(Color.WHITE, pixel(0.5f, 0.25f));
        assertEquals(Color.WHITE, pixel(0.125f, 0.5f));
    }

    @Test
    public void paletteButtonShowsAndHidesThePalette() {
        click("paletteBtn");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.palleteLayout).getVisibility());
        assertEquals(color("iconClicked"), tint("paletteBtn"));
        click("paletteBtn");
        assertEquals(View.GONE, activity.findViewById(R.id.palleteLayout).getVisibility());
        assertEquals(color("iconLight"), tint("paletteBtn"));
    }

    @Test
    public void eachColourButtonColoursTheNextStrokesOnly() {
        String[] colours = {"black", "blue", "green", "purple", "red", "yellow"};
        for (int i = 0; i < colours.length; i++) {
            click(colours[i] + "ColorBtn");
            // Rows at 0.10, 0.25, 0.40, 0.55, 0.70 and 0.85 of the height keep strokes apart, so
            // each shows the colour picked just before it.
            draw(0.1f + 0.15f * i);
        }
        for (int i = 0; i < colours.length; i++) {
            // The colour's name is the failure message.
            assertEquals(colours[i], color(colours[i]), pixel(0.5f, 0.1f + 0.15f * i));
        }
    }

    @Test
    public void seekBarSetsTheWidthOfTheNextStrokesAndItsPreview() {
        click("paletteBtn");
        click("redColorBtn");
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(30);
        draw(0.5f);
        // A horizontal stroke crosses the middle column once, so the counted pixels give the brush
        // width.
        assertEquals(30, thickness(render(drawing)));
        // Pixels around the preview line are transparent, which thickness leaves out through its
        // alpha check.
        assertEquals(30, thickness(render(activity.findViewById(R.id.lineImageView))));
    }

    @Test
    public void eraserDrawsWhiteUntilAColourIsPicked() {
        draw(0.5f);
        click("eraseBtn");
        assertEquals(color("iconClicked"), tint("eraseBtn"));
        draw(0.5f);
        // The eraser stroke covers the black one along the same row with the surface colour.
        assertEquals(Color.WHITE, pixel(0.5f, 0.5f));
        click("greenColorBtn");
        assertEquals(color("iconLight"), tint("eraseBtn"));
        draw(0.5f);
        assertEquals(color("green"), pixel(0.5f, 0.5f));
    }

    @Test
    public void undoTakesTheLastStrokeAndRedoBringsItBackUntilANewStroke() {
        draw(0.25f);
        draw(0.5f);
        click("undoBtn");
        // Undo took only the latest stroke, at 0.5; the one at 0.25 remains.
        assertEquals(Color.WHITE, pixel(0.5f, 0.5f));
        assertEquals(Color.BLACK, pixel(0.5f, 0.25f));
        click("redoBtn");
        assertEquals(Color.BLACK, pixel(0.5f, 0.5f));
        click("undoBtn");
        // A new stroke empties the redo list, so the following redo restores nothing and 0.5 stays
        // white.
        draw(0.75f);
        click("redoBtn");
        assertEquals(Color.WHITE, pixel(0.5f, 0.5f));
    }

    @Test
    public void undoAndRedoWithNothingToTakeDoNothing() {
        // With both lists empty these calls change nothing.
        click("undoBtn");
        click("redoBtn");
        draw(0.5f);
        // Redo finds nothing after a fresh stroke, and of the two undos only the first takes a
        // stroke.
        click("redoBtn");
        click("undoBtn");
        click("undoBtn");
        assertEquals(Color.WHITE, pixel(0.5f, 0.5f));
        click("redoBtn");
        // One stroke was undone, so the second redo does nothing and the stroke appears once.
        click("redoBtn");
        assertEquals(Color.BLACK, pixel(0.5f, 0.5f));
    }

    @Test
    public void clearTakesEveryStrokeAndWhatRedoCouldBringBack() {
        draw(0.25f);
        draw(0.5f);
        click("undoBtn");
        // Clear also empties the redo list, so the redo after it brings nothing back.
        click("clearBtn");
        click("redoBtn");
        assertEquals(Color.WHITE, pixel(0.5f, 0.25f));
        assertEquals(Color.WHITE, pixel(0.5f, 0.5f));
    }

    @Test
    public void saveIconWritesTheDrawingToAPngAndNamesIt() throws Exception {
        click("redColorBtn");
        draw(0.5f);
        // No view has this id name, so find reaches the save icon through its content description.
        click("save_doodle_img_content");
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("doodle_\\d+\\.png"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getName()));
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        // The PNG matches the drawing view's size, not the window's.
        assertEquals(drawing.getWidth(), png.getWidth());
        assertEquals(drawing.getHeight(), png.getHeight());
        assertEquals(color("red"), png.getPixel(drawing.getWidth() / 2, drawing.getHeight() / 2));
        // White a quarter height above the stroke shows the background was written into the file
        // rather than left transparent.
        assertEquals(Color.WHITE, png.getPixel(drawing.getWidth() / 2, drawing.getHeight() / 4));
    }

    private void click(String name) {
        find(activity, name).performClick();
        // Idling runs anything the click posted before the test reads state.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private int color(String name) {
        // Resolves a colour resource by name, so "green" yields the same value the green button
        // applies.
        return activity.getColor(activity.getResources().getIdentifier(name, "color", activity.getPackageName()));
    }

    private int tint(String name) {
        // tint sets a single-colour list, so its default colour is the tint applied.
        return ((ImageView) find(activity, name)).getImageTintList().getDefaultColor();
    }

    /** A stroke across the middle half of the drawing, at that fraction of its height. */
    private void draw(float y) {
        // For a 400x600 view and y 0.5 this runs from (100, 300) to (300, 300).
        stroke(drawing, drawing.getWidth() / 4f, drawing.getHeight() * y, drawing.getWidth() * 3 / 4f, drawing.getHeight() * y);
    }

    private int pixel(float x, float y) {
        // Fractions are scaled and truncated to pixels; each call renders afresh, so it reflects
        // every stroke so far.
        return render(drawing).getPixel((int) (drawing.getWidth() * x), (int) (drawing.getHeight() * y));
    }

    /** How many pixels of the middle column are neither white nor see-through. */
    private static int thickness(Bitmap picture) {
        int count = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            int pixel = picture.getPixel(picture.getWidth() / 2, y);
            // Both white and partly transparent pixels are excluded, so on the preview's
            // transparent backdrop only the opaque line counts.
            count += pixel != Color.WHITE && Color.alpha(pixel) == 255 ? 1 : 0;
        }
        return count;
    }
}
