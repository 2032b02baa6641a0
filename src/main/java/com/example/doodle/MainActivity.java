/*
 * Connects the doodle screen's controls to DrawingView and saves its content as a PNG. onCreate
 * looks up the views and installs listeners for the palette toggle, six colour buttons, the seek
 * bar, eraser, undo, redo and clear. Colour picks and seek bar changes go to DrawingView and also
 * refresh the preview line through showBrush. tint marks whether the palette and eraser toggles
 * are active.
 */
package com.example.doodle;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity {

    private DrawingView drawingView;
    private SeekBar seekBar;
    private ImageView lineImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawingView = findViewById(R.id.drawing_view);
        seekBar = findViewById(R.id.seekBar);
        lineImageView = findViewById(R.id.lineImageView);
        View palleteLayout = findViewById(R.id.palleteLayout);
        ImageView paletteBtn = findViewById(R.id.paletteBtn);
        ImageView eraseBtn = findViewById(R.id.eraseBtn);

        paletteBtn.setOnClickListener(v -> {
            // Any state other than VISIBLE, INVISIBLE included, counts as hidden, so the click
            // shows the palette.
            boolean show = palleteLayout.getVisibility() != View.VISIBLE;
            palleteLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            tint(paletteBtn, show);
        });
        // Each pair is a button id and the colour resource it applies; another colour needs only
        // another pair.
        int[][] colorButtons = {
                {R.id.blackColorBtn, R.color.black}, {R.id.blueColorBtn, R.color.blue},
                {R.id.greenColorBtn, R.color.green}, {R.id.purpleColorBtn, R.color.purple},
                {R.id.redColorBtn, R.color.red}, {R.id.yellowColorBtn, R.color.yellow}};
        for (int[] button : colorButtons) {
            // The lambda captures this iteration's array, so each listener applies its own colour.
            findViewById(button[0]).setOnClickListener(v -> {
                drawingView.setColor(getColor(button[1]));
                // DrawingView.setColor also ends erasing, so the eraser's highlight is cleared
                // here to match.
                tint(eraseBtn, false);
                showBrush();
            });
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Called for every progress change, including setProgress from code, so width and
                // preview follow the bar during a drag, not only at its end.
                showBrush();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        eraseBtn.setOnClickListener(v -> {
            // showBrush is not called here, so the preview keeps the last picked colour while
            // erasing.
            drawingView.erase();
            tint(eraseBtn, true);
        });
        findViewById(R.id.undoBtn).setOnClickListener(v -> drawingView.undo());
        findViewById(R.id.redoBtn).setOnClickListener(v -> drawingView.redo());
        findViewById(R.id.clearBtn).setOnClickListener(v -> drawingView.clear());
        // Without this call DrawingView's width would stay 0 until the bar first moved.
        showBrush();
    }

    /** The save icon's onClick: writes the drawing as it shows to a PNG file among the app's pictures. */
    public void saveDoodle(View view) {
        // Drawing the view onto a bitmap of its own size replays onDraw, so the PNG holds the
        // background and every current stroke.
        Bitmap bitmap = Bitmap.createBitmap(drawingView.getWidth(), drawingView.getHeight(), Bitmap.Config.ARGB_8888);
        drawingView.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save a new file name instead of overwriting the
        // previous one.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "doodle_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved " + file, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // A failed write is only reported by a longer toast; nothing is retried.
            Toast.makeText(this, "Could not save " + file, Toast.LENGTH_LONG).show();
        }
    }

    /** Sizes the brush by the seek bar, and previews it in lineImageView: a line as thick, in its colour. */
    private void showBrush() {
        // Progress is used directly as the stroke width in pixels, so progress 30 gives 30-pixel
        // strokes.
        drawingView.setBrushSize(seekBar.getProgress());
        GradientDrawable line = new GradientDrawable();
        line.setShape(GradientDrawable.LINE);
        line.setStroke(seekBar.getProgress(), drawingView.getColor());
        lineImageView.setImageDrawable(line);
    }

    private void tint(ImageView button, boolean clicked) {
        // One colour for every state of the icon: iconClicked when clicked, otherwise iconLight.
        button.setImageTintList(ColorStateList.valueOf(getColor(clicked ? R.color.iconClicked : R.color.iconLight)));
    }
}
