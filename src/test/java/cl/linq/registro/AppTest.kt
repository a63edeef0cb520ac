package cl.linq.registro

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cl.linq.registro.db.AppDatabase
import cl.linq.registro.stubs.AndroidKeyStoreProvider
import cl.linq.registro.stubs.HrPortalServer
import cl.linq.registro.stubs.ShadowRootBeer
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/**
 * Shared set-up of the app's tests: the keystore stand-in, the HR portal stand-in on a free
 * loopback port with the API setting pointed at it, and a fresh database for each test.
 */
abstract class AppTest {
    protected lateinit var server: HrPortalServer
    protected val app: AdpApplication get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startStandIns() {
        AndroidKeyStoreProvider.install()
        ShadowRootBeer.rooted = false
        server = HrPortalServer()
        System.setProperty("registro.api.url", server.url)
        System.setProperty("registro.api.qa.url", server.url)
    }

    @After
    fun stopStandIns() {
        server.close()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** The text of the app's most recent toast (CustomToastView), if any. */
    protected fun latestToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.messageToast)?.text?.toString()

    /** Room refuses the main thread, where tests run: database set-up and checks go through here. */
    protected fun <T> onBackground(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** Signs the administrator of the data file in, as the app does, and returns the token. */
    protected fun adminToken(): String {
        val request = Request.Builder().url(server.url + "api/v1/auth/admin/")
            .post("""{"username":"$ADMIN","password":"$ADMIN_PASSWORD"}""".toRequestBody("application/json".toMediaType()))
            .build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return JSONObject(body).getString("token")
    }

    /** Types into the sign-in screen's fields and taps its button. */
    protected fun signIn(activity: Activity, user: String, password: String) {
        activity.findViewById<EditText>(R.id.etUsername).setText(user)
        activity.findViewById<EditText>(R.id.etPassword).setText(password)
        activity.findViewById<View>(R.id.loginBtn).performClick()
    }

    companion object {
        const val ADMIN = "11111111-1"
        const val ADMIN_PASSWORD = "admin2024"
        const val EMPLOYEE = "12345678-5"
        const val EMPLOYEE_PASSWORD = "clave123"
    }

    /** Connects or disconnects the device's network. */
    protected fun setOnline(online: Boolean) {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(if (!online) null else ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Runs the main looper, letting background work land, until the condition holds. */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
