/*
 * Custom View that draws a fixed text label and a filled blue triangle in onDraw. It adds no
 * attributes of its own beyond what View reads.
 */
package com.zalveno.szgiyy_patient.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MyImageView extends View {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and a new Path are created on every draw. The default Paint style is fill,
        // so the closed path is filled.
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawText("画三角形",0,0,paint);

        Path path = new Path();
        // The vertices are the top-right corner, the bottom-right corner and the fixed point (90,
        // 400). For a 300 by 600 view, that gives (300,0), (300,600) and (90,400).
        path.moveTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(90, 400);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.drawPath(path,paint);
    }


}
