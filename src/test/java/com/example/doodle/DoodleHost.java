/*
 * Drives the app without a device from a system property, writes a screenshot, and supplies
 * helpers the tests share. start launches the launcher activity, then reads doodle.input as
 * whitespace-separated steps. "seekBar=N" sets the bar, four comma-separated numbers draw a stroke
 * on the drawing view, and any other word clicks the view found by that name. After each step the
 * main looper is idled so posted work runs, and any toast is printed, then reset so it is reported
 * once. The whole window is then rendered to target/screen.png.
 */
package com.example.doodle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Stand-in for a device, run by the README's start command (not by its test command), as the README says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleHost {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // An unset property yields one empty step, which every branch skips, so only the launch
        // and the screenshot happen.
        for (String step : System.getProperty("doodle.input", "").trim().split("\\s+")) {
            if (step.startsWith("seekBar=")) {
                ((SeekBar) find(activity, "seekBar")).setProgress(Integer.parseInt(step.substring(8)));
            } else if (step.contains(",")) {
                // Expects x1,y1,x2,y2 in view pixels; "100,200,300,200" draws a horizontal line at
                // y 200.
                String[] xy = step.split(",");
                stroke(find(activity, "drawing_view"), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]),
                        Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
            } else if (!step.isEmpty()) {
                find(activity, step).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // Rendering the decor view captures the whole window, controls included, not only the
            // drawing.
            render(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    /** Starts the activity that the manifest names for the launcher. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launcher entry, so the host and the tests start
        // whatever activity it names.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible; idling the looper
        // afterwards lets pending work such as layout run, so views have sizes before strokes use
        // them.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view with the id of that name, else the one described by the string of that name. */
    static View find(Activity activity, String name) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when no id has this name, which sends the lookup to content
        // descriptions.
        int id = resources.getIdentifier(name, "id", activity.getPackageName());
        if (id != 0) {
            return activity.findViewById(id);
        }
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose content description contains the named string's text; the first
        // match is returned.
        activity.getWindow().getDecorView().findViewsWithText(found,
                resources.getString(resources.getIdentifier(name, "string", activity.getPackageName())),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** A finger put down at (x1, y1), moved to (x2, y2) and lifted there. */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        long time = SystemClock.uptimeMillis();
        // All three events share one down time, as the events of one gesture do; the 10 ms steps
        // only order them.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // A single move makes the stroke one straight segment from start to end.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    static Bitmap render(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
