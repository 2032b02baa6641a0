package com.example.doodle;

import static com.example.doodle.DoodleHost.launch;
import static com.example.doodle.DoodleHost.render;
import static com.example.doodle.DoodleHost.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        for (Field id : R.id.class.getFields()) {
            assertNotNull(id.getName(), activity.findViewById(id.getInt(null)));
        }
        assertEquals("Doodle", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.palleteLayout).getVisibility());
    }

    @Test
    public void aFingerDrawsAStrokeAlongItsPath() {
        int w = drawing.getWidth();
        int h = drawing.getHeight();
        stroke(drawing, w / 4f, h / 2f, w * 3 / 4f, h / 2f);
        assertEquals(Color.BLACK, render(drawing).getPixel(w / 2, h / 2));
        assertEquals(Color.WHITE, render(drawing).getPixel(w / 2, h / 4));
        assertEquals(Color.WHITE, render(drawing).getPixel(w / 8, h / 2));
    }
}
