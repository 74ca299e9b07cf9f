// Stands in for AgentWeb 4.x (com.just.agentweb.WebChromeClient), which no registry serves: the
// class WebSiteActivity subclasses; it hands everything on to android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
