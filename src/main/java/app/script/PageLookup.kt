/*
 * Maps a URL to its PageData, with a nested factory that builds a lookup from a ScriptEntity.
 */
package app.script

import com.quadaren.common.data.data.PageData
import com.quadaren.common.domain.entity.ScriptEntity

interface PageLookup {
    fun get(url: String): PageData

    interface PageLookupFactory {
        fun create(script: ScriptEntity): PageLookup
    }
}
