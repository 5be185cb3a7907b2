/*
 * Declares the Retrofit HTTP endpoints, each returning an RxJava Observable. They are a form POST
 * that adds a bookmark, a form POST of scrap data to a caller-chosen path, a form POST of an
 * access log, and a GET that fetches the script configuration. The strings in Field, Query and
 * Header annotations are the exact names sent on the wire.
 */
package app.script

import com.quadaren.common.domain.entity.DefaultEntity
import com.quadaren.common.domain.entity.ScrapEntity
import com.quadaren.common.domain.entity.ScriptEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ScriptApi {
    @FormUrlEncoded
    @POST("/malltail/v3/bookmark/action.php")
    fun addBookmark(
        @Field("type") type: String,
        @Field("user_id") userId: String,
        @Field("shop") shopName: String,
        @Field("name") btnName: String,
        @Field("url") url: String
    ): Observable<DefaultEntity>

    @FormUrlEncoded
    @POST("{server}")
    fun sendScrap(
        @Path("server") server: String,
        @Field("data") scrapData: String,
        @Field("shop") shop: String,
        @Field("user_id") userId: String,
        @Field("content") contents: String,
        @Field("device_id") deviceId: String
    ): Observable<ScrapEntity>

    @FormUrlEncoded
    @POST("/set_access_log.php")
    fun sendAccessLog(
        @Field("from_app") fromApp: String,
        @Field("access_log") log: String
    ): Observable<DefaultEntity>

    @GET("/buyxing_script_api.php")
    fun getScript(
        @Header("UserAgent") agent: String,
        @Query("os") os: String,
        @Query("osver") osVer: String,
        @Query("appver") appVer: String,
        @Query("shop") shop: String,
        @Query("from_app") fromApp: String,
        @Query("dh") dh: String
    ): Observable<ScriptEntity>
}
