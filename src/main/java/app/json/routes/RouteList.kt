package app.json.routes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.x_2

import java.util.ArrayList

class RouteList {
    val routes: ArrayList<Any?>
    var index: Int = 0

    // Kind 1 starts the index at 0, any other kind at 128.
    constructor(kind: Int) {
        when (kind) {
            1 -> {
                routes = ArrayList()
                index = 0
            }
            else -> {
                routes = ArrayList()
                index = 128
            }
        }
    }

    constructor(routes: ArrayList<Any?>) {
        this.routes = routes
    }

    fun addRoute(clazz: Class<*>, jsonAdapter: JsonAdapter<*>?) {
        require(jsonAdapter != null) { "jsonAdapter == null" }
        val route = x_2(clazz, jsonAdapter)
        // Inserts at index (or at the end when index is past it) rather than appending, so new
        // routes go before any entries from that position on.
        routes.add(minOf(index++, routes.size), route)
    }

    /**
     * True while entries remain past the insertion point.
     */
    fun hasNext() = routes.size > index
}
