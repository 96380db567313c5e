package com.thefinestartist.finestwebview.listeners;

/**
 * Stand-in for FinestWebView's WebViewListener: only the page-finished callback this app uses,
 * a no-op that subclasses override.
 */
public abstract class WebViewListener {
    public void onPageFinished(String url) {
    }
}
