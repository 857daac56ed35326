/*
 * Label span whose width comes from getSize: the measured text plus the corner radius on each
 * side. draw paints the background and centred text into that width, relying on the value from the
 * latest getSize call.
 */
package app.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import app.support.ScreenUtil;

/**
 * Draws a rounded, gradient-filled background behind the spanned text, with the text centred on
 * top in the text colour (the paint's own colour when that is 0). The width is cached by getSize
 * and reused by draw.
 */
public class GradientLabelSpan extends ReplacementSpan {
    private int textWidth;

    private boolean boldText;
    private int textColor;
    private int cornerRadius;
    private int gradientEndColor;
    private int gradientStartColor;
    private float textSize;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            int originColor = paint.getColor();
            float originSize = paint.getTextSize();

            // The gradient runs diagonally from the left baseline point across the label width and
            // the line height.
            LinearGradient gradient = new LinearGradient(x, y, x + textWidth, y + (bottom - top),
                    gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);

            paint.setShader(gradient);
            paint.setAntiAlias(true);

            // The background spans the text's ascent to descent around baseline y, using the
            // current paint's metrics.
            RectF rect = new RectF(x, y + paint.ascent(), x + textWidth, y + paint.descent());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            paint.setColor(textColor != 0 ? textColor : originColor);
            // reset clears the shader and the other settings, so the text is drawn in a flat
            // colour. Its size falls back to the original when textSize is 0 or less.
            paint.reset();
            paint.setFakeBoldText(boldText);
            paint.setTextSize(textSize > 0 ? textSize : originSize);
            paint.setColor(textColor != 0 ? textColor : originColor);
            paint.setTextAlign(Paint.Align.CENTER);

            // This is the centre of the label, so with Align.CENTER the text keeps cornerRadius
            // padding on each side. Example: text 40 px wide with radius 6 gives textWidth 52 and
            // a centre at x + 26.
            canvas.drawText(text, start, end, x + textWidth / 2, y, paint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The cast truncates; for example, a measured 40.7 px with radius 6 gives 52.
        textWidth = (int) (paint.measureText(text, start, end) + cornerRadius * 2);
        return textWidth;
    }

    private GradientLabelSpan() {
    }

    /**
     * Fixed style: white text, a flat fill since both gradient ends match, 3 dp corners, and
     * textSize left at 0 so draw keeps the paint's size.
     */
    public GradientLabelSpan(Context context, boolean boldText) {
        this.textColor = Color.parseColor("#FFFFFF");
        ScreenUtil.dpToPx(22.0F);

        this.gradientStartColor = Color.parseColor("#FF6669");
        this.gradientEndColor = Color.parseColor("#FF6669");
        this.cornerRadius = ScreenUtil.dpToPx(3.0F);
        this.boldText = boldText;
    }

    public GradientLabelSpan(Context context, int textColor, int textSize, boolean boldText, int gradientStartColor, int gradientEndColor, int cornerRadius) {
        this.textColor = textColor;
        this.textSize = textSize;
        this.boldText = boldText;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        this.cornerRadius = cornerRadius;
    }
}
