/*
 * Inflates view_request into itself to act as a loading placeholder. setContentText switches it to
 * a message by stopping and hiding the progress bar and then showing the given text.
 */
package v.n.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;

public class RequestView extends LinearLayout {

    public RequestView(Context context) {
        this(context,null);
    }

    public RequestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_request, this);
    }

    public void setContentText(String content) {
        ProgressBar progressBar = findViewById(R.id.req_loading);
        progressBar.setIndeterminate(false);
        // GONE removes the bar from the layout, so the text takes its space instead of leaving a
        // blank gap.
        progressBar.setVisibility(GONE);
        ((TextView)findViewById(R.id.req_content)).setText(content);
    }
}
