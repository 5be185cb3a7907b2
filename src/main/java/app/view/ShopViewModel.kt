/*
 * Holds the current shop data for the UI, exposing it read-only as shop while only this class can
 * write it. Values come either from a scheme URL's query parameters or straight from the caller,
 * and both paths set the value synchronously. Because LiveData.setValue is used, callers must be
 * on the main thread.
 */
package app.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel

import com.zendelio.module.common.parser.CcUrlParser
import com.quadaren.common.data.data.ShopData

class ShopViewModel @javax.inject.Inject constructor() : BaseViewModel() {
    // 플래그먼트에서 사용할 LiveData : 쇼핑몰 정보
    private val mutableShop = MutableLiveData<ShopData>()
    val shop: LiveData<ShopData> = mutableShop

    // scheme 으로 부터 쇼핑몰 정보 획득
    fun loadFromScheme(scheme: String) {
        val parser = CcUrlParser(scheme)
        val url: String = parser.getQuery("url")
        val shop: String = parser.getQuery("shop")
        val userId: String = parser.getQuery("user_id")
        val dh: String? = parser.getQuery("dh")

        // Only the exact string "true" gives true; null, "false" or "TRUE" all give false.
        val boolean: Boolean = dh == "true"
        mutableShop.value = ShopData(url, shop, userId, boolean)
    }

    // 전달받은 값으로 쇼핑몰 정보 설정
    fun postShopData(url: String, shop: String, userId: String, dh: String) {
        // Same rule as loadFromScheme: only "true" maps to true.
        val boolean: Boolean = dh == "true"
        mutableShop.value = ShopData(url, shop, userId, boolean)
    }


}
