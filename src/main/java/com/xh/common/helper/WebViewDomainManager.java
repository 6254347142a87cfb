package com.xh.common.helper;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashSet;
import java.util.Set;

/**
 * The hosts the app's web views may show. A page put here admits its host; a link to any other
 * host is not loaded.
 */
public class WebViewDomainManager {

    private static final WebViewDomainManager INSTANCE = new WebViewDomainManager();

    private final Set<String> hosts = new HashSet<>();

    private WebViewDomainManager() {
    }

    public static WebViewDomainManager get() {
        return INSTANCE;
    }

    /**
     * Admits the host of the url.
     */
    public synchronized void put(String url) {
        String host = hostOf(url);
        if (host != null) {
            hosts.add(host);
        }
    }

    /**
     * For WebViewClient.shouldOverrideUrlLoading: false (let the web view load it) for a url on
     * an admitted host, true (block it) for any other.
     */
    public synchronized boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String host = hostOf(url);
        return host == null || !hosts.contains(host);
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? null : host.toLowerCase();
    }
}
