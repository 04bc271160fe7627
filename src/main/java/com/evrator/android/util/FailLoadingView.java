/*
 * Full-size error panel that inflates fail_loading_view into itself, caches its icon, three text
 * views and retry button, and colours them from resources. The constructor must finish looking up
 * those children before initListener and applyTheme run, because both dereference the cached
 * fields.
 */
package com.evrator.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FailLoadingView extends RelativeLayout {

    private LinearLayout container;
    private ImageView icon;
    private TextView titleView;
    private TextView messageView;
    private TextView hintView;
    private Button retryButton;

    Context context;

    public FailLoadingView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with a null root, so layout attributes on the root element are not applied; the
        // MATCH_PARENT params given to addView decide its size instead.
        LinearLayout failLoadingView = (LinearLayout) inflater.inflate(R.layout.fail_loading_view,
                null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(failLoadingView, lp);
        this.container = failLoadingView;
        this.container.setVisibility(View.VISIBLE);
        // These lookups search this view's own subtree, which only holds the inflated children
        // once addView above has run.
        icon = (ImageView) findViewById(R.id.fail_loading_view_icon);
        titleView = (TextView) findViewById(R.id.fail_loading_view_title);
        messageView = (TextView) findViewById(R.id.fail_loading_view_message);
        hintView = (TextView) findViewById(R.id.fail_loading_view_hint);
        retryButton = (Button) findViewById(R.id.fail_loading_view_retry);
        initListener(ctx);
        applyTheme();
    }

    private void initListener(Context ctx) {
        // The retry button is the only child given a listener here, and that listener receives
        // this view rather than ctx.
        retryButton.setOnClickListener(new WirelessSettingsListener(this));
    }

    public int resolveColor(int id) { 
        Resources r = getResources();
        return r.getColor(id);
    }

    /**
     * Keeps no state, so calling it again just reapplies the same drawables and colours; title,
     * message and hint share fail_loading_text while the button uses fail_loading_text_button.
     */
    public void applyTheme() {
        Resources r = getResources();
        container.setBackgroundDrawable(r.getDrawable(R.drawable.fail_loading_bg));
        icon.setImageDrawable(r.getDrawable(R.drawable.fail_loading_icon));
        titleView.setTextColor(resolveColor(R.color.fail_loading_text));
        messageView.setTextColor(resolveColor(R.color.fail_loading_text));
        hintView.setTextColor(resolveColor(R.color.fail_loading_text));
        retryButton.setTextColor(resolveColor(R.color.fail_loading_text_button));
    }

}
