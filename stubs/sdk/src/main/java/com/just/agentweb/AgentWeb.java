/*
 * Stand-in for AgentWeb: builds an android.webkit.WebView into the given parent (with a thin
 * progress line on top when the default indicator is asked for), loads the url, and exposes the
 * WebView, its pause/resume/destroy and back navigation.
 */
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private final WebView webView;

    private final FrameLayout frame;

    private final WebCreator webCreator;

    private final WebLifeCycle webLifeCycle;

    private AgentWeb(Builder builder) {
        Activity activity = builder.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.defaultIndicator) {
            ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    activity.getResources().getDisplayMetrics());
            frame.addView(progress, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            });
        }
        builder.parent.addView(frame, builder.layoutParams);
        webCreator = () -> webView;
        webLifeCycle = new WebLifeCycle();
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes one page back; false when the WebView has no page to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public class WebLifeCycle {

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            webView.destroy();
        }
    }

    public static class Builder {

        private final Activity activity;

        private ViewGroup parent;

        private ViewGroup.LayoutParams layoutParams;

        private boolean defaultIndicator;

        private WebViewClient webViewClient;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            defaultIndicator = true;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * In this stub, the WebView is built, given its client and added to the parent here,
         * whereas in AgentWeb that setup waits for ready() or go() on the returned object.
         */
        public Ready createAgentWeb() {
            return new Ready(new AgentWeb(this));
        }
    }

    /** The built AgentWeb, before a page is loaded. */
    public static class Ready {

        private final AgentWeb agentWeb;

        private Ready(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** The WebView is set up and in its parent once built, so nothing is left to prepare. */
        public Ready ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }

        /** Loads the url; an empty url loads nothing. */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
