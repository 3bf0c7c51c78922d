// Backend stand-in: a small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 that holds its
// own data (a user with a token and coins, books with chapters, reading-preference classes, popups,
// comments) and computes each answer from the request. Tests and the start command run it;
// config.ServerConfig points the app at it through the "foxnovel.server" system property.
package server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64

/** Listens on [port] of 127.0.0.1 (0: any free port). */
class BackendServer @JvmOverloads constructor(port: Int = 0) : AutoCloseable {
    class User(val id: Int, val nick: String, val token: String, var coins: Int) {
        val likedComments = mutableSetOf<Int>()
        val readingPrefers = sortedSetOf<Int>()
        val prefers = mutableListOf<Map<String, Any?>>()
        val settings = mutableMapOf("history_and_bookshelf" to "1", "system_notification" to "1", "book_display" to "0")
    }

    val user = User(7, "Reader", "token-1", 300)
    /** Comments, oldest first: each a map in the backend's JSON form. */
    val comments = mutableListOf<MutableMap<String, Any?>>()
    /** Reading-preference classes: id to name. */
    val classes = linkedMapOf(1 to "Romance", 2 to "Fantasy", 3 to "Urban", 4 to "Mystery")
    /** Books: id, name, author, genre; each has three chapters of plain text. */
    val books = listOf(Triple(101, "The Fox of Ember Hill", "A. Reed"), Triple(102, "Salt and Starlight", "M. Ioana"),
        Triple(103, "The Clockwork Heir", "J. Okafor")).map { (id, name, author) ->
        mapOf("book_id" to id, "name" to name, "author" to author, "category_name" to classes[id % 4 + 1], "chapter_count" to 3,
            "chapters" to (1..3).map { n -> mapOf("id" to id * 100 + n, "title" to "Chapter $n", "text" to "$name, chapter $n.\nIt begins.") })
    }
    /** Popups: id, position, title. */
    val popups = listOf(
        mapOf("id" to 1, "pop_position" to "home", "title" to "Welcome gift", "start_time" to 0),
        mapOf("id" to 2, "pop_position" to "reader", "title" to "Read more, earn more", "start_time" to 0)
    )
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        System.setProperty("foxnovel.server", url)
    }

    override fun close() = http.stop(0)

    /** Chapter text in the form the app's codec.ContentCodec reads: Base64 of the text XOR the MD5 of "book:chapter". */
    fun encode(bookId: Int, chapterId: Int, text: String): String {
        val key = MessageDigest.getInstance("MD5").digest("$bookId:$chapterId".toByteArray())
        val bytes = text.toByteArray()
        return Base64.getEncoder().encodeToString(ByteArray(bytes.size) { (bytes[it].toInt() xor key[it % key.size].toInt()).toByte() })
    }

    private fun answer(ex: HttpExchange) {
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = ex.requestBody.readBytes().decodeToString()
        val form = if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded"))
            text.split('&').filter { '=' in it }.associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        else emptyMap()
        val body = if (text.startsWith("{")) json.fromJson(text) as Map<*, *> else emptyMap<String, Any?>()
        val path = ex.requestURI.path.removePrefix("/")
        val signedIn = ex.requestHeaders.getFirst("Authorization") == user.token
        val (status, result) = when {
            path == "v1/popup.all" -> 200 to mapOf("expire_time" to 3600,
                "pops" to popups.groupBy { it["pop_position"] }.mapValues { (_, list) ->
                    mapOf("runtime" to false, "actions" to list.associateBy { it["id"].toString() }) })
            path == "v1/popup.report" -> 200 to popups.filter { it["pop_position"] == query["pop_position"] }
                .associateBy { it["id"].toString() }
            path == "v1/prefers.list" -> 200 to mapOf("labels" to listOf(mapOf("name" to "Genres", "items" to
                classes.entries.drop(((query["page"]?.toIntOrNull() ?: 1) - 1) * 10).take(10).map { (id, name) ->
                    mapOf("id" to id, "name" to name, "description" to "", "image" to "", "selected" to (id in user.readingPrefers)) })))
            path == "v1/book.end" -> 200 to mapOf("data" to books.filter { it["book_id"].toString() != query["book_id"] }
                .drop(query["offset"]?.toIntOrNull() ?: 0).take(query["limit"]?.toIntOrNull() ?: 5).map { book -> book + ("chapters" to (book["chapters"] as List<*>).map {
                    val c = it as Map<*, *>
                    mapOf("id" to c["id"], "title" to c["title"], "content" to encode(book["book_id"] as Int, c["id"] as Int, c["text"] as String))
                }) })
            path == "v1/comment.list" || path == "v1/comment.latest" -> {
                val found = comments.filter { c -> listOf("book_id", "chapter_id", "paragraph_id")
                    .all { k -> query[k].isNullOrEmpty() || c[k].toString() == query[k] } }.reversed()
                val offset = query["offset"]?.toIntOrNull() ?: 0
                val limit = query["limit"]?.toIntOrNull() ?: 15
                200 to mapOf("data" to found.drop(offset).take(limit).map { it + ("is_liked" to (it["comment_id"] in user.likedComments)) },
                    "total" to found.size, "next_page" to if (offset + limit < found.size) offset + limit else -1,
                    "message" to "", "page_num" to offset / maxOf(limit, 1) + 1)
            }
            !signedIn -> 401 to mapOf("code" to 5003, "desc" to "Login expired, please sign in again")
            path == "v1/prefers.reading.save" -> {
                val ids = (body["class_ids"] as? List<*>).orEmpty().map { (it as Number).toInt() }
                if (ids.any { it !in classes }) 400 to mapOf("code" to 4001, "desc" to "Unknown class")
                else {
                    user.readingPrefers.clear(); user.readingPrefers.addAll(ids)
                    200 to mapOf("list" to classes.map { (id, name) ->
                        mapOf("class_id" to id, "class_name" to name, "is_checked" to if (id in user.readingPrefers) 1 else 0) })
                }
            }
            path == "v1/prefers.save" -> {
                user.prefers.clear(); (body["list"] as? List<*>).orEmpty().forEach { user.prefers.add(it as Map<String, Any?>) }
                200 to mapOf("code" to 0, "desc" to "saved ${user.prefers.size}")
            }
            path == "v1/comment.post" -> {
                val content = body["content"]?.toString().orEmpty().trim()
                if (content.isEmpty()) 400 to mapOf("code" to 4002, "desc" to "Comment is empty")
                else {
                    fun id(key: String) = (body[key] as? Number)?.toInt() ?: 0
                    200 to mutableMapOf<String, Any?>("comment_id" to (comments.maxOfOrNull { it["comment_id"] as Int } ?: 0) + 1,
                        "book_id" to id("book_id"), "chapter_id" to id("chapter_id"), "paragraph_id" to id("paragraph_id"),
                        "user_id" to user.id, "user_nick" to user.nick, "user_avatar" to "", "content" to content, "like_num" to 0,
                        "reply_id" to id("reply_id"), "create_time" to System.currentTimeMillis() / 1000).also { comments.add(it) }
                }
            }
            path == "v1/comment.like" || path == "v1/comment.delete" -> {
                val comment = comments.find { it["comment_id"].toString() == form["comment_id"] }
                when {
                    comment == null -> 404 to mapOf("code" to 4004, "desc" to "No such comment")
                    path == "v1/comment.delete" && comment["user_id"] != user.id -> 403 to mapOf("code" to 4003, "desc" to "Not your comment")
                    path == "v1/comment.delete" -> { comments.remove(comment); 200 to mapOf("code" to 0, "desc" to "deleted") }
                    else -> {
                        val id = comment["comment_id"] as Int
                        val changed = if (form["action"] == "give") user.likedComments.add(id) else user.likedComments.remove(id)
                        if (changed) comment["like_num"] = (comment["like_num"] as Int) + if (form["action"] == "give") 1 else -1
                        200 to mapOf("code" to 0, "desc" to "${comment["like_num"]}")
                    }
                }
            }
            path == "v1/user.setting" -> 200 to user.settings
            path == "v1/user.setting.save" -> {
                form["system_notification"]?.let { user.settings["system_notification"] = it }
                200 to mapOf("code" to 0, "desc" to "ok")
            }
            else -> 404 to mapOf("code" to 404, "desc" to "No such endpoint: $path")
        }
        val bytes = json.toJson(result).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
