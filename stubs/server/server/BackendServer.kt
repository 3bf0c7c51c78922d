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
    companion object { const val PRICE = 40
        /** The user's sign-in token. */
        const val TOKEN = "token-1"
        /** Free order: seconds a locked shelf chapter waits to unlock free, then seconds it reads free. */
        const val FREE_WAIT = 3600L; const val FREE_READ = 600L
        /** Gifts a reader can send to a book: gift id to its price in coins. */
        val GIFTS = mapOf(161 to 50, 162 to 100, 163 to 200, 188 to 300, 164 to 500, 165 to 1000, 166 to 2000, 193 to 5000) }
    class User(val id: Int, var nick: String, val token: String, var coins: Int) {
        val likedComments = mutableSetOf<Int>()
        val readingPrefers = sortedSetOf<Int>()
        val prefers = mutableListOf<Map<String, Any?>>()
        val settings = mutableMapOf("history_and_bookshelf" to "1", "system_notification" to "1", "book_display" to "0")
        val unlocked = mutableSetOf<Int>()
        /** Cloud shelf: book id to the time it was added. */
        val shelf = linkedMapOf<Int, Long>()
        /** Reading history: book id to (chapter id, position, time). */
        val history = linkedMapOf<Int, Triple<Int, Int, Long>>()
        val messages = (1..12).map { mapOf("id" to it, "title" to "Notice $it", "content" to "Message $it", "time" to 1_700_000_000L + it * 60, "read" to it % 2, "type" to it % 2 + 1) }.toMutableList()
        val feedback = mutableListOf<Map<String, Any?>>()
        var premium = 0
        var email = ""
        val bindings = mutableMapOf("email" to "", "facebook" to "", "google" to "", "line" to "")
        var avatar = ""
        /** Book id to the reader's score (1 to 5). */
        val scores = mutableMapOf<Int, Int>()
        val reserved = mutableSetOf<Int>()
        val shielded = mutableListOf<Int>()
        val unliked = mutableSetOf<Int>()
        val reminders = sortedSetOf(101, 102)
        /** Coins spent: id, book, coins, time (and the gift, for a gift). */
        val costs = mutableListOf<Map<String, Any?>>()
        /** Orders by id: product, state (0 created, 1 paid). */
        val orders = linkedMapOf<String, MutableMap<String, Any?>>()
        /** Benefit tasks by "kind:id": 0 open, 1 done, 2 received. */
        val benefits = mutableMapOf<String, Int>()
        var readSeconds = 0
        var lastDaily = ""
        var vipExpire = 0L
        val reports = mutableListOf<String>()
    }

    val user = User(7, "Reader", TOKEN, 300)
    /** The pages that show ads and their ad type (1 interstitial, 2 rewarded, 3 native). */
    private val adPages = listOf("reader" to 1, "mission" to 2, "splash" to 3, "lottery" to 2)
    /** Comments, oldest first: each a map in the backend's JSON form. */
    val comments = mutableListOf<MutableMap<String, Any?>>()
    /** Reading-preference classes: id to name. */
    val classes = linkedMapOf(1 to "Romance", 2 to "Fantasy", 3 to "Urban", 4 to "Mystery")
    /** Books: id, name, author, genre, status (1 ongoing, 2 completed); each has five chapters of plain text, the last two paid ([PRICE] coins each). */
    val books = listOf(Triple(101, "The Fox of Ember Hill", "A. Reed"), Triple(102, "Salt and Starlight", "M. Ioana"),
        Triple(103, "The Clockwork Heir", "J. Okafor")).map { (id, name, author) ->
        mapOf("book_id" to id, "name" to name, "author" to author, "category_name" to classes[id % 4 + 1], "chapter_count" to 5, "status" to id % 2 + 1,
            "class_id" to id % 4 + 1, "read_count" to id * 37 % 100, "score" to (id % 5) + 5.0, "update_time" to 1_700_000_000L + id,
            "chapters" to (1..5).map { n -> mapOf("id" to id * 100 + n, "title" to "Chapter $n", "text" to "$name, chapter $n.\nIt begins.",
                "index" to n, "vip" to if (n > 3) 1 else 0, "price" to if (n > 3) PRICE else 0) })
    }
    /** Popups: id, position, title; a test's popup may add "on" (the moment it shows, e.g. "enter"), under which it is sent. */
    val popups = mutableListOf<Map<String, Any?>>(
        mapOf("id" to 1, "pop_position" to "home", "title" to "Welcome gift", "start_time" to 0),
        mapOf("id" to 2, "pop_position" to "reader", "title" to "Read more, earn more", "start_time" to 0)
    )
    /** Coin packs: id, coins, bonus, price in US cents. */
    val products = listOf(Triple("coins.100", 100, 0), Triple("coins.500", 500, 50), Triple("coins.1000", 1000, 150)).mapIndexed { i, (id, coin, bonus) ->
        mapOf("id" to id, "name" to "$coin Coins", "coin" to coin, "premium" to bonus, "price" to "$${listOf("0.99", "4.99", "9.99")[i]}",
            "currency" to "USD", "price_value" to listOf(0.99, 4.99, 9.99)[i]) }
    /** Benefit tasks: id, title, coins. */
    val tasks = listOf(Triple(1, "Read 10 minutes", 10), Triple(2, "Add a book to the shelf", 5), Triple(17, "Share a book", 20))
    /** Where each task is done: an in-app action (none here) and a link of the app's. */
    val taskActions = mapOf(1 to ("" to "foxnovelapp://app/novel/read/101"), 2 to ("" to "foxnovelapp://app/novel/detail/101"), 17 to ("" to "foxnovelapp://app/novel/detail/102"))
    /** Activities: id, title, link. */
    val acts = (1..4).map { mapOf("id" to it, "title" to "Event $it", "image" to "", "link" to "foxnovelapp://app/novel/detail/${100 + it % 3 + 1}",
        "start_time" to 1_700_000_000L, "end_time" to 1_900_000_000L) }
    /** Offer walls the rewards page lists (the app config's group 10); an entry of type 1 is an offer wall. */
    val offerWalls = listOf(mapOf("id" to 1, "type" to 1, "title" to "Earn coins with offers", "image" to "", "url" to ""))
    /** The newest app version's code (the installed app is 1) and its update type (0 optional, else forced). */
    var versionCode = 1
    var updateType = 0
    /** While set, each chapter answer waits (up to 5 s) for a permit of it: a test holds a download at a chapter. */
    @Volatile var chapterGate: java.util.concurrent.Semaphore? = null
    /** Book id to the time its newest chapter came out, where a test has published one: the book's update_time from then on. */
    val published = mutableMapOf<Int, Long>()
    /** Email codes sent, by address (tests read them as the mail a user would get). */
    val emailCodes = mutableMapOf<String, String>()
    /** Limited-time free books: book id to the end of its free time (epoch seconds); while it lasts the book's paid chapters read free. */
    val limitFree = mutableMapOf<Int, Long>()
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

    private fun chaptersOf(book: Map<String, Any?>) = book["chapters"] as List<Map<String, Any?>>
    private fun book(id: Any?) = books.find { it["book_id"].toString() == id?.toString() }
    private fun open(c: Map<String, Any?>) = c["vip"] == 0 || c["id"] in user.unlocked || freeUntil(c["id"] as Int / 100) > 0
    /** Seconds left of book [id]'s limited-time free reading (0: not free). */
    private fun freeUntil(id: Int) = maxOf((limitFree[id] ?: 0L) - System.currentTimeMillis() / 1000, 0L)
    /** A book in BookModel's form. */
    private fun bookJson(b: Map<String, Any?>) = mapOf("book_id" to b["book_id"], "name" to b["name"], "author_name" to b["author"],
        "chapter_count" to b["chapter_count"], "class_name" to b["category_name"], "read_count" to b["read_count"], "score" to b["score"],
        "update_time" to (published[b["book_id"]] ?: b["update_time"]), "intro" to "${b["name"]}, by ${b["author"]}.", "cover" to mapOf("vert" to "", "horz" to ""),
        "last_chapter_id" to chaptersOf(b).last()["id"], "last_chapter_title" to chaptersOf(b).last()["title"])
    /** A chapter in ChapterDetailModel's form: content encoded while open, left out while locked. */
    private fun chapterJson(b: Map<String, Any?>, c: Map<String, Any?>): Map<String, Any?> {
        val list = chaptersOf(b); val i = list.indexOf(c)
        return mapOf("chapter_id" to c["id"], "book_id" to b["book_id"], "title" to c["title"], "price" to c["price"], "vip" to c["vip"],
            "content" to if (open(c)) encode(b["book_id"] as Int, c["id"] as Int, c["text"] as String) else null, "unlocked" to open(c),
            "next_id" to (list.getOrNull(i + 1)?.get("id") ?: 0), "prev_id" to (list.getOrNull(i - 1)?.get("id") ?: 0),
            "status" to if (open(c)) 0 else 9006, "balance" to mapOf("coin" to user.coins, "bonus" to user.premium))
    }
    /** Store blocks in StoreRecommendModel's form: one per reading class, with its books. */
    private fun blocks() = classes.map { (id, name) -> mapOf("id" to id, "name" to name, "type" to 1,
        "action" to "foxnovelapp://app?tj_id=$id", // its "more" list (v1/store.more), which its title row opens
        "books" to books.filter { it["class_id"] == id }.map(::bookJson)) }
    private fun page(list: List<Any?>, offset: Int, limit: Int) = mapOf("data" to list.drop(offset).take(limit), "total" to list.size,
        "next_page" to if (offset + limit < list.size) offset + limit else -1, "message" to "", "page_num" to offset / maxOf(limit, 1) + 1)
    private fun ids(text: String?) = text.orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
    private fun shelfItem(id: Int) = book(id)!!.let { b -> mapOf("book" to bookJson(b), "extension" to mapOf("book_id" to id,
        "chapter_id" to (user.history[id]?.first ?: 0), "chapter_position" to (user.history[id]?.second ?: 0),
        "read_time" to (user.history[id]?.third ?: 0L), "favorite" to true)) }
    private fun readLog(id: Int) = user.history[id]!!.let { (c, _, t) -> mapOf("book_id" to id, "chapter_id" to c, "read_time" to t,
        "chapter_title" to (chaptersOf(book(id)!!).firstOrNull { it["id"] == c }?.get("title") ?: "")) }
    /** A locked shelf chapter's free order, timed from the book's adding ([added], ms): it waits [FREE_WAIT] s to unlock free, then reads
     *  free for [FREE_READ] s, and again; "countdown" is the second the current state ends, "end_time" the end of the free read. */
    private fun freeTimes(added: Long): Map<String, Any?> {
        val now = System.currentTimeMillis() / 1000; val phase = (now - added / 1000) % (FREE_WAIT + FREE_READ); val end = now - phase + FREE_WAIT + FREE_READ
        return mapOf("status" to if (phase < FREE_WAIT) "wait" else "free_read", "countdown" to if (phase < FREE_WAIT) end - FREE_READ else end,
            "end_time" to end, "book_cover" to mapOf("vert" to "", "horz" to ""))
    }
    private val ok = mapOf("code" to 0, "desc" to "ok")
    /** The offline web package (v1/h5.offline lists it, h5/<name> serves each file): the events page, linking each event. */
    private fun webFiles() = mapOf("act.html" to acts.joinToString("", "<html><body>", "</body></html>") { "<p><a href=\"${it["link"]}\">${it["title"]}</a></p>" })
    private fun userJson() = mapOf("user_id" to user.id, "nickname" to user.nick, "avatar" to user.avatar, "email" to user.email,
        "coin" to user.coins, "bonus" to user.premium, "vip_state" to if (user.vipExpire > System.currentTimeMillis() / 1000) 1 else 0) + user.bindings.filterKeys { it != "email" }
    /** A sign-in's answer; type 1 is a plain login (the app takes the token, then syncs the login). */
    private fun auth() = mapOf("user" to userJson(), "user_info" to userJson(), "user_id" to user.id, "token" to user.token, "type" to 1)


    /** A multipart form's text part. */
    private fun part(text: String, name: String) = Regex("name=\"$name\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*?\\r?\\n([^\\r]*)").find(text)?.groupValues?.get(1).orEmpty()

    private fun answer(ex: HttpExchange) {
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = ex.requestBody.readBytes().decodeToString()
        val form = if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded"))
            text.split('&').filter { '=' in it }.groupBy({ it.substringBefore('=') }, { URLDecoder.decode(it.substringAfter('='), "UTF-8") })
            .mapValues { it.value.joinToString(",") } // a repeated field (an array) keeps all its values
        else emptyMap()
        val body = if (text.startsWith("{")) json.fromJson(text) as Map<*, *> else emptyMap<String, Any?>()
        val path = ex.requestURI.path.removePrefix("/")
        webFiles()[path.removePrefix("h5/")]?.takeIf { path.startsWith("h5/") }?.let { return send(ex, 200, it.toByteArray(), "text/html") }
        val signedIn = ex.requestHeaders.getFirst("Authorization") == user.token
        fun int(key: String, default: Int = 0) = query[key]?.toIntOrNull() ?: default
        val noBook = 404 to mapOf("code" to 4004, "desc" to "No such book")
        val (status, result) = when {
            path == "v1/book.info" -> book(query["book_id"])?.let { 200 to bookJson(it) } ?: noBook
            path == "v1/book.batch" -> 200 to ids(query["book_ids"]).mapNotNull(::book).map(::bookJson)
            path == "v1/chapter.catalog" -> book(query["book_id"])?.let { b ->
                200 to mapOf("data" to chaptersOf(b).drop(int("offset")).map { it - "text" }) } ?: noBook
            path == "v1/ranking.books" -> 200 to page(books.sortedByDescending { b -> when (query["rank_id"]) {
                "new", "2" -> b["update_time"] as Long; "score", "3" -> (b["score"] as Double).toLong(); else -> (b["read_count"] as Int).toLong() } }
                .map(::bookJson), int("offset"), int("limit", 10))
            path == "v1/ranking.tabs" -> 200 to mapOf("tabs" to listOf(mapOf("rank_group_id" to 1, "rank_group_title" to "Top",
                "rank_list" to listOf("Popular", "New", "Rating").mapIndexed { i, t -> mapOf("rank_id" to i + 1, "rank_title" to t) })))
            // genre_id carries the app's section (language); every genre belongs to each one
            path == "v1/genre.new" -> 200 to mapOf("groups" to listOf(mapOf("name" to "Genres", "items" to classes
                .map { (id, name) -> mapOf("id" to id, "name" to name, "cover" to "", "book_count" to books.count { it["class_id"] == id }) })))
            path == "v1/recommend" || path == "v1/store.more" -> 200 to (books.filter { query["id"] == null || it["class_id"].toString() == query["id"] }
                .map(::bookJson).let { all -> mapOf("id" to int("id"), "name" to (classes[int("id")] ?: "Recommended"),
                    "data" to all.drop(int("page") * 10).take(int("limit", 10)), "total" to all.size) })
            path == "v1/store.recommend.more" -> 200 to books.map(::bookJson).drop(int("offset")).take(int("limit", 10))
            // id carries the app's section (store); every block belongs to each one
            path == "v1/store.recommend.type" -> 200 to blocks()
            path == "v1/recommend.sub" || path == "v1/channel.recommend" -> 200 to mapOf("id" to (query["channel_id"]?.toIntOrNull() ?: 0),
                "name" to "Channel ${query["channel_id"]}", "data" to blocks())
            path == "v1/channel.more" -> 200 to page(books.map(::bookJson), int("offset"), int("limit", 10)) - "message" - "page_num"
            path == "v1/chapter.content" -> {
                chapterGate?.tryAcquire(5, java.util.concurrent.TimeUnit.SECONDS)
                val b = book(query["book_id"])
                // Chapter 0: the book's first chapter (the reader asks so for a book it has not read).
                val c = b?.let { chaptersOf(it).find { c -> c["id"].toString() == query["chapter_id"] } ?: chaptersOf(it).first().takeIf { query["chapter_id"] == "0" } }
                val unlock = c != null && !open(c) && query["auto_unlock"] == "true"
                when {
                    b == null || c == null -> noBook
                    unlock && !signedIn -> 401 to mapOf("code" to 5003, "desc" to "Login expired, please sign in again")
                    unlock && user.coins < c["price"] as Int -> 400 to mapOf("code" to 9006, "desc" to "Not enough coins")
                    else -> { if (unlock) { user.coins -= c["price"] as Int; user.unlocked.add(c["id"] as Int)
                        user.costs.add(mapOf("id" to user.costs.size + 1, "book_id" to b["book_id"], "name" to b["name"], "coin" to c["price"],
                            "premium" to 0, "time" to System.currentTimeMillis() / 1000)) }; 200 to chapterJson(b, c) }
                }
            }

            path == "v1/popup.all" -> 200 to mapOf("expire_time" to 3600,
                "pops" to popups.groupBy { it["pop_position"] }.mapValues { (_, list) ->
                    mapOf("runtime" to false, "actions" to list.associateBy { (it["on"] ?: it["id"]).toString() }) })
            path == "v1/popup.report" -> 200 to popups.filter { it["pop_position"] == query["pop_position"] }
                .associateBy { it["id"].toString() }
            path == "v1/prefers.list" -> 200 to mapOf("labels" to listOf(mapOf("name" to "Genres", "items" to
                classes.map { (id, name) ->
                    mapOf("id" to id, "name" to name, "description" to "", "image" to "", "selected" to (id in user.readingPrefers)) })))
            path == "v1/book.end" -> 200 to mapOf("data" to books.filter { it["book_id"].toString() != query["book_id"] }
                .drop(query["offset"]?.toIntOrNull() ?: 0).take(query["limit"]?.toIntOrNull() ?: 5).map { book -> book + ("chapters" to (book["chapters"] as List<*>).map {
                    val c = it as Map<*, *>
                    mapOf("id" to c["id"], "title" to c["title"], "content" to encode(book["book_id"] as Int, c["id"] as Int, c["text"] as String))
                }) })
            path == "v1/comment.list" || path == "v1/comment.latest" -> {
                val found = comments.filter { c -> listOf("book_id", "chapter_id", "paragraph_id")
                    .all { k -> query[k].isNullOrEmpty() || c[k].toString() == query[k] } }.reversed()
                    .let { found -> if (query["filter"] == "1") found.sortedByDescending { it["like_num"] as Int } else found } // filter 1: most liked first
                val offset = query["offset"]?.toIntOrNull() ?: 0
                val limit = query["limit"]?.toIntOrNull() ?: 15
                200 to mapOf("data" to found.drop(offset).take(limit).map { it + ("is_liked" to (it["comment_id"] in user.likedComments)) },
                    "total" to found.size, "next_page" to if (offset + limit < found.size) offset + limit else -1,
                    "message" to "", "page_num" to offset / maxOf(limit, 1) + 1)
            }
            path == "v1/search" -> 200 to page(books.filter { query["keyword"].orEmpty().lowercase().let { k -> k in it["name"].toString().lowercase() ||
                k in it["author"].toString().lowercase() } }.map(::bookJson), int("offset"), 10)
            path == "v1/search.tag" -> 200 to page(books.filter { it["category_name"] in query["tags"].orEmpty().split(',') }.map(::bookJson), int("offset"), 10)
            path == "v1/search.filter" -> 200 to mapOf("sort" to listOf(mapOf("id" to 1, "name" to "Popular"), mapOf("id" to 2, "name" to "Newest")),
                "word_count" to emptyList<Any>(), "status" to listOf(mapOf("id" to 1, "name" to "Ongoing"), mapOf("id" to 2, "name" to "Completed")))
            path == "v1/search.books" -> 200 to page(books.filter { b -> query["keyword"].orEmpty().lowercase().let { k -> k in b["name"].toString().lowercase() ||
                k in b["author"].toString().lowercase() } && (query["tags"] == null || b["category_name"] in query["tags"]!!.split(',')) &&
                (query["group_id"] == null || b["class_id"].toString() == query["group_id"]) &&
                (query["status"] == null || b["status"].toString() == query["status"]) }
                .let { if (query["order"] == "2") it.sortedByDescending { b -> b["update_time"] as Long } else it }.map(::bookJson), int("page") * 10, 10)
            path == "v1/search.hot" -> 200 to books.sortedByDescending { it["read_count"] as Int }.map { it["name"] }
            path == "v1/book.author.other" -> book(query["book_id"])?.let { b -> 200 to books.filter { it["author"] == b["author"] && it != b }
                .map(::bookJson) } ?: noBook
            path == "v1/book.hot" -> 200 to mapOf("id" to int("id"), "name" to "Hot", "data" to books.sortedByDescending { it["read_count"] as Int }
                .map(::bookJson), "total" to books.size)
            path == "v1/book.free" -> book(query["book_id"])?.let { val free = freeUntil(it["book_id"] as Int) > 0
                200 to mapOf("book_id" to it["book_id"], "free_type" to if (free) 1 else 0, "free_time" to if (free) limitFree[it["book_id"]] else 0,
                "limit_free" to if (free) 1 else 0) } ?: noBook
            path == "v1/book.similar" -> 200 to books.filter { it["book_id"] != int("book_id") && it["book_id"] !in user.history }
                .take(int("limit", 3)).map { mapOf("book" to bookJson(it)) }
            path == "v1/book.score" -> book(query["book_id"])?.let { b -> val mine = user.scores[b["book_id"]] ?: 0
                200 to mapOf("score" to b["score"], "total" to user.scores.size, "user_score" to mine, "info" to mapOf("good" to
                    user.scores.values.count { it >= 4 }, "normal" to user.scores.values.count { it == 3 }, "bad" to user.scores.values.count { it < 3 })) } ?: noBook
            path == "v1/book.reward.ranking" || path == "v1/book.reward.top" -> book(query["book_id"])?.let { b ->
                val spent = user.costs.filter { it["book_id"] == b["book_id"] }.sumOf { it["coin"] as Int }
                val top = if (spent > 0) listOf(mapOf("user_id" to user.id, "nick" to user.nick, "avatar" to user.avatar, "coin" to spent)) else listOf()
                200 to if (path == "v1/book.reward.top") mapOf("top" to top, "total" to top.size, "rank" to if (top.isEmpty()) 0 else 1)
                else mapOf("data" to top.take(int("limit", 10)), "total" to top.size) } ?: noBook
            path == "v1/book.prefer" -> (int("page", 1) - 1).let { p -> val found = books.filter { query["class_ids[]"] == null ||
                it["class_id"].toString() == query["class_ids[]"] }
                200 to mapOf("books" to found.drop(p * 10).take(10).map(::bookJson), "act_all" to acts, "page" to p + 1, "total" to found.size,
                    "tags" to classes.values.toList()) }
            path == "v1/channel.list" -> 200 to mapOf("data" to blocks())
            path == "v1/menu.motion" -> 200 to classes.map { (id, name) -> mapOf("id" to id, "name" to name, "icon" to "", "link" to "foxnovelapp://app/genre/$id") }
            path == "v1/share.info" -> book(query["book_id"])?.let { 200 to mapOf("data" to "${url}share/${it["book_id"]}/${query["chapter_id"]}") } ?: noBook
            path == "v1/chapter.reserve" -> book(query["book_id"])?.let { b -> 200 to chaptersOf(b).filter { it["vip"] == 1 }.map {
                mapOf("chapter_id" to it["id"], "title" to it["title"], "is_reserved" to (it["id"] in user.reserved)) } } ?: noBook
            path == "v1/comment.paragraph" -> 200 to comments.filter { it["book_id"].toString() == query["book_id"] &&
                it["chapter_id"].toString() == query["chapter_id"] && it["paragraph_id"] != 0 }.groupingBy { it["paragraph_id"].toString() }.eachCount()
            path == "v1/app.version" -> 200 to mapOf("version" to "1.0.0", "url" to "", "desc" to "", "force" to 0, "version_code" to versionCode, "update_type" to updateType)
            path == "v1/app.config" -> 200 to mapOf("groups" to listOf(mapOf("type" to 10, "items" to offerWalls)))
            path == "v1/ads.config" -> 200 to mapOf("version" to 1)
            path == "v1/ads.config.all" || path == "v1/ads.config.user" -> (if (path.endsWith("user") && signedIn) user.id else 0).let { uid ->
                200 to mapOf("ads_config" to adPages.map { (page, type) -> mapOf("id" to "$page-$uid", "user_id" to uid, "platform" to "admob",
                    "page" to page, "page_title" to page, "reward" to if (type == 2) 10 else 0, "show_num" to 5, "interval" to 60,
                    "total_num" to 20, "advertis_type" to type) },
                    "h5_config" to listOf(mapOf("user_id" to uid, "md5" to "${adPages.size}-$uid", "list" to listOf(mapOf("id" to 1,
                        "user_id" to uid, "link" to "${url}act", "show_num" to 1, "click_pro" to 50, "rules" to listOf("act")))))) }
            path == "v1/ads.h5.resource" -> 200 to mapOf("zip_config" to listOf(mapOf("zip_page" to "act", "zip_url" to "${url}act.zip", "md5" to "")))
            path == "v1/ads.reward" -> if (!signedIn) 401 to mapOf("code" to 5003, "desc" to "Login expired, please sign in again")
                else { user.coins += 10; 200 to mapOf("code" to 0, "desc" to "ok", "user_balance" to mapOf("coin" to user.coins, "bonus" to user.premium)) }
            // update_time: the newest event's start (the page changes with the events); size: the file's bytes
            path == "v1/h5.offline" -> 200 to webFiles().map { (name, page) -> mapOf("name" to name, "url" to "${url}h5/$name",
                "update_time" to acts.maxOf { it["start_time"] as Long }, "size" to page.toByteArray().size) }
            path == "v1/act.operation" -> 200 to mapOf("data" to acts.take(1))
            path == "v1/act.all" -> acts.filter { it["id"] as Int > int("next_id") }.take(int("limit", 10)).let { list ->
                200 to mapOf("data" to list, "next_id" to if (list.size == int("limit", 10)) list.last()["id"] else 0) }
            path.startsWith("v1/report.") || path == "v1/book.expose" || path == "v1/install.referrer" || path == "v1/app.bind" ->
                { user.reports.add("$path ${form.entries.joinToString(",")}"); 200 to ok }
            path == "v1/user.extend" -> { user.reports.add("$path ${form.entries.joinToString(",")}"); 200 to ok }
            path == "v1/email.code.send" -> form["email"].orEmpty().let { mail -> if ('@' !in mail) 400 to mapOf("code" to 4001, "desc" to "Invalid email")
                else { emailCodes[mail] = "%06d".format(mail.hashCode().mod(1000000)); 200 to ok } }
            path == "v1/email.code.check" -> if (emailCodes[form["email"]] == form["email_code"]) 200 to ok
                else 400 to mapOf("code" to 9064, "desc" to "Wrong code")
            path == "v1/login.email" || path == "v1/user.pass" || path == "v1/email.code.set" ->
                if (emailCodes[form["email"]] != form["email_code"]) 400 to mapOf("code" to 9064, "desc" to "Wrong code")
                else { user.email = form["email"]!!; user.bindings["email"] = user.email
                    200 to if (path == "v1/email.code.set") ok else auth() }
            path == "v1/login.uuid" || path == "v1/login.sns" -> 200 to auth()
            path == "v1/user.badge" && !signedIn -> 200 to mapOf("message" to 0, "feedback" to 0) // a guest has none; the app asks at each start
            // No token: never signed in, not an expired login (which the app answers by signing out and asking to sign in again)
            !signedIn && ex.requestHeaders.getFirst("Authorization").isNullOrEmpty() -> 401 to mapOf("code" to 4010, "desc" to "Please sign in")
            !signedIn -> 401 to mapOf("code" to 5003, "desc" to "Login expired, please sign in again")
            path == "v1/prefers.reading.save" -> {
                val ids = (body["class_ids"] as? List<*>).orEmpty().map { (it as Number).toInt() }
                if (ids.any { it !in classes }) 400 to mapOf("code" to 4001, "desc" to "Unknown class")
                else {
                    user.readingPrefers.clear(); user.readingPrefers.addAll(ids)
                    200 to mapOf("prefers" to classes.map { (id, name) -> mapOf("id" to id, "name" to name, "selected" to (id in user.readingPrefers)) })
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
            path == "v1/user.info" -> 200 to mapOf("user_id" to user.id, "nickname" to user.nick, "coin" to user.coins, "bonus" to user.premium, "email" to user.email)
            path == "v1/user.balance" -> 200 to mapOf("coin" to user.coins, "bonus" to user.premium)
            path == "v1/chapter.download.list" -> book(query["book_id"])?.let { b ->
                200 to mapOf("book_id" to b["book_id"], "chapters" to chaptersOf(b).map { it - "text" + ("vip" to if (open(it)) 0 else 1) }) } ?: noBook // vip: still to unlock
            path == "v1/chapter.download" -> book(form["book_id"])?.let { b ->
                if (ids(form["chapter_ids"]).all { id -> chaptersOf(b).any { it["id"] == id && open(it) } }) 200 to ok
                else 403 to mapOf("code" to 4003, "desc" to "Chapter locked") } ?: noBook
            path == "v1/shelf.add" -> book(form["book_id"])?.let { user.shelf[it["book_id"] as Int] = System.currentTimeMillis(); 200 to ok } ?: noBook
            path == "v1/shelf.cloud.pull" || path == "v1/shelf.cloud.sync" -> {
                ids(form["save"]).filter { book(it) != null }.forEach { user.shelf.putIfAbsent(it, System.currentTimeMillis()) }
                ids(form["del"]).forEach { user.shelf.remove(it) }
                200 to if (path == "v1/shelf.cloud.sync") ok else user.shelf.keys.map(::shelfItem)
            }
            path == "v1/shelf.pull" -> 200 to mapOf("version" to "${user.shelf.size}.${user.shelf.values.maxOrNull() ?: 0}",
                "books" to user.shelf.keys.mapIndexed { i, id -> (shelfItem(id)["book"] as Map<String, Any?>).let { b -> mapOf("id" to "$id",
                    "book_id" to id, "book_name" to b["name"], "chapter_count" to b["chapter_count"], "sort_index" to i,
                    "chapter_id" to (user.history[id]?.first ?: 0), "last_chapter_title" to b["last_chapter_title"]) } })
            path == "v1/history.save" -> {
                val saved = form["books"].orEmpty().split(',').map { it.split('_').mapNotNull(String::toIntOrNull) }
                    .filter { it.size == 3 && book(it[0]) != null }
                saved.forEach { (b, c, o) -> user.history[b] = Triple(c, o, System.currentTimeMillis() / 1000) }
                200 to mapOf("code" to 0, "desc" to "saved ${saved.size}")
            }
            path == "v1/history.delete" -> { ids(form["books"]).forEach { user.history.remove(it) }; 200 to ok }
            path == "v1/history.get" -> if (int("book_id") in user.history) 200 to readLog(int("book_id"))
                else 404 to mapOf("code" to 4004, "desc" to "No history")
            path == "v1/history.list" -> 200 to user.history.keys.filter { int("book_id") == 0 || it == int("book_id") }.map(::readLog)
                .filter { (it["read_time"] as Long) >= int("begin") && (query["end"]?.toLongOrNull() ?: Long.MAX_VALUE) >= it["read_time"] as Long }
            path == "v1/message.list" -> {
                val found = user.messages.filter { int("type") == 0 || it["type"] == int("type") }.reversed()
                200 to mapOf("data" to found.drop(int("offset")).take(int("limit", 10)), "total" to found.size) }
            path == "v1/message.delete" -> (body["ids"] as? List<*>).orEmpty().map { (it as Number).toInt() }.let { del ->
                user.messages.removeAll { it["id"] in del }; 200 to mapOf("code" to 0, "desc" to "deleted ${del.size}") }
            path == "v1/feedback.chapter" -> if (form["feed_content"].isNullOrBlank()) 400 to mapOf("code" to 4002, "desc" to "Feedback is empty")
                else 200 to mapOf("code" to 0, "data" to "${user.feedback.size + 1}", "desc" to "thanks").also {
                    user.feedback.add(mapOf("id" to user.feedback.size + 1, "content" to form["feed_content"], "time" to System.currentTimeMillis() / 1000, "reply" to 0)) }
            path == "v1/feed.list" -> 200 to user.feedback.reversed().drop(int("page") * int("limit", 10)).take(int("limit", 10))
            path == "v1/user.setting" -> 200 to user.settings
            path == "v1/user.setting.save" -> {
                form["system_notification"]?.let { user.settings["system_notification"] = it }
                200 to mapOf("code" to 0, "desc" to "ok")
            }
            path == "v1/user.badge" -> 200 to mapOf("message" to user.messages.count { it["read"] == 0 }, "feedback" to user.feedback.count { it["reply"] != 0 })
            path == "v1/user.bind" -> 200 to user.bindings
            path == "v1/user.unbind" -> form["sns_platform"].orEmpty().let { p ->
                if (p !in user.bindings || p == "email") 400 to mapOf("code" to 4001, "desc" to "Unknown platform") else { user.bindings[p] = ""; 200 to ok } }
            path == "v1/user.nick" -> form["nickname"].orEmpty().trim().let { n ->
                if (n.isEmpty()) 400 to mapOf("code" to 4001, "desc" to "Empty nickname") else { user.nick = n; 200 to ok } }
            path == "v1/user.bind.save" -> form["sns_platform"].orEmpty().let { p -> // Google sends a code, the others an access token
                if (p !in user.bindings || p == "email") 400 to mapOf("code" to 4001, "desc" to "Unknown platform")
                else { user.bindings[p] = form["code"] ?: form["access_token"].orEmpty(); 200 to ok } }
            path == "v1/user.shield" -> 200 to mapOf("data" to user.shielded)
            path == "v1/user.vip" -> 200 to mapOf("vip_state" to if (user.vipExpire > System.currentTimeMillis() / 1000) 1 else 0, "vip_expire" to user.vipExpire)
            path == "v1/user.avatar" -> { user.avatar = "${url}avatar/${user.id}-${text.length}.png"; 200 to mapOf("avatar" to user.avatar) }
            path == "v1/user.sync.login" || path == "v1/user.sync.fm" || path == "v1/push.register" || path == "v1/reading.data" ||
                path == "v1/reading.total" -> { user.reports.add(path); 200 to ok }
            path == "v1/feed.detail" -> 200 to user.feedback.filter { it["id"] == int("pid") }.map { mapOf("id" to it["id"],
                "content" to it["content"], "time" to it["time"], "is_reply" to false) }
            path == "v1/feed.post" -> part(text, "content").let { content -> if (content.isBlank()) 400 to mapOf("code" to 4002, "desc" to "Feedback is empty")
                else { user.feedback.add(mapOf("id" to user.feedback.size + 1, "content" to content, "time" to System.currentTimeMillis() / 1000, "reply" to 0)); 200 to mapOf("code" to 200, "desc" to "sent") } } // code 200: sent (SubmitFeedBackFragment, ReplyDialog)
            path == "v1/feedback.web" || path == "v1/comment.report" || path == "v1/chapter.complaint" -> {
                user.reports.add("$path ${form.entries.joinToString(",")}${part(text, "content")}")
                200 to mapOf("code" to 0, "data" to "Thanks, your report was sent", "desc" to "thanks",
                    "result" to mapOf("shield" to if (path == "v1/chapter.complaint") 1 else 0)) }
            path == "v1/account.purchase" -> 200 to page(user.orders.values.filter { it["status"] == 1 }.reversed().map { o -> mapOf("coin" to o["coin"],
                "premium" to o["premium"], "currency" to (o["currency"] ?: "USD"), "price" to "${o["price"] ?: ""}".removePrefix("$"), "create_time" to o["create_time"]) },
                int("offset"), int("limit", 10))
            path == "v1/account.premium" -> 200 to page(user.orders.values.filter { it["status"] == 1 && it["premium"] != 0 }.reversed().map { o ->
                val time = (o["create_time"] as? Long) ?: (System.currentTimeMillis() / 1000)
                mapOf("id" to "${o["order_id"]}".filter(Char::isDigit).toInt(), "coin" to o["premium"], "remain" to o["premium"], "create_time" to time,
                    "end_time" to time + 30 * 86400, "type" to "Top-up bonus", "status" to 1) }, int("offset"), int("limit", 10))
            // The books spent on: one row a book, the latest first, with its chapters unlocked and the coins and vouchers spent (a gift unlocks none).
            path == "v1/account.cost.books" -> 200 to page(user.costs.reversed().filter { it["gift"] == null }.groupBy { it["book_id"] }.map { (id, rows) ->
                mapOf("id" to id, "book_id" to id, "name" to (book(id)?.get("name") ?: rows[0]["name"]), "chapter_count" to rows.size, "coin" to rows.sumOf { it["coin"] as Int },
                    "premium" to rows.sumOf { it["premium"] as Int }, "time" to rows[0]["time"]) }, int("offset"), int("limit", 10))
            path.startsWith("v1/account.") -> 200 to page(user.costs.filter { int("book_id") == 0 || it["book_id"] == int("book_id") }.reversed(),
                int("offset"), int("limit", 10))
            path == "v1/reminder.list" -> 200 to mapOf("data" to user.reminders.mapNotNull(::book).map(::bookJson))
            path == "v1/reminder.delete" -> { user.reminders.removeAll(text.split('&').filter { it.startsWith("book_ids") }
                .mapNotNull { it.substringAfter('=').toIntOrNull() }.toSet()); 200 to ok }
            // The app names the platforms it sells through (not_in_channel 1: Google Play only, 2: Huawei only, else all); only their channels are offered.
            path == "v1/payment.channels" -> 200 to mapOf("channels" to listOf(mapOf("id" to "paypal", "name" to "PayPal", "icon" to "", "platform" to "paypal"),
                mapOf("id" to "google", "name" to "Google Play", "icon" to "", "platform" to "googleplay")).filter { c -> when (query["not_in_channel"]) {
                    "1" -> c["platform"] == "googleplay"; "2" -> c["platform"] == "huawei"; else -> true } }, "products" to products)
            path == "v1/payment.products" -> 200 to products
            path == "v1/payment.product" -> products.find { it["id"] == query["product_id"] }?.let { 200 to it } ?: (404 to mapOf("code" to 4004, "desc" to "No such product"))
            path == "v1/payment.retain" -> 200 to mapOf("title" to "", "enabled" to false)
            path == "v1/order.create" -> products.find { it["id"] == form["product_id"] }?.let { p -> val id = "order-${user.orders.size + 1}"
                val order = mutableMapOf<String, Any?>("order_id" to id, "currency" to p["currency"], "coin" to p["coin"], "premium" to p["premium"],
                    "price" to p["price"], "create_time" to System.currentTimeMillis() / 1000, "status" to 0, "sku_id" to p["id"], "channel" to form["channel"])
                user.orders[id] = order; 200 to order } ?: (404 to mapOf("code" to 4004, "desc" to "No such product"))
            path == "v1/payment.complete" -> (user.orders[form["order_id"]] ?: user.orders.values.lastOrNull { it["sku_id"] == form["sku"] && it["status"] == 0 }
                ?: products.find { it["id"] == form["sku"] }?.let { p -> mutableMapOf<String, Any?>("order_id" to "order-${user.orders.size + 1}",
                    "coin" to p["coin"], "premium" to p["premium"], "status" to 0).also { user.orders[it["order_id"] as String] = it } })?.let { o ->
                if (o["status"] == 0) { o["status"] = 1; user.coins += o["coin"] as Int; user.premium += o["premium"] as Int }
                // The bonus vouchers, kept 30 days as the voucher history says, are the event the app shows after the top-up.
                200 to mapOf("order_id" to o["order_id"], "status" to 1, "coin" to user.coins, "premium" to user.premium, "recommend" to mapOf("event" to
                    (o["premium"] as Int).takeIf { it > 0 }?.let { mapOf("items" to listOf(mapOf("days" to 30, "title" to "$it vouchers", "desc" to "Top-up bonus"))) })) }
                ?: (404 to mapOf("code" to 4004, "desc" to "No such order"))
            path == "v1/rewards.daily" || path == "v1/rewards.vip" -> java.time.LocalDate.now().toString().let { day ->
                val coins = if (path == "v1/rewards.vip" && user.vipExpire <= System.currentTimeMillis() / 1000) 0 else if (user.lastDaily == "$path$day") 0 else 10
                if (coins > 0) { user.lastDaily = "$path$day"; user.premium += coins }
                200 to mapOf("data" to mapOf("id" to if (coins == 0) 0 else if (path == "v1/rewards.vip") 2 else 1,
                    "name" to "premium", "value" to coins, "count" to coins)) }
            path.startsWith("v1/benefits.") -> {
                val kind = if (".reuse." in path) "reuse" else "daily"
                fun list() = tasks.map { (id, title, reward) -> mapOf("id" to id, "title" to title, "desc" to "", "reward" to reward,
                    "action" to taskActions[id]?.first, "action_link" to taskActions[id]?.second,
                    "status" to (user.benefits["$kind:$id"] ?: 0)) }
                when {
                    path.endsWith(".finish") -> form["id"]?.toIntOrNull()?.takeIf { id -> tasks.any { it.first == id } }?.let {
                        user.benefits.putIfAbsent("$kind:$it", 1); 200 to ok } ?: (404 to mapOf("code" to 4004, "desc" to "No such task"))
                    path.endsWith(".receive") -> (body["ids"] as? List<*>).orEmpty().map { (it as Number).toInt() }.filter { user.benefits["$kind:$it"] == 1 }
                        .let { done -> done.forEach { id -> user.benefits["$kind:$id"] = 2; user.premium += tasks.first { it.first == id }.third }
                            200 to mapOf("code" to 0, "desc" to "${done.size}") }
                    path == "v1/benefits.sign" -> user.benefits.count { it.value == 2 }.let { days -> 200 to mapOf("days" to days, "signed" to (user.benefits["sign"] == 2),
                        "data" to list().mapIndexed { i, day -> if (user.benefits["sign"] == 2 && i == days - 1) day + ("status" to 1) else day }) } // the checked-in day signed
                    path == "v1/benefits.reader" -> 200 to mapOf("enabled" to true, "reward_switch" to mapOf("enabled" to true),
                        "similar_switch" to mapOf("enabled" to true), "ads_switch" to mapOf("enabled" to true))
                    path == "v1/benefits.dialog" -> { if (user.benefits.put("sign", 2) != 2) // the day's check-in, and its day's reward
                        tasks.getOrNull(user.benefits.count { it.value == 2 } - 1)?.let { user.premium += it.third }; 200 to ok }
                    else -> 200 to mapOf("data" to list())
                }
            }
            path == "v1/book.subscription" -> book(query["book_id"])?.let { b -> 200 to mapOf("book_id" to b["book_id"],
                "subscribed" to chaptersOf(b).filter { it["vip"] == 1 && it["id"] in user.unlocked }.map { it["id"] }, "price" to PRICE) } ?: noBook
            path == "v1/book.score.save" -> book(form["book_id"])?.let { b -> form["score"]?.toIntOrNull()?.takeIf { it in 1..5 }?.let {
                user.scores[b["book_id"] as Int] = it; 200 to ok } ?: (400 to mapOf("code" to 4001, "desc" to "Score is 1 to 5")) } ?: noBook
            path == "v1/book.reward" -> book(form["book_id"])?.let { b -> GIFTS[form["gift_id"]?.toIntOrNull()]?.let { price -> when {
                !signedIn -> 401 to mapOf("code" to 5003, "desc" to "Login expired, please sign in again")
                user.coins < price -> 400 to mapOf("code" to 9006, "desc" to "Not enough coins")
                else -> { user.coins -= price; user.costs.add(mapOf("id" to user.costs.size + 1, "book_id" to b["book_id"], "name" to b["name"],
                    "coin" to price, "premium" to 0, "time" to System.currentTimeMillis() / 1000, "gift" to form["gift_id"])); 200 to ok } } }
                ?: (400 to mapOf("code" to 4002, "desc" to "No such gift")) } ?: noBook
            path == "v1/recommend.unlike" -> { form["book_id"]?.toIntOrNull()?.let(user.unliked::add); 200 to ok }
            path == "v1/shelf.grade" -> 200 to books.filter { it["book_id"] !in user.shelf && it["book_id"] !in user.unliked }
                .groupBy { if ((it["score"] as Double) >= 8) "A" else "B" }.mapValues { (_, list) -> list.map(::bookJson) }
            path == "v1/shelf.push" -> { (json.fromJson(text) as? List<*>).orEmpty().mapNotNull { ((it as? Map<*, *>)?.get("book_id") as? Number)?.toInt() }
                .filter { book(it) != null }.forEach { user.shelf.putIfAbsent(it, System.currentTimeMillis()) }
                200 to mapOf("version" to "${user.shelf.size}.${user.shelf.values.maxOrNull() ?: 0}", "books" to user.shelf.keys.map { mapOf("id" to "$it", "book_id" to it) }) }
            path == "v1/reading.time" -> { user.readSeconds += form["time"]?.toIntOrNull() ?: 0
                val done = user.readSeconds >= 600 && user.benefits.putIfAbsent("daily:1", 1) == null // this report finished task 1
                200 to mapOf("total" to user.readSeconds, "today" to user.readSeconds, "coin" to 0, "message" to if (done) "${tasks[0].second}: done" else "",
                    "next_time" to 60, "new_remind" to done, "ids" to listOfNotNull(1.takeIf { done })) }
            path == "v1/order.free" -> 200 to mapOf("chapters" to user.shelf.keys.mapNotNull(::book).flatMap { b -> chaptersOf(b).filter { !open(it) }
                .map { c -> mapOf("book_id" to b["book_id"], "chapter_id" to c["id"], "book_name" to b["name"], "chapter_title" to c["title"]) + freeTimes(user.shelf[b["book_id"]]!!) } },
                "event" to mapOf("event_id" to 1, "event_name" to "Free chapters"), "recommend" to mapOf("title" to "Recommended", "books" to listOf<Any>()))
            else -> 404 to mapOf("code" to 404, "desc" to "No such endpoint: $path")
        }
        send(ex, status, json.toJson(result).toByteArray(), "application/json")
    }

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        // No kept-alive connections: a test's client must not reuse a socket of an earlier test's (stopped) server.
        ex.responseHeaders.add("Connection", "close")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
