package com.quadaren.common.data.data

import androidx.annotation.Keep

/**
 * 알림정보 데이터
 * */
@Keep
data class TipData (
        var msg:String,
        var url: String,
        var enabled: String
)
