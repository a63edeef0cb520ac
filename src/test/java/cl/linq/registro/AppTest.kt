package cl.linq.registro

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cl.linq.registro.db.AppDatabase
import cl.linq.registro.stubs.AndroidKeyStoreProvider
import cl.linq.registro.stubs.HrPortalServer
import cl.linq.registro.stubs.ShadowRootBeer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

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
