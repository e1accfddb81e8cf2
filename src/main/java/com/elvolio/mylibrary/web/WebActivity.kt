/*
 * Shows either a remote page or an inline HTML string in an AgentWeb-managed WebView under a
 * simple title bar. Callers start it through open or openHtml, which pass the content and title as
 * intent extras. onCreate reads those extras, builds AgentWeb into the layout container and loads
 * the HTML when it is non-empty, otherwise the URL. The shared pageTitle decides whether the
 * header keeps the passed title or takes the page's own title when loading finishes. Pause, resume
 * and destroy are forwarded to the stored AgentWeb.
 */
package com.elvolio.mylibrary.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.elvolio.mylibrary.databinding.ActivityWebBinding
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import webtools.WebViewHelper

class WebActivity : AppCompatActivity() {

    /**
     * Assigned in both branches of onCreate; safe calls elsewhere make pause, back and destroy
     * no-ops while it is still null.
     */
    private var agentWeb: AgentWeb? = null

    private var binding : ActivityWebBinding? = null

    /**
     * Empty means no caller-supplied title, which lets onPageFinished fill the header from the
     * loaded page.
     */
    private var pageTitle: String = ""

    companion object {
        fun open(context: Context?, url: String, title: String = "") {
            context?.apply {
                // 检查传入的url是否为空，如果为空则不继续执行
                if (TextUtils.isEmpty(url)) return@apply

                // 创建Intent，用于启动WebActivity
                val intent = Intent(this, WebActivity::class.java)
                // 将url放入Intent中
                intent.putExtra("web_url", url)
                // 将标题放入Intent中
                intent.putExtra("web_title", title)
                // 启动WebActivity
                startActivity(intent)
            }
        }

        /**
         * Same as open but carries an HTML string; an empty string returns from the whole function
         * without starting anything.
         */
        fun openHtml(context: Context?, html: String, title: String) {
            context?.apply {
                if (TextUtils.isEmpty(html)) return
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("web_html", html)
                intent.putExtra("web_title", title)
                startActivity(intent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // 从传入的Intent中获取web_html参数，用于加载HTML内容
        val mHtml = intent.getStringExtra("web_html")

        // 从传入的Intent中获取web_url参数，用于加载指定网页
        val url = intent.getStringExtra("web_url")
        pageTitle = intent.getStringExtra("web_title") ?: ""

        // webViewClient is declared below but, as a property initializer, it already ran at
        // construction, so it is non-null here.
        val agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding?.layoutContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setWebViewClient(webViewClient)
            .createAgentWeb()
            .ready()

        // 通过AgentWeb加载指定的网页
        if (!TextUtils.isEmpty(mHtml)) {
            // 通过AgentWeb加载HTML内容
            this.agentWeb = agentWeb.get()
            // The HTML path uses get() so nothing is loaded by URL. The formatted HTML then goes
            // in with a base URL, so relative references resolve against it. A null or "" extra
            // goes to the URL branch instead.
            this.agentWeb?.let {
                val webView = it.webCreator?.webView
                webView?.let { view ->
                    WebViewHelper.also { instance ->
                        instance.initWebView(view)
                        // The !! holds because this branch only runs when mHtml is non-empty.
                        val html = instance.formatHtml(mHtml!!)
                        view.loadDataWithBaseURL("https://oss.streamapp.example/",html, "text/html", "UTF-8", null)
                    }
                }
            }
        } else {
            // go(url) starts loading first, and WebViewHelper setup is applied to the WebView
            // afterwards.
            this.agentWeb = agentWeb.go(url)
            this.agentWeb?.webCreator?.webView?.let {
                WebViewHelper.also { instance ->
                    instance.initWebView(it)
                }
            }
        }

        // 设置标题文本为pageTitle，如果pageTitle为空则设置为空字符串
        binding?.webTitleTv?.text = pageTitle ?: ""

        // 设置返回按钮和关闭按钮的点击事件
        binding?.webTitleBack?.setOnClickListener { view -> onBackClick(this,view) }
        // The title-bar back button steps through page history first, while this one always
        // finishes.
        binding?.webBack?.setOnClickListener { view -> onCloseClick(this,view) }
    }

    private val webViewClient = object : WebViewClient() {
        // 当页面加载结束时调用
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 当页面加载结束时调用 检查pageTitle是否为空，如果为空，则从WebView中获取标题
            if (TextUtils.isEmpty(pageTitle)) {
                // With open(ctx, url) and the default "" title, the header shows each finished
                // page's title; with a passed title such as "Help", the header keeps that title.
                binding?.webTitleTv?.text = view?.title ?: ""
            }
        }
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    /**
     * A null agentWeb gives null rather than false, so the activity stays open; only an explicit
     * false from back() finishes it.
     */
    fun onBackClick(activity: WebActivity,view: View) {
        if (activity.agentWeb?.back() == false) {
            activity.finish()
        }
    }

    fun onCloseClick(activity: WebActivity,view: View) {
        activity.finish()
    }
}
