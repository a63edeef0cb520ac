/*
 * Drives the employee side of the time clock from start to finish. employeeSignIn stores an admin
 * session for branch 3 and taps Next, and markExit signs an employee in, chooses exit and takes a
 * photo. The tests then check the server's record, the refusal toast, or the row kept in Room when
 * offline. The last test checks the Room model conversion on its own, with no screens.
 */
package cl.linq.registro

import android.Manifest
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.EditText
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.data.models.CoordenadasMarcacion
import cl.linq.registro.data.models.Marcacion
import cl.linq.registro.db.AppDatabase
import cl.linq.registro.db.models.MarcacionRoom
import cl.linq.registro.stubs.HrPortalServer
import cl.linq.registro.views.main.MainActivityV2
import cl.linq.registro.views.markAttendance.MarkAttendanceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Employee sign-in and mark attendance, reached from the time clock as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class MarkAttendanceTest : AppTest() {

    /**
     * Next is enabled only with the camera granted, so the grant comes before the activity is
     * built. The wait ends once the sign-in form's loginBtn is in the view tree.
     */
    private fun employeeSignIn(): MainActivityV2 {
        SharedHelper(app)["username"] = ADMIN
        SharedHelper(app)["sucursal_name"] = "Ánimas"
        SharedHelper(app)["sucursal_id"] = 3
        DataStoreHelper(app).mToken = adminToken()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivityV2::class.java).setup().get()
        activity.findViewById<View>(R.id.btnNext).performClick()
        waitUntil("the employee sign-in") { activity.findViewById<View>(R.id.loginBtn) != null }
        return activity
    }

    /**
     * Idling the main looper lets the camera bind and the viewfinder show; a capture before
     * binding reports an error instead of saving a frame.
     */
    private fun markExit(password: String): MainActivityV2 {
        val activity = employeeSignIn()
        signIn(activity, EMPLOYEE, password)
        waitUntil("the mark screen") { activity.findViewById<View>(R.id.layoutOutputRb) != null }
        activity.findViewById<View>(R.id.layoutOutputRb).performClick()
        activity.findViewById<View>(R.id.nextBtn).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.viewFinder).visibility)
        activity.findViewById<View>(R.id.btnCapture).performClick()
        return activity
    }

    private fun succeeded(activity: MainActivityV2) =
        activity.findViewById<View>(R.id.success_content).visibility == View.VISIBLE

    @Test
    fun employeeSignInRejectsEmptyFieldsThenPassesTheCredentialsOn() {
        val activity = employeeSignIn()
        signIn(activity, "", "")
        // Empty fields stop at the RUT field's error, and no mark fragment is added.
        assertEquals(app.getString(R.string.debe_rut), activity.findViewById<EditText>(R.id.etUsername).error)
        assertNull(activity.supportFragmentManager.findFragmentByTag("MarkAttendanceFragment"))

        // The spaces around the RUT are trimmed before it reaches the fragment's arguments; the
        // password is passed on unchanged.
        signIn(activity, " $EMPLOYEE ", EMPLOYEE_PASSWORD)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("MarkAttendanceFragment") as MarkAttendanceFragment
        assertEquals(EMPLOYEE, fragment.requireArguments().getString("user"))
        assertEquals(EMPLOYEE_PASSWORD, fragment.requireArguments().getString("pass"))
    }

    @Test
    fun onlineExitMarkReachesTheServer() {
        val activity = markExit(EMPLOYEE_PASSWORD)
        waitUntil("the success panel") { succeeded(activity) }
        assertEquals(1, server.marks.size)
        val mark = server.marks[0]
        // Exit is sent as "X" and the office as the stored branch id 3. The photo size is copied
        // from the received mark so only the other fields are compared, and the next line checks
        // that it isn't empty.
        assertEquals(HrPortalServer.Mark(EMPLOYEE, "X", 3, mark.photoSize), mark)
        assertTrue(mark.photoSize > 0)
        assertNull(latestToast())
    }

    @Test
    fun serverRefusalShowsTheServersMessage() {
        val activity = markExit("wrong")
        waitUntil("the refusal") { latestToast() != null }
        // The toast shows the server's own message text, and nothing is recorded or shown as done.
        assertEquals("RUT o contraseña incorrectos", latestToast())
        assertTrue(server.marks.isEmpty())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.success_content).visibility)
    }

    @Test
    fun offlineMarkIsKeptInRoomWithItsDirection() {
        setOnline(false)
        val activity = markExit(EMPLOYEE_PASSWORD)
        waitUntil("the success panel") { succeeded(activity) }
        assertTrue(server.marks.isEmpty())
        // single() fails unless exactly one row was kept. That row holds the exit code "X", the
        // employee's credentials and the photo as a base64 data URI.
        val stored = onBackground { AppDatabase.getDatabase(app).marcacionDao().getAll() }.single()
        assertEquals("X", stored.direccion)
        assertEquals(EMPLOYEE, stored.user)
        assertEquals(EMPLOYEE_PASSWORD, stored.password)
        assertTrue(stored.fecha.isNotEmpty())
        val bytes = Base64.decode(stored.photo.substringAfter("base64,"), Base64.DEFAULT)
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The capture's file Uri has no MediaStore orientation row: scaled to 640x480, not turned.
        assertEquals(640 to 480, photo.width to photo.height)
    }

    @Test
    fun roomConversionKeepsDirectionAndCoordinatesBothWays() {
        // Each direction maps to its one-letter Room code and back (Entrada E, Salida X, Otro O),
        // with the coordinates split into latitud and longitud.
        for ((direccion, code) in listOf(Marcacion.Direccion.Entrada to "E", Marcacion.Direccion.Salida to "X", Marcacion.Direccion.Otro to "O")) {
            val marcacion = Marcacion().apply {
                this.direccion = direccion
                coordenadas = CoordenadasMarcacion(-33.45, -70.66)
                user = EMPLOYEE
            }
            val room = MarcacionRoom.convertToMarcacionRoom(marcacion, "aa", "bb")
            assertEquals(code, room.direccion)
            assertEquals(-33.45, room.latitud!!, 0.0)
            assertEquals(-70.66, room.longitud, 0.0)
            val back = MarcacionRoom.convertToMarcacion(room)
            assertEquals(direccion, back.direccion)
            assertEquals(CoordenadasMarcacion(-33.45, -70.66), back.coordenadas)
            assertEquals(EMPLOYEE, back.user)
        }
        // An unknown code such as "?" reads back as Otro, and a null latitud gives coordinates
        // (0.0, 0.0).
        assertEquals(Marcacion.Direccion.Otro, MarcacionRoom.convertToMarcacion(MarcacionRoom(direccion = "?")).direccion)
        assertEquals(CoordenadasMarcacion(0.0, 0.0), MarcacionRoom.convertToMarcacion(MarcacionRoom(latitud = null)).coordenadas)
    }
}
