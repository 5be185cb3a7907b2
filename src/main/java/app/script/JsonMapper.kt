package app.script

import com.zendelio.module.architecture.retrofit.CcJsonResponseHandler

/**
 * Lets every script-server answer through to its entity.
 */
class JsonMapper : CcJsonResponseHandler() {
    override fun onResponse(json: String): Boolean = false
}
