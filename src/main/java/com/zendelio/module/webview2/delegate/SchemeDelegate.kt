package com.zendelio.module.webview2.delegate

/**
 * SchemeDelegateImpl returns false for http and about urls, leaving them unhandled.
 */
interface SchemeDelegate {
    /**
     * Return true if you want to handle this scheme url.
     */
    fun start(url:String) : Boolean
}
