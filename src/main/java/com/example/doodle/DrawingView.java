/*
 * Records finger strokes as paths and repaints them over a solid surface colour, with undo and
 * redo. A touch-down creates a Path and appends it at once, with a Paint built from the colour,
 * width and erasing flag of that moment. So setColor, setBrushSize and erase affect only strokes
 * started afterwards. Undo and redo move strokes between two lists, and starting a stroke or
 * calling clear empties the redo list.
 */
package com.example.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {

    /**
     * Each stroke keeps its own Paint, so later colour or width changes never alter strokes
     * already drawn.
     */
    private record Stroke(Path path, Paint paint) {}

    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Strokes taken by undo, with the last taken at the end, so repeated redos restore them in
     * reverse order of undoing.
     */
    private final List<Stroke> undone = new ArrayList<>();
    /**
     * Used both as the background and as the eraser colour, so erasing paints over strokes rather
     * than removing them.
     */
    private final int surfaceColor;
    private int color = Color.BLACK;
    /**
     * Stays 0 until setBrushSize is called; Android draws a width of 0 as a one-pixel hairline.
     */
    private float width;
    private boolean erasing;
    /**
     * The same Path object as the last stroke's, so lineTo calls show on the next redraw without
     * re-adding anything.
     */
    private Path current;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceColor = context.getColor(R.color.white);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(surfaceColor);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path(), stroke.paint());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                current = new Path();
                current.moveTo(x, y);
                // Drawing again drops everything undone, so redo cannot bring it back.
                undone.clear();
                strokes.add(new Stroke(current, newPaint()));
            }
            // UP also adds a segment to the lift point; down at (10,10), move to (50,10), up at
            // (50,10) gives two segments ending at (50,10).
            case MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> current.lineTo(x, y);
            default -> {
                // Other actions, such as cancel, are reported as unhandled and cause no redraw.
                return false;
            }
        }
        invalidate();
        // Returning true for DOWN keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }

    public int getColor() {
        return color;
    }

    /** Sets the colour of the next strokes, and ends erasing. */
    public void setColor(int color) {
        this.color = color;
        erasing = false;
    }

    public void setBrushSize(float width) {
        this.width = width;
    }

    /** The next strokes erase: they are drawn in the surface's colour until a colour is set. */
    public void erase() {
        erasing = true;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    public void clear() {
        strokes.clear();
        undone.clear();
        invalidate();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The erasing choice is fixed into this Paint when the stroke starts.
        paint.setColor(erasing ? surfaceColor : color);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }
}
