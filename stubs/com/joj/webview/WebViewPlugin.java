// Stand-in for the maker's web view plugin: that service is not rebuilt here, and the activity only creates it.
package com.joj.webview;

public class WebViewPlugin {
}
