/*
 * Wraps repository calls for fetching a script, adding a bookmark and sending scrap data, and
 * keeps an in-memory access log. Text passed to appendLog builds up in one buffer that uploadLog
 * sends as a whole, so pieces must be appended before the upload. getScript, fetchDefault and
 * fetchScrap return the repository's Observable for the caller to subscribe to.
 */
package app.scrap

import com.quadaren.common.domain.entity.DefaultEntity
import com.quadaren.common.domain.entity.ScrapEntity
import com.quadaren.common.domain.entity.ScriptEntity

import io.reactivex.Observable

import app.common.Repository

class ScrapUseCase @javax.inject.Inject constructor(private val repository: Repository) {
    // 추적 로그용
    private val accessLog = StringBuilder("")

    // 로그 쌓기
    fun appendLog(log: String) {
        accessLog.append(log)
    }

    // 스크립트 가져오기
    fun getScript(shop: String, userId: String, agent: String, dh: String): Observable<ScriptEntity> {
        return repository.getScript(shop, userId, agent, dh)
    }

    // 로그 업로드
    fun uploadLog() {
        // The buffer is never cleared here, so each upload carries everything appended since this
        // use case was created.
        val log = accessLog.toString()
        // Subscribing with no handlers fires the request and discards its result.
        repository.sendAccessLog(log)
            .subscribe()
    }

    // 기본 정보 가져오기
    fun fetchDefault(userId: String, shop: String, name: String, url: String): Observable<DefaultEntity> {
        return repository.addBookmark(userId, shop, name, url)
    }

    // 스크랩 정보 가져오기
    fun fetchScrap(server: String, data: String, shop: String, userId: String, content: String): Observable<ScrapEntity> {
        var serverModifiedInside = server

        // Only a value starting with "/" or "%" is rewritten, and then every "/" and every "%2F"
        // is removed, e.g. "/api/v1" becomes "apiv1" and "%2Fscrap" becomes "scrap"; any other
        // value is passed on unchanged.
        if (serverModifiedInside.startsWith("/") or serverModifiedInside.startsWith("%")) {
            serverModifiedInside = serverModifiedInside.replace("/", "")
            serverModifiedInside = serverModifiedInside.replace("%2F", "")
        }
        return repository.sendScrap(serverModifiedInside, data, shop, userId, content)
    }
}
