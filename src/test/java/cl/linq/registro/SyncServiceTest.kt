/*
 * Exercises the service that uploads pending marks. Marks are written straight into Room, and
 * startService gives the service branch 3 and an admin token. nextRound advances the main looper's
 * clock by 20 seconds, so any work posted within that span runs. The tests check what reaches the
 * server, what stays stored and when the service stops itself.
 */
package cl.linq.registro

import android.graphics.Bitmap
import android.os.Looper
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.db.AppDatabase
import cl.linq.registro.db.models.MarcacionRoom
import cl.linq.registro.miscs.PhotoUtils
import cl.linq.registro.services.SyncMarcacionesPendientesService
import cl.linq.registro.views.main.MainActivityV2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The foreground service that uploads the marks stored offline. */
@RunWith(RobolectricTestRunner::class)
class SyncServiceTest : AppTest() {

    /**
     * Each row gets a fixed date and, by default, a blank 64x48 bitmap that PhotoUtils encodes as
     * the photo.
     */
    private fun storeMark(direccion: String, password: String = EMPLOYEE_PASSWORD,
                          photo: String = PhotoUtils.bitmapToBase64(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))) = onBackground {
        AppDatabase.getDatabase(app).marcacionDao().setMarcacion(MarcacionRoom(
            direccion = direccion, user = EMPLOYEE, password = password, fecha = "2026-12-17T08:00:00.000", photo = photo))
    }

    private fun stored() = onBackground { AppDatabase.getDatabase(app).marcacionDao().getAll() }

    private fun startService(): SyncMarcacionesPendientesService {
        SharedHelper(app)["sucursal_id"] = 3
        DataStoreHelper(app).mToken = adminToken()
        return Robolectric.buildService(SyncMarcacionesPendientesService::class.java).create().startCommand(0, 1).get()
    }

    private fun nextRound() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

    /** Lets the database and the network answer for a second, for checks that nothing more happens. */
    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun pendingMarksGoUpWithTheirOwnDirectionThenTheServiceStops() {
        // Both rows are sent with their own direction and branch 3. The service is still running
        // after the uploads and stops itself only on the following round, when nothing is left.
        storeMark("E")
        storeMark("X")
        val service = startService()
        waitUntil("both uploads") { stored().isEmpty() }
        assertEquals(listOf("E", "X"), server.marks.map { it.direction }.sorted())
        assertEquals(listOf(3, 3), server.marks.map { it.office })
        assertFalse(shadowOf(service).isStoppedBySelf)
        nextRound()
        waitUntil("the service to stop") { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun offlineNothingIsSentAndTheMarksStay() {
        storeMark("X")
        setOnline(false)
        val service = startService()
        // Offline, a full round sends nothing, the row stays and the service keeps running.
        nextRound()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.marks.isEmpty())
        assertEquals(1, stored().size)
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun refusedAndUnreadableMarksStayWithoutHoldingBackTheOthers() {
        // One row is refused by the server and one has a photo whose base64 part is only "=". Only
        // the exit row is accepted, and the other two remain in their stored order.
        storeMark("E", password = "wrong")
        storeMark("E", photo = "data:image/jpeg;base64,=")
        storeMark("X")
        startService()
        waitUntil("the accepted upload") { stored().size == 2 }
        assertEquals(listOf("X"), server.marks.map { it.direction })
        assertEquals(listOf("wrong", EMPLOYEE_PASSWORD), stored().map { it.password })
    }

    @Test
    fun aSecondStartKeepsOneRoundOfChecksAndNoneRunOnceTheServiceIsDestroyed() {
        val service = startService()
        // A second start command with start id 2 must not add a second round of checks: after one
        // round, exactly one upload is seen.
        service.onStartCommand(null, 0, 2)
        settle()
        storeMark("E")
        nextRound()
        waitUntil("the upload") { stored().isEmpty() }
        settle()
        assertEquals(1, server.marks.size)

        // After onDestroy no scheduled check runs, so a mark stored now stays and the server count
        // doesn't change.
        service.onDestroy()
        storeMark("X")
        nextRound()
        settle()
        assertEquals(1, stored().size)
        assertEquals(1, server.marks.size)
    }

    @Test
    fun theTimeClockStartsTheSyncWhenMarksArePending() {
        storeMark("E")
        SharedHelper(app)["username"] = ADMIN
        SharedHelper(app)["sucursal_name"] = "Ánimas"
        // Opening the time clock with a pending row starts the sync service even though no token
        // is stored here.
        Robolectric.buildActivity(MainActivityV2::class.java).setup()
        waitUntil("the sync service") { shadowOf(app).peekNextStartedService() != null }
        assertEquals(SyncMarcacionesPendientesService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
