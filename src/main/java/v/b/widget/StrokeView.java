/*
 * Text view that first paints an outlined copy of its own text and then its normal text on top. A
 * second TextView, built with the same attributes, follows this view's text, gravity, layout
 * params, measure and layout, and is drawn with a white fill-and-stroke paint of width 5 before
 * the superclass draws.
 */
package v.b.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeView extends AppCompatTextView {

    // Drawn underneath this view to give the text a white outline.
    private TextView textView;

    public StrokeView(Context context) {
        this(context, null);
    }

    public StrokeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sharing attrs and defStyle gives the copy the same text size and font, so the outline
        // lines up with the text.
        textView = new TextView(context, attrs, defStyle);
    }

    private void applyStroke() {
        Paint paint = textView.getPaint();
        paint.setStrokeWidth(5F);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Stroke settings and gravity are applied again on each draw, so gravity changes on this
        // view reach the copy.
        applyStroke();
        // The copy is drawn before super.onDraw, so the white outline lies under the normal text.
        textView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The copy gets the same bounds as this view so both texts wrap and align the same way.
        textView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is synced during measure; a change also invalidates so the outline redraws with the
        // new text.
        if (null == textView.getText() || (!textView.getText().equals(getText()))) {
            textView.setText(getText());
            postInvalidate();
        }
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        textView.setLayoutParams(layoutParams);
        super.setLayoutParams(layoutParams);
    }
}
