/*
 * Sends the tracker's events to Firebase Analytics, each as one event with a Bundle of string
 * parameters.
 */
package app.base

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 파베로 분석하기 위함..
 */
class FirebaseAnalyticsTracker(private val firebaseAnalytics: FirebaseAnalytics) :
    AnalyticsTracker {
    /**
     * 어떤 종류의 컨텐츠가 선택되는지 확인
     */
    override fun logSelectContent(id: String, name: String, type: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * 실행되는 스킴 확인
     */
    override fun logExecuteScheme(value: String) {
        val bundle = Bundle()
        // The value is cut to its first 100 characters, and the '?' search runs on the cut text.
        // "shop/list?id=5" gives the content type "shop/list", and a value with no '?' gives an
        // empty content type.
        val name = value.take(100)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name.substringBefore("?", ""))

        firebaseAnalytics.logEvent("execute_scheme", bundle)
    }
}
