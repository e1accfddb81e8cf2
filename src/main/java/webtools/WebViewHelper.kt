package webtools

import android.webkit.WebView

/** Settings of the in-app browser's WebView, and HTML fragments wrapped into a page that fits the screen. */
object WebViewHelper {

    fun initWebView(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }

    fun formatHtml(html: String): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">" +
            "<style>img{max-width:100%;height:auto}</style></head><body>" + html + "</body></html>"
}
