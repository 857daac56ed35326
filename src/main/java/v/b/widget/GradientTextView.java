/*
 * Text view with helpers that replace its background with a solid rounded rectangle of a given
 * colour and corner radius, taken either from a colour int or from a hex string.
 */
package v.b.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.support.CommonUtil;

public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void applyCornerBackground(float radius, int color) {
        // A new drawable is made on each call, replacing any earlier background, including one set
        // from XML.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        setBackground(drawable);
    }

    public void applyCornerBackgroundHex(float radius, String hex) {
        // The hex string is converted by CommonUtil.parseColorSafe and then takes the same path as
        // the int version.
        applyCornerBackground(radius, CommonUtil.parseColorSafe(hex));
    }
}
