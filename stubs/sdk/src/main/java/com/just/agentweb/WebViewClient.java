/*
 * Stand-in for AgentWeb: the page client the app overrides; it is the platform's WebViewClient.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
