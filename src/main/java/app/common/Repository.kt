/*
 * Declares the four script-server calls, each returning an RxJava Observable of an entity, so
 * callers such as ScrapUseCase chain or subscribe to the result instead of receiving a value.
 */
package app.common

import com.quadaren.common.domain.entity.DefaultEntity
import com.quadaren.common.domain.entity.ScrapEntity
import com.quadaren.common.domain.entity.ScriptEntity
import io.reactivex.Observable

/**
 * The script server's calls, as ScriptRepositoryImpl makes them.
 */
interface Repository {
    fun getScript(shop: String, userId: String, agent: String, dh: String): Observable<ScriptEntity>

    fun addBookmark(userId: String, shop: String, name: String, url: String): Observable<DefaultEntity>

    /**
     * ScrapUseCase.fetchScrap removes every '/' and "%2F" from a server value that starts with '/'
     * or '%' before passing it in here.
     */
    fun sendScrap(server: String, data: String, shop: String, userId: String, content: String): Observable<ScrapEntity>

    fun sendAccessLog(log: String): Observable<DefaultEntity>
}
