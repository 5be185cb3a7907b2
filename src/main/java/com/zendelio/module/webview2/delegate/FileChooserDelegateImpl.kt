/*
 * Serves a web page's file input requests from a WebView by choosing among an image picker, a
 * photo gallery and the system file chooser. The WebView-facing startFileChooser reads the first
 * accept type and the mode, then hands the callback to one of three launchers. Each launcher
 * answers its callback once, with URIs on success or null on failure or cancel.
 */
package com.zendelio.module.webview2.delegate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.zendelio.module.common.tools.CcActivityStarter
import com.zendelio.module.webview.CcFileChooserWebChromeClient
import com.zendelio.module.imagepicker2.CcImagePicker
import com.zendelio.module.photogallery2.CcPhotoGallery

class FileChooserDelegateImpl(val context:Context) : FileChooserDelegate {
    companion object {
        /**
         * Most photos the gallery lets the user pick for a multiple-selection input.
         */
        const val LIMIT        = 10
        const val MAX_WIDTH    = 2048
        const val MAX_HEIGHT   = 2048
    }

    override fun startFileChooser(callback:ValueCallback<Uri>) {
        CcImagePicker.asUri(context)
                .camera(true)
                .gallery(true)
                .start({
                    callback.onReceiveValue(it)
                }, {
                    // Answering null tells the WebView the request ended without a file.
                    callback.onReceiveValue(null)
                })
    }

    fun startImagePicker(callbacks: ValueCallback<Array<Uri>>) {
        CcImagePicker.asUri(context)
                .maxSize(MAX_WIDTH, MAX_HEIGHT)
                .start({
                    // The picker yields a single URI, so it is wrapped in a one-element array to
                    // fit the multi-file callback.
                    callbacks.onReceiveValue(arrayOf(it))
                }, {
                    callbacks.onReceiveValue(null)
                })
    }

    fun startPhotoGallery(callbacks: ValueCallback<Array<Uri>>) {
        CcPhotoGallery.with(context)
                .camera(true)
                .maxSize(MAX_WIDTH, MAX_HEIGHT)
                .limit(LIMIT)
                .start({
                    callbacks.onReceiveValue(it.toTypedArray())
                }, {
                    callbacks.onReceiveValue(null)
                })
    }

    override fun startFileChooser(webView:WebView?, callbacks:ValueCallback<Array<Uri>>, params:WebChromeClient.FileChooserParams) : Boolean {
        val mode    = params.getMode()
        // An input with no accept attribute gives an empty array, so the empty default counts as
        // an image request; "image/png" does not match and goes to the system chooser.
        val accept  = params.getAcceptTypes().getOrElse(0) { "" }
        val image   = accept == "image/*" || accept == ""

        if(image && mode == WebChromeClient.FileChooserParams.MODE_OPEN) {
            this.startImagePicker(callbacks)
        } else if(image && mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            this.startPhotoGallery(callbacks)
        } else {
            this.startFileChooser(callbacks, params)
        }

        // Always true, since every branch has taken the callback and will answer it.
        return true
    }

    fun startFileChooser(callbacks: ValueCallback<Array<Uri>>, params:WebChromeClient.FileChooserParams) {
        val intent = params.createIntent()

        if (params.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            // Lets the system picker return several files for a multiple input.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        CcActivityStarter.startActivityForResult(context, intent, object: CcActivityStarter.CcActivityResult { override fun onActivityResult(resultCode:Int, data: Intent?) {
            // Several files come back in the clip data; null when the result was cancelled or
            // carried no data.
            val uris = CcFileChooserWebChromeClient.parseFileChooserResult(resultCode, data)
            callbacks.onReceiveValue(uris)
        }})
    }
}
