/*
 * Tests AuthPresenter's login and validAdmin callbacks, DataManager's extraction of error text,
 * and the Authorization header it sends. A RecordingView fragment, attached to a real
 * LoginActivityV2, logs each callback as a string. The answer helper clears the log, runs one call
 * and waits for exactly one event. To control the HTTP status, tests point the API property at a
 * local JDK HttpServer that replies with the status and body held in fields and records the header
 * it received.
 */
package cl.linq.registro

import androidx.fragment.app.Fragment
import cl.linq.registro.data.DataManager
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.views.auth.AuthPresenter
import cl.linq.registro.views.auth.AuthView
import cl.linq.registro.views.login.LoginActivityV2
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException

/** AuthPresenter.login, and what the presenters rest on: error mapping and the token header. */
@RunWith(RobolectricTestRunner::class)
class AuthPresenterTest : AppTest() {

    /**
     * Each callback becomes a string, either the success name or the error message itself, so a
     * test compares a single entry.
     */
    class RecordingView : Fragment(), AuthView {
        val events = mutableListOf<String>()
        override fun loginAdminOk() { events.add("loginAdminOk") }
        override fun loginOk() { events.add("loginOk") }
        override fun loginError(msg: String) { events.add(msg) }
    }

    /** Answers every request with a fixed status and body, and keeps the last Authorization header. */
    private var status = 200
    private var body = "{}"
    private var lastAuthorization: String? = null
    /**
     * Port 0 lets the system pick a free loopback port. JUnit builds a new test instance per test,
     * so each test gets its own server.
     */
    private val responder = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            lastAuthorization = exchange.requestHeaders.getFirst("Authorization")
            // The fields are read on every request, so a test can change the status or body
            // between calls without restarting the server.
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * Stops with no delay after each test, freeing the port.
     */
    @After
    fun stopResponder() = responder.stop(0)

    /**
     * Overrides the address AppTest set, so only clients built after this call reach the local
     * server.
     */
    private fun useResponder() = System.setProperty("registro.api.url", "http://127.0.0.1:${responder.address.port}/")

    private fun attachedPresenter(): Pair<AuthPresenter, RecordingView> {
        val view = RecordingView()
        // The fragment needs a host activity; commitNow attaches it synchronously, before the
        // presenter uses it.
        Robolectric.buildActivity(LoginActivityV2::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(view, "recording").commitNow()
        return AuthPresenter().apply { attachView(view) } to view
    }

    private fun credentials(user: String, password: String) = hashMapOf("username" to user, "password" to password)

    private fun AuthPresenter.answer(view: RecordingView, call: AuthPresenter.() -> Unit): String {
        view.events.clear()
        call()
        waitUntil("the presenter's answer") { view.events.isNotEmpty() }
        // single() fails if the presenter reported more than once, for example both success and
        // error.
        return view.events.single()
    }

    @Test
    fun employeeLoginAgainstTheStandIn() {
        val (presenter, view) = attachedPresenter()
        // A wrong employee password yields the HTTP reason phrase rather than a resource string.
        assertEquals("loginOk", presenter.answer(view) { login(credentials(EMPLOYEE, EMPLOYEE_PASSWORD)) })
        assertEquals("Bad Request", presenter.answer(view) { login(credentials(EMPLOYEE, "wrong")) })
    }

    @Test
    fun eachStatusMapsToItsMessage() {
        useResponder()
        val (presenter, view) = attachedPresenter()
        // Each pair holds the employee-login message and then the admin-validation message. For
        // 400, login gives the reason phrase while validAdmin gives invalid_credentials. For 503,
        // both give "Unknown error: 503".
        val expected = mapOf(
            400 to ("Bad Request" to app.getString(R.string.invalid_credentials)),
            401 to (app.getString(R.string.login_error) to app.getString(R.string.login_error)),
            500 to ("Internal Server Error" to app.getString(R.string.error_default)),
            503 to ("Unknown error: 503" to "Unknown error: 503"))
        for ((code, messages) in expected) {
            status = code
            assertEquals(messages.first, presenter.answer(view) { login(credentials("a", "b")) })
            assertEquals(messages.second, presenter.answer(view) { validAdmin(credentials("a", "b")) })
        }
        // With the server stopped the connection itself fails, and login reports "Unknown error"
        // without a code.
        responder.stop(0)
        assertEquals("Unknown error", presenter.answer(view) { login(credentials("a", "b")) })
    }

    @Test
    fun errorBodiesGiveTheServersMessage() {
        val dataManager = DataManager(app)
        fun error(json: String) = dataManager.getError(HttpException(Response.error<Any>(400, json.toResponseBody())))
        // These cases show the precedence msg over rut over password. An email list yields its
        // entry, and an empty object yields "Error".
        assertEquals("m", error("""{"password":"p","rut":"r","msg":"m"}"""))
        assertEquals("r", error("""{"password":"p","rut":"r"}"""))
        assertEquals("p", error("""{"password":"p"}"""))
        assertEquals("invalida", error("""{"email":["invalida"]}"""))
        assertEquals("Error", error("{}"))
        val generic = "Ocurrio un error, intentelo más tarde"
        // A detail that is not a list, a body that is not JSON and an exception that is not HTTP
        // all fall back to the generic text.
        assertEquals(generic, error("""{"detail":"no es lista"}"""))
        assertEquals(generic, error("<html>Bad Gateway</html>"))
        assertEquals(generic, dataManager.getError(RuntimeException("timeout")))
    }

    @Test
    fun callsCarryTheStoredTokenAsAuthorization() {
        useResponder()
        body = "[]"
        // Stored encrypted through DataStoreHelper; the header adds the "Token " prefix.
        DataStoreHelper(app).mToken = "abc"
        DataManager(app).getSucursales().subscribe()
        waitUntil("the request") { lastAuthorization != null }
        assertEquals("Token abc", lastAuthorization)

        lastAuthorization = null
        DataStoreHelper(app).mToken = null
        // With no encrypted token, the plain value under token_auth is used. The final assertion
        // shows that it is also copied into the encrypted store.
        SharedHelper(app)["token_auth"] = "legacy"
        DataManager(app).getSucursales().subscribe()
        waitUntil("the request") { lastAuthorization != null }
        assertEquals("Token legacy", lastAuthorization)
        assertEquals("legacy", DataStoreHelper(app).mToken)
    }
}
