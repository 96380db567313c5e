/*
 * Builds a plain vertical layout in code from the Intent extras that FinestWebView.Builder writes:
 * a title text, a horizontal progress bar and a JavaScript-enabled web view, and then loads the
 * URL. Colour options whose resource id is 0 are skipped. Page-finished events go to the listeners
 * stored under the Intent's id, which are dropped when the activity is destroyed for good but kept
 * across a configuration change. Unlike the library's activity, this stub has no toolbar menu,
 * swipe refresh or status-bar colouring.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.thefinestartist.finestwebview.listeners.WebViewListener;

/**
 * Stand-in for FinestWebView's activity: a title bar, a progress bar and a web view built in code
 * from the options FinestWebView.Builder puts in the Intent.
 */
public class FinestWebViewActivity extends Activity {
    static final String EXTRA_URL = "com.thefinestartist.finestwebview.URL";
    static final String EXTRA_TITLE = "com.thefinestartist.finestwebview.TITLE";
    static final String EXTRA_TOOLBAR_COLOR_RES = "com.thefinestartist.finestwebview.TOOLBAR_COLOR_RES";
    static final String EXTRA_TITLE_COLOR_RES = "com.thefinestartist.finestwebview.TITLE_COLOR_RES";
    static final String EXTRA_PROGRESS_BAR_COLOR_RES = "com.thefinestartist.finestwebview.PROGRESS_BAR_COLOR_RES";
    static final String EXTRA_PROGRESS_BAR_HEIGHT = "com.thefinestartist.finestwebview.PROGRESS_BAR_HEIGHT";
    static final String EXTRA_ZOOM_CONTROLS = "com.thefinestartist.finestwebview.ZOOM_CONTROLS";
    static final String EXTRA_BACK_PRESS_TO_CLOSE = "com.thefinestartist.finestwebview.BACK_PRESS_TO_CLOSE";
    static final String EXTRA_CLOSE_ENTER = "com.thefinestartist.finestwebview.CLOSE_ENTER";
    static final String EXTRA_CLOSE_EXIT = "com.thefinestartist.finestwebview.CLOSE_EXIT";
    static final String EXTRA_LISTENERS_ID = "com.thefinestartist.finestwebview.LISTENERS_ID";

    private WebView webView;
    private ProgressBar progressBar;
    private int listenersId;
    private boolean backPressToClose;
    private int closeEnter;
    private int closeExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        listenersId = extras.getInt(EXTRA_LISTENERS_ID);
        backPressToClose = extras.getBoolean(EXTRA_BACK_PRESS_TO_CLOSE);
        closeEnter = extras.getInt(EXTRA_CLOSE_ENTER);
        closeExit = extras.getInt(EXTRA_CLOSE_EXIT);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(extras.getString(EXTRA_TITLE));
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = dpToPx(16);
        title.setPadding(padding, padding, padding, padding);
        int toolbarColorRes = extras.getInt(EXTRA_TOOLBAR_COLOR_RES);
        if (toolbarColorRes != 0) {
            title.setBackgroundColor(getResources().getColor(toolbarColorRes));
        }
        int titleColorRes = extras.getInt(EXTRA_TITLE_COLOR_RES);
        if (titleColorRes != 0) {
            title.setTextColor(getResources().getColor(titleColorRes));
        }
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int progressBarColorRes = extras.getInt(EXTRA_PROGRESS_BAR_COLOR_RES);
        if (progressBarColorRes != 0) {
            tintProgress(getResources().getColor(progressBarColorRes));
        }
        root.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(extras.getInt(EXTRA_PROGRESS_BAR_HEIGHT))));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(extras.getBoolean(EXTRA_ZOOM_CONTROLS));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                for (WebViewListener listener : FinestWebView.getListeners(listenersId)) {
                    listener.onPageFinished(url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
        webView.loadUrl(extras.getString(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (!backPressToClose && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
        if (closeEnter != 0 || closeExit != 0) {
            overridePendingTransition(closeEnter, closeExit);
        }
    }

    @Override
    protected void onDestroy() {
        // A configuration change recreates this activity from the same Intent, which still needs
        // the listeners.
        if (!isChangingConfigurations()) {
            FinestWebView.removeListeners(listenersId);
        }
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Colours only the progress layer, so the track behind it keeps its own colour. */
    private void tintProgress(int color) {
        Drawable drawable = progressBar.getProgressDrawable();
        if (drawable == null) {
            return;
        }
        drawable = drawable.mutate();
        if (drawable instanceof LayerDrawable) {
            Drawable progress = ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.progress);
            if (progress != null) {
                drawable = progress;
            }
        }
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
