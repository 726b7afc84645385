/*
 * setCurrentChoose stores a clamped count and redraws. onDraw then splits the width into five
 * equal cells and traces a star in each with one reused Path, coloring it gold or gray by its
 * index against that count.
 */
package net.obtavex.nobb.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars; the first "level" of them are filled.
 */
public class StarView extends View {

    private static final int MAX = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int current;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentChoose(int level) {
        // Clamped to 0..5: a level of 7 draws five filled stars, and -2 draws none.
        current = Math.max(0, Math.min(MAX, level));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 16 dp per star, so 80 by 16 dp plus padding, unless the parent's spec says
        // otherwise.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * MAX + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) MAX;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is 90% of half the smaller cell side, which leaves a small gap between stars.
        float r = Math.min(w, h) / 2f * 0.9f;
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < MAX; i++) {
            float cx = getPaddingLeft() + w * i + w / 2f;
            // One Path is reset and reused for every star, so drawing allocates nothing.
            star.reset();
            for (int k = 0; k < 10; k++) {
                // Ten vertices 36° apart, starting at the top (-90°); even ones sit on radius r
                // and odd ones at 0.4 r, which makes the inner notches.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < current ? Color.rgb(0xFF, 0xC1, 0x07) : Color.rgb(0xCC, 0xCC, 0xCC));
            canvas.drawPath(star, paint);
        }
    }
}
