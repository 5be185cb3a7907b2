/*
 * Implements Repository by forwarding each call to ScriptApi. It fills in fixed values and device
 * facts taken from AppUtils.
 */
package app.script

import app.common.AppPreferences
import app.common.AppUtils
import app.common.Repository
import com.zendelio.module.common.CcLog
import com.quadaren.common.domain.entity.DefaultEntity
import com.quadaren.common.domain.entity.ScrapEntity
import com.quadaren.common.domain.entity.ScriptEntity
import io.reactivex.Observable

class ScriptRepositoryImpl(
    private val preference: AppPreferences,
    private val api: ScriptApi,
    private val utils: AppUtils
) : Repository {
    override fun getScript(shop: String, userId: String, agent: String, dh: String): Observable<ScriptEntity> {
        // Only the exact string "true" is forwarded as dh. Any other value, including "TRUE",
        // sends an empty dh.
        val debug = if (dh == "true") "true" else ""
        // os is fixed to "android" and from_app to "M", and both version numbers are read from
        // AppUtils on each call.
        return api.getScript(agent, "android", utils.osVersion(), utils.appVersion(), shop, "M", debug)
    }

    override fun addBookmark(userId: String, shop: String, name: String, url: String): Observable<DefaultEntity> {
        // The bookmark action type is always "add".
        return api.addBookmark("add", userId, shop, name, url)
    }

    override fun sendScrap(server: String, data: String, shop: String, userId: String, content: String): Observable<ScrapEntity> {
        CcLog.d("@@@ sendScrapData server = $server")
        // The device id is read from AppUtils and sent as device_id.
        return api.sendScrap(server, data, shop, userId, content, utils.deviceId())
    }

    override fun sendAccessLog(log: String): Observable<DefaultEntity> {
        // from_app uses the same fixed "M" as getScript.
        return api.sendAccessLog("M", log)
    }
}
