/*
 * Records a span size per page in one shared, insertion-ordered map, where a repeated page
 * overwrites its earlier span.
 */
package app.home.list

import java.util.LinkedHashMap

object PageSpanCache {
    var spans = LinkedHashMap<Int, Int>(4)
        private set
    fun putSpan(page: Int, spanSize: Int) {
        spans[page] = spanSize
    }
}
