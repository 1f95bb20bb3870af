// Stand-in for the app's backend, the REST API at ClientApi's base URL (".../api/v1/"), which can't be had here.
// An in-memory server on 127.0.0.1 (free port) built on the JDK's HttpServer, seeded from stubs/backend-seed.json.
// EdugramBackend.start() returns the base URL and sets the "edugram.api.url" property ClientApi reads; stop() ends it.
// Codes the real server would send by SMS or e-mail are printed to System.out. Routes: AuthRoutes, CatalogRoutes,
// LearningRoutes, CartRoutes, ForumRoutes.
package com.garratia.edugram.stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object EdugramBackend {
    const val URL_PROPERTY = "edugram.api.url"
    const val SEED_PROPERTY = "edugram.backend.seed"
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    @Volatile private var store: Store? = null
    private val routes = Routes()

    /** Starts the stand-in, or when it runs already, loads its state anew from the seed; returns the base URL.
     *  It binds the port of an earlier "edugram.api.url" when it can, so a ClientApi made before still reaches it. */
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { running ->
            store = Store(loadSeed(), running.base())
            return running.base()
        }
        val earlier = System.getProperty(URL_PROPERTY)?.let { Regex("^http://127\\.0\\.0\\.1:(\\d+)/").find(it) }?.groupValues?.get(1)?.toInt()
        val http = runCatching { bind(if (port != 0) port else earlier ?: 0) }.getOrElse { if (port != 0) throw it else bind(0) }
        store = Store(loadSeed(), http.base())
        http.createContext("/") { serve(it, store!!) }
        executor = Executors.newSingleThreadExecutor { Thread(it, "edugram-backend").apply { isDaemon = true } }
        http.executor = executor
        http.start()
        server = http
        System.setProperty(URL_PROPERTY, http.base())
        log("listening at ${http.base()}")
        return http.base()
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        store = null
    }

    private fun bind(port: Int) = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private fun HttpServer.base() = "http://127.0.0.1:${address.port}/api/v1/"

    private fun loadSeed(): Seed {
        val file = File(System.getProperty(SEED_PROPERTY) ?: "stubs/backend-seed.json")
        val text = if (file.isFile) file.readText()
        else EdugramBackend::class.java.getResource("/backend-seed.json")?.readText()
            ?: error("backend seed not found at ${file.absolutePath} (set -D$SEED_PROPERTY)")
        return seedGson.fromJson(text, Seed::class.java)
    }

    private fun serve(ex: HttpExchange, store: Store) {
        val call = Call(ex, store, ex.requestURI.rawPath.removePrefix("/api/v1/").trim('/'))
        var status = 200
        var type = "application/json; charset=utf-8"
        val out: ByteArray = try {
            when (val result = synchronized(store) { routes.dispatch(call) }) {
                is Raw -> result.bytes.also { type = result.type }
                else -> gson.toJson(result ?: emptyMap<String, Any>()).toByteArray()
            }
        } catch (e: ApiError) {
            status = e.status
            gson.toJson(mapOf("error" to e.error, "message" to e.message)).toByteArray()
        } catch (e: Exception) {
            status = 500
            log("error on ${call.method} ${call.path}: $e")
            gson.toJson(mapOf("error" to "Server error", "message" to e.toString())).toByteArray()
        }
        log("${call.method} /${call.path} -> $status")
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (out.isEmpty()) -1 else out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }
}

/** Runs the stand-in alone: port from -Dedugram.backend.port (default: a free one). */
fun main() {
    EdugramBackend.start(Integer.getInteger("edugram.backend.port", 0))
    Thread.currentThread().join()
}

internal fun log(line: String) = println("[backend] $line")

internal val gson = GsonBuilder().disableHtmlEscaping().create()

class ApiError(val status: Int, val error: String, message: String = error) : RuntimeException(message)

internal fun fail(status: Int, error: String, message: String = error): Nothing = throw ApiError(status, error, message)

/** A non-JSON answer (stored file bytes). */
class Raw(val bytes: ByteArray, val type: String)

/** One request as the handlers read it. */
class Call(private val ex: HttpExchange, val store: Store, val path: String) {
    val method: String = ex.requestMethod
    var params: List<String> = emptyList()
    val bytes: ByteArray by lazy { ex.requestBody.readBytes() }
    val query: Map<String, String> by lazy { form(ex.requestURI.rawQuery) }
    val body: JsonObject by lazy {
        val text = String(bytes, Charsets.UTF_8).trim()
        when {
            text.startsWith("{") -> JsonParser.parseString(text).asJsonObject
            text.isEmpty() -> JsonObject()
            else -> JsonObject().apply { form(text).forEach { (k, v) -> addProperty(k, v) } }
        }
    }
    val lang: String get() = header("Accept-language")?.take(2)?.takeIf { it in store.seed.translations } ?: "en"
    val token: String? get() = header("Authorization")?.removePrefix("Bearer ")?.trim()
    val user: User? by lazy { token?.let { store.tokens[it] } }

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)?.takeIf { it.isNotBlank() }
    fun me(): User = user ?: fail(400, "Unauthorized", "Please log in again")
    fun id(i: Int): Int = params[i].toIntOrNull() ?: fail(404, "Not found")
    fun qInt(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
    fun <T> List<T>.paged(defaultSize: Int = 10): List<T> {
        val size = qInt("page_size", defaultSize).coerceAtLeast(1)
        return drop((qInt("page_number", 1).coerceAtLeast(1) - 1) * size).take(size)
    }
    fun item(value: String?) = value?.let { mapOf("value" to it, "translation" to store.translate(it, lang)) }

    private fun form(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
}

/** The route table: "{name}" in a path takes one segment, read in order with Call.id(i) / Call.params. */
class Routes {
    private class Route(val method: String, val path: Regex, val handle: Call.() -> Any?)
    private val table = mutableListOf<Route>()

    fun on(method: String, path: String, handle: Call.() -> Any?) {
        table += Route(method, Regex(path.replace(Regex("\\{[^}]+}"), "([^/]+)")), handle)
    }

    fun dispatch(call: Call): Any? {
        for (route in table) if (route.method == call.method) {
            val match = route.path.matchEntire(call.path) ?: continue
            call.params = match.groupValues.drop(1)
            return route.handle(call)
        }
        fail(404, "Not found", "No route for ${call.method} ${call.path}")
    }

    init {
        authRoutes()
        catalogRoutes()
        learningRoutes()
        cartRoutes()
        forumRoutes()
    }
}

internal fun ok(data: Any?, message: String = "Success"): Map<String, Any?> = mapOf("data" to data, "message" to message)

// JSON reading: obj.str("user", "email") walks nested objects.
internal fun JsonElement?.at(vararg keys: String): JsonElement? =
    keys.fold(this) { e, k -> if (e != null && e.isJsonObject) e.asJsonObject.get(k) else null }?.takeIf { !it.isJsonNull }

internal fun JsonElement?.str(vararg keys: String): String? = at(*keys)?.let { if (it.isJsonPrimitive) it.asString else null }
internal fun JsonElement?.int(vararg keys: String): Int? = str(*keys)?.toDoubleOrNull()?.toInt()
internal fun JsonElement?.list(vararg keys: String): List<JsonElement> =
    at(*keys)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()

// Server times are "yyyy-MM-dd HH:mm:ss +0000", the form Extensions.getUTCFormatter() parses.
private fun timeFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
internal fun fmt(millis: Long): String = timeFormat().format(Date(millis))
internal fun parseTime(text: String?): Long? = text?.let { runCatching { timeFormat().parse(it).time }.getOrNull() }
internal fun now() = System.currentTimeMillis()
