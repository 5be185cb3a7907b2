/*
 * Resolves a URL against a downloaded ScriptEntity. First it collects the scripts of every
 * matching job. Then it flags whether the URL is a buy page, flags whether an SSL allow pattern
 * matches, and picks a loading image. Each of the last three scans stops at its first match, and
 * the results are packed into one PageData.
 */
package app.script

import com.zendelio.module.common.CcLog
import com.quadaren.common.data.data.PageData
import com.quadaren.common.domain.entity.ScriptEntity
import java.util.regex.Pattern

class ScriptPageLookup(private val script: ScriptEntity) : PageLookup {
    private fun matches(type: String, pattern: String, url: String): Boolean {
        return when (type) {
            "start" -> url.startsWith(pattern)
            "end" -> url.endsWith(pattern)
            "in" -> url.contains(pattern)
            "regex" -> Pattern.compile(pattern).matcher(url).find()
            else -> false
        }
    }

    override fun get(url: String): PageData {
        // An empty URL or the literal text "null" gets an empty script list, both flags false and
        // no loading image.
        if (url.isEmpty() || url == "null") return PageData(emptyList(), false, false, "")

        val list = mutableListOf<String>()
        for (job in script.list) {
            // Each job's pattern field holds the match type, and its url field holds the pattern
            // text.
            if (matches(job.pattern, job.url, url)) {
                CcLog.d("@@@ matched. pattern: ${job.pattern}, url: ${job.url}")
                // Scripts from every matching job are appended in list order, and duplicates are
                // kept.
                job.script.forEach { list.add(it) }
            }
        }
        var buyUrl = false
        for (job in script.buyurl) {
            if (matches(job.pattern, job.url, url)) {
                CcLog.d("@@@ matched. buyUrl pattern: ${job.pattern}, url: ${job.url}")
                buyUrl = true
                break
            }
        }
        var sslAllow = false
        // sslAllow entries are always treated as regular expressions and searched anywhere in the
        // URL.
        for (pattern in script.sslAllow) {
            val matcher = Pattern.compile(pattern).matcher(url)
            if (matcher.find()) {
                CcLog.d("@@@ matched. buyUrl pattern: regex, url: $pattern")
                sslAllow = true
                break
            }
        }

        var loadingAnimation = ""
        for (job in script.loadingurl) {
            // Loading URLs always match as regex. The first match supplies the image, otherwise it
            // stays "".
            if (matches("regex", job.url, url)) {
                loadingAnimation = job.img
                break
            }
        }

        return PageData(list, buyUrl, sslAllow, loadingAnimation)
    }
}
