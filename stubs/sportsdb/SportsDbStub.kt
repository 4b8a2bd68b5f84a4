// Stand-in for the sports web API that the app reads (its real host can't be reached here): a small
// local HTTP server that answers each endpoint the app calls from data.json beside this file, by
// filtering that data, and serves a plain placeholder PNG for every image address it hands out.
package stubs.sportsdb

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import javax.imageio.ImageIO
import kotlin.concurrent.thread

object SportsDbStub {
    const val API = "/api/v1/json/1/"
    private val data = Gson().fromJson(File("stubs/sportsdb/data.json").readText(), JsonObject::class.java)

    /** The base address the app's setting points at; the server starts on a free port once. */
    val baseUrl: String by lazy {
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // Each request gets its own thread, so that a slow or dropped client holds up no other.
        thread(isDaemon = true) {
            while (true) server.accept().let { socket -> thread(isDaemon = true) { socket.use { answer(it) } } }
        }
        "http://127.0.0.1:${server.localPort}"
    }

    private fun answer(socket: Socket) {
        val input = socket.getInputStream().bufferedReader()
        // The request line is "GET target HTTP/1.1"; the JVM's HTTP client sends a space in a query
        // as it is, where Android's encodes it, so the target runs to the last space.
        val target = input.readLine().substringAfter(' ').substringBeforeLast(' ')
        while (!input.readLine().isNullOrEmpty()) continue
        val path = target.substringBefore("?")
        val query = target.substringAfter("?", "").split("&").map { it.split("=", limit = 2) }
            .associate { it[0] to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        val (type, body) = if (path.startsWith("/images/")) "image/png" to image(path)
        else "application/json" to endpoint(path.removePrefix(API), query).toByteArray()
        val status = if (body.isEmpty()) "404 Not Found" else "200 OK"
        socket.getOutputStream().write(("HTTP/1.1 $status\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\n" +
            "Connection: close\r\n\r\n").toByteArray() + body)
    }

    private fun endpoint(name: String, query: Map<String, String>): String {
        val id = query["id"]
        return when (name) {
            "eventspastleague.php" -> list("events", "events") { it.has("idLeague", id) && it.played() }
            "eventsnextleague.php" -> list("events", "events") { it.has("idLeague", id) && !it.played() }
            "lookupevent.php" -> list("events", "events") { it.has("idEvent", id) }
            "searchevents.php" -> list("events", "event") { it.contains("strEvent", query["e"]) }
            "search_all_teams.php" -> list("teams", "teams") { it.has("strLeague", query["l"]) }
            "lookupteam.php" -> list("teams", "teams") { it.has("idTeam", id) }
            "searchteams.php" -> list("teams", "teams") { it.contains("strTeam", query["t"]) }
            "lookup_all_players.php" -> list("players", "player") { it.has("idTeam", id) }
            "lookupplayer.php" -> list("players", "players") { it.has("idPlayer", id) }
            else -> ""
        }
    }

    /** The rows of one part of data.json that match, under the key the endpoint answers with; null when none do. */
    private fun list(part: String, key: String, matches: (JsonObject) -> Boolean): String {
        val found = JsonArray()
        data.getAsJsonArray(part).map { it.asJsonObject }.filter(matches).forEach { found.add(it) }
        val answer = JsonObject()
        answer.add(key, if (found.size() == 0) JsonNull.INSTANCE else found)
        return answer.toString().replace("{base}", baseUrl)
    }

    private fun JsonObject.text(field: String) = get(field)?.takeUnless { it.isJsonNull }?.asString

    private fun JsonObject.has(field: String, value: String?) = value != null && text(field) == value

    private fun JsonObject.contains(field: String, value: String?) =
        !value.isNullOrEmpty() && text(field)?.contains(value!!, ignoreCase = true) == true

    private fun JsonObject.played() = text("intHomeScore") != null

    /** One solid square whose colour follows the address, so that images tell apart. */
    private fun image(path: String): ByteArray {
        val picture = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val graphics = picture.createGraphics()
        graphics.color = Color(path.hashCode() and 0x7f7f7f)
        graphics.fillRect(0, 0, 64, 64)
        val png = ByteArrayOutputStream()
        ImageIO.write(picture, "png", png)
        return png.toByteArray()
    }
}
