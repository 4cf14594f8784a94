package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay over the eraser's image: the cursor where the tool acts (offset above the finger at
 * x, y) and the lasso being drawn. Mode 0 shows nothing, 1 the brush circle, 2 the target
 * cross, 3 the lasso.
 */
public class Garden_BrushView extends View {
    public float x, y, radius, offset;
    public Path lassoPath = new Path();
    private int mode = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Garden_BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.CYAN);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void startLasso(float x, float y) {
        lassoPath.reset();
        lassoPath.moveTo(x, y - offset);
        invalidate();
    }

    public void addLassoPoint(float x, float y) {
        lassoPath.lineTo(x, y - offset);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == 1) {
            canvas.drawCircle(x, y - offset, radius, paint);
            canvas.drawLine(x, y, x, y - offset + radius, paint);
        } else if (mode == 2) {
            // The target tool acts 66 dp above the finger.
            float cy = y - 66 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(x, cy, 33, paint);
            canvas.drawLine(x - 35, cy, x + 35, cy, paint);
            canvas.drawLine(x, cy - 35, x, cy + 35, paint);
        } else if (mode == 3) {
            canvas.drawPath(lassoPath, paint);
            canvas.drawCircle(x, y - offset, 8, paint);
        }
    }
}
