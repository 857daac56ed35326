// Stand-in for the ad SDK: an ImageView that clips its image to rounded corners.
package com.anythink.core.common.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private boolean needRadius;
    private float radius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedRadiu(boolean needRadius) {
        this.needRadius = needRadius;
        invalidate();
    }

    public void setRadiusInDip(int dip) {
        radius = dip * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needRadius && radius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
