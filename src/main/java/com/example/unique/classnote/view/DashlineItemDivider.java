/*
 * getItemOffsets leaves a gap of height pixels under every row. onDraw strokes one dashed path per
 * visible child through the middle of that gap, between the left and right padding.
 */
package com.example.unique.classnote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a dashed line, 1dp thick, under each row of a RecyclerView.
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public DashlineItemDivider(Context context) {
        // The density is truncated and kept at 1 or more, e.g. 2.75 gives 2 and 0.75 gives 1.
        height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(height);
        // Dashes and gaps are each four line widths long: height 2 gives 8px on, 8px off.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * height, 4 * height}, 0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Moving down by half the height centres the stroke in the reserved gap.
            float y = parent.getChildAt(i).getBottom() + height / 2f;
            Path path = new Path();
            path.moveTo(parent.getPaddingLeft(), y);
            path.lineTo(parent.getWidth() - parent.getPaddingRight(), y);
            c.drawPath(path, paint);
        }
    }
}
