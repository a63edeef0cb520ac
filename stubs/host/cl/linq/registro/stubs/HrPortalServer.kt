/*
 * Stand-in for the HR portal's API server, which cannot be reached here: the four calls that
 * ApiService makes, on the JDK's HTTP server. Accounts and branches come from
 * stubs/hr-portal-data.json; admin logins issue tokens that the branch list and the mark upload
 * check; accepted marks are kept in memory. Tests start it on a free loopback port; main() runs it
 * on its own.
 */
package cl.linq.registro.stubs

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class HrPortalServer(dataFile: File = File("stubs/hr-portal-data.json"), port: Int = 0) : AutoCloseable {

    class Admin(val username: String, val password: String)

    class Employee(val rut: String, val email: String?, val dni: String?, val password: String) {
        /** An employee signs in with the RUT, the e-mail or the DNI. */
        fun isKnownAs(id: String) = id == rut || id == email || id == dni
    }

    class Branch(val id: Int, val nombre: String, val direccionCalle: String, val direccionNumero: String,
                 val rango: Int, val vigente: Boolean, val beacons: List<String>)

    class Data(val admins: List<Admin>, val employees: List<Employee>, val branches: List<Branch>)

    data class Mark(val rut: String, val direction: String, val office: Int, val photoSize: Int)

    private class Refusal(val status: Int, val body: Map<String, String>) : Exception()

    private val gson = Gson()
    private val data: Data = dataFile.reader(Charsets.UTF_8).use { gson.fromJson(it, Data::class.java) }
    private val tokens = ConcurrentHashMap.newKeySet<String>()
    val marks: MutableList<Mark> = CopyOnWriteArrayList()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("/api/v1/auth/admin/", "POST") { exchange ->
            val credentials = readCredentials(exchange)
            if (data.admins.none { it.username == credentials.first && it.password == credentials.second }) {
                throw Refusal(400, mapOf("msg" to "Credenciales inválidas"))
            }
            200 to mapOf("token" to issueToken())
        }
        route("/api/v1/auth/employee/", "POST") { exchange ->
            val credentials = readCredentials(exchange)
            findEmployee(credentials.first, credentials.second)
            200 to mapOf("token" to issueToken())
        }
        route("/api/v1/branches/", "GET") { exchange ->
            checkToken(exchange)
            200 to data.branches
        }
        route("/api/v1/marks/", "POST") { exchange ->
            checkToken(exchange)
            val parts = readMultipart(exchange)
            val text = { name: String -> parts[name]?.toString(Charsets.UTF_8)?.trim().orEmpty() }
            val employee = findEmployee(text("rut"), text("password"))
            val direction = text("direction")
            if (direction != "E" && direction != "X") throw Refusal(400, mapOf("msg" to "Tipo de marcación inválido"))
            val office = text("office").toIntOrNull()
            if (data.branches.none { it.id == office && it.vigente }) throw Refusal(400, mapOf("msg" to "Sucursal desconocida"))
            val photo = parts["photo"] ?: ByteArray(0)
            if (!isJpeg(photo)) throw Refusal(400, mapOf("msg" to "La foto debe ser una imagen JPEG"))
            val mark = Mark(employee.rut, direction, office!!, photo.size)
            marks.add(mark)
            println("HR portal stand-in: mark accepted $mark")
            201 to mapOf("msg" to "Marcación registrada", "id" to marks.size.toString())
        }
        server.start()
    }

    private fun route(path: String, method: String, handler: (HttpExchange) -> Pair<Int, Any>) {
        server.createContext(path) { exchange ->
            val (status, body) = try {
                if (exchange.requestMethod != method) throw Refusal(405, mapOf("msg" to "Método no permitido"))
                handler(exchange)
            } catch (refusal: Refusal) {
                refusal.status to refusal.body
            } catch (e: Exception) {
                500 to mapOf("msg" to "Error interno: ${e.message}")
            }
            val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private fun readCredentials(exchange: HttpExchange): Pair<String, String> {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val fields = try {
            gson.fromJson(body, Map::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        val username = fields?.get("username") as? String
        val password = fields?.get("password") as? String
        if (username.isNullOrBlank() || password.isNullOrBlank()) {
            throw Refusal(400, mapOf("msg" to "Debe indicar usuario y contraseña"))
        }
        return username to password
    }

    private fun findEmployee(id: String, password: String): Employee =
        data.employees.firstOrNull { it.isKnownAs(id) && it.password == password }
            ?: throw Refusal(400, mapOf("password" to "RUT o contraseña incorrectos"))

    private fun issueToken(): String = UUID.randomUUID().toString().replace("-", "").also { tokens.add(it) }

    private fun checkToken(exchange: HttpExchange) {
        val header = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        if (!header.startsWith("Token ") || header.removePrefix("Token ") !in tokens) {
            throw Refusal(401, mapOf("msg" to "Token inválido"))
        }
    }

    private fun isJpeg(bytes: ByteArray) = bytes.size > 3 &&
        bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() && bytes[2] == 0xFF.toByte()

    /** Splits a multipart/form-data body into its parts' contents by name. */
    private fun readMultipart(exchange: HttpExchange): Map<String, ByteArray> {
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = Regex("boundary=\"?([^\";]+)").find(contentType)?.groupValues?.get(1)
            ?: throw Refusal(400, mapOf("msg" to "Se esperaba multipart/form-data"))
        val body = exchange.requestBody.readBytes()
        val delimiter = "--$boundary".toByteArray()
        val headerEnd = "\r\n\r\n".toByteArray()
        val parts = HashMap<String, ByteArray>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val partStart = start + delimiter.size + 2
            val next = indexOf(body, delimiter, partStart)
            if (next < 0) break
            val part = body.copyOfRange(partStart, next - 2)
            val split = indexOf(part, headerEnd, 0)
            if (split >= 0) {
                val headers = String(part, 0, split, Charsets.UTF_8)
                Regex("name=\"([^\"]*)\"").find(headers)?.let {
                    parts[it.groupValues[1]] = part.copyOfRange(split + headerEnd.size, part.size)
                }
            }
            start = next
        }
        return parts
    }

    private fun indexOf(haystack: ByteArray, needle: ByteArray, from: Int): Int {
        outer@ for (i in from..haystack.size - needle.size) {
            for (j in needle.indices) if (haystack[i + j] != needle[j]) continue@outer
            return i
        }
        return -1
    }

    override fun close() = server.stop(0)
}

fun main(args: Array<String>) {
    val server = HrPortalServer(port = args.firstOrNull()?.toInt() ?: 8080)
    println("HR portal stand-in listening at ${server.url} (Ctrl+C to stop)")
}
