/*
 * Exposes the current page URL and loading flag as read-only LiveData. publish sets both through
 * value, which LiveData requires on the main thread, and sets the URL first.
 */
package app.browser.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import javax.inject.Inject

class UrlViewModel @Inject constructor() : BaseViewModel() {
    private val urlSource = MutableLiveData<String>()
    val url: LiveData<String> = urlSource

    private val loadingSource = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingSource

    fun publish(url: String, isLoading: Boolean) {
        urlSource.value = url
        loadingSource.value = isLoading
    }
}
