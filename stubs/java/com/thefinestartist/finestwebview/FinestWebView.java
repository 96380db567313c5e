/*
 * Collects display options and listeners in a Builder. show(url) parks a copy of the listeners in
 * a static map under a fresh id, then puts the URL, the options and that id in an Intent for
 * FinestWebViewActivity. It drops the map entry again if starting the activity throws. The
 * activity looks the listeners up by that id and removes them when it is finished.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

import com.thefinestartist.finestwebview.listeners.WebViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the FinestWebView library: a Builder with the setters this app chains, whose
 * show(url) opens the URL in FinestWebViewActivity, a plain title bar, progress bar and web view.
 */
public class FinestWebView {
    /** Listeners can't travel in an Intent, so each shown page's listeners wait here by id. */
    private static final Map<Integer, List<WebViewListener>> LISTENERS =
            new HashMap<Integer, List<WebViewListener>>();
    private static int nextListenersId = 1;

    static synchronized List<WebViewListener> getListeners(int id) {
        List<WebViewListener> listeners = LISTENERS.get(id);
        return listeners != null ? listeners : new ArrayList<WebViewListener>();
    }

    static synchronized void removeListeners(int id) {
        LISTENERS.remove(id);
    }

    private static synchronized int putListeners(List<WebViewListener> listeners) {
        int id = nextListenersId++;
        LISTENERS.put(id, listeners);
        return id;
    }

    public static class Builder {
        private final Activity activity;
        private int toolbarColorRes;
        private String titleDefault;
        private int titleColorRes;
        private boolean backPressToClose;
        private int progressBarColorRes;
        private int progressBarHeight = 3;
        private boolean webViewBuiltInZoomControls;
        private int animationOpenEnter;
        private int animationOpenExit;
        private int animationCloseEnter;
        private int animationCloseExit;
        private final List<WebViewListener> listeners = new ArrayList<WebViewListener>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder toolbarColorRes(int colorRes) {
            toolbarColorRes = colorRes;
            return this;
        }

        public Builder titleDefault(String title) {
            titleDefault = title;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            titleColorRes = colorRes;
            return this;
        }

        public Builder backPressToClose(boolean close) {
            backPressToClose = close;
            return this;
        }

        public Builder progressBarColorRes(int colorRes) {
            progressBarColorRes = colorRes;
            return this;
        }

        /** Height in dp. */
        public Builder progressBarHeight(int dp) {
            progressBarHeight = dp;
            return this;
        }

        public Builder webViewBuiltInZoomControls(boolean enabled) {
            webViewBuiltInZoomControls = enabled;
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            animationOpenEnter = openEnter;
            animationOpenExit = openExit;
            animationCloseEnter = closeEnter;
            animationCloseExit = closeExit;
            return this;
        }

        public Builder addWebViewListener(WebViewListener listener) {
            listeners.add(listener);
            return this;
        }

        // The activity draws no status bar colour, icons, menu, swipe refresh or divider, so these
        // options are accepted and ignored.

        public Builder statusBarColorRes(int colorRes) {
            return this;
        }

        public Builder iconDefaultColorRes(int colorRes) {
            return this;
        }

        public Builder iconDisabledColorRes(int colorRes) {
            return this;
        }

        public Builder iconPressedColorRes(int colorRes) {
            return this;
        }

        public Builder showSwipeRefreshLayout(boolean show) {
            return this;
        }

        public Builder showMenuOpenWith(boolean show) {
            return this;
        }

        public Builder showDivider(boolean show) {
            return this;
        }

        public Builder gradientDivider(boolean gradient) {
            return this;
        }

        public Builder stringResCopyLink(int stringRes) {
            return this;
        }

        public Builder stringResShareVia(int stringRes) {
            return this;
        }

        public Builder stringResRefresh(int stringRes) {
            return this;
        }

        public void show(String url) {
            int listenersId = putListeners(new ArrayList<WebViewListener>(listeners));
            Intent intent = new Intent(activity, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                    .putExtra(FinestWebViewActivity.EXTRA_TITLE, titleDefault)
                    .putExtra(FinestWebViewActivity.EXTRA_TOOLBAR_COLOR_RES, toolbarColorRes)
                    .putExtra(FinestWebViewActivity.EXTRA_TITLE_COLOR_RES, titleColorRes)
                    .putExtra(FinestWebViewActivity.EXTRA_PROGRESS_BAR_COLOR_RES, progressBarColorRes)
                    .putExtra(FinestWebViewActivity.EXTRA_PROGRESS_BAR_HEIGHT, progressBarHeight)
                    .putExtra(FinestWebViewActivity.EXTRA_ZOOM_CONTROLS, webViewBuiltInZoomControls)
                    .putExtra(FinestWebViewActivity.EXTRA_BACK_PRESS_TO_CLOSE, backPressToClose)
                    .putExtra(FinestWebViewActivity.EXTRA_CLOSE_ENTER, animationCloseEnter)
                    .putExtra(FinestWebViewActivity.EXTRA_CLOSE_EXIT, animationCloseExit)
                    .putExtra(FinestWebViewActivity.EXTRA_LISTENERS_ID, listenersId);
            try {
                activity.startActivity(intent);
            } catch (RuntimeException e) {
                removeListeners(listenersId);
                throw e;
            }
            if (animationOpenEnter != 0 || animationOpenExit != 0) {
                activity.overridePendingTransition(animationOpenEnter, animationOpenExit);
            }
        }
    }
}
