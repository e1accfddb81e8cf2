package webtools

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView

/** Settings of the app's web pages, and the page around an HTML fragment shown in one. */
object WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    /** A whole page for [html], sized to the screen, with images no wider than it. */
    fun formatHtml(html: String): String {
        return "<html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
            "<style>img{max-width:100%;height:auto;}body{margin:0;padding:8px;word-wrap:break-word;}</style>" +
            "</head><body>" + html + "</body></html>"
    }
}
