/*
 * Builds a new ScriptPageLookup over the given ScriptEntity on each create call.
 */
package app.script

import com.quadaren.common.domain.entity.ScriptEntity

class PageLookupFactoryImpl : PageLookup.PageLookupFactory {
    override fun create(script: ScriptEntity): PageLookup {
        return ScriptPageLookup(script)
    }
}
