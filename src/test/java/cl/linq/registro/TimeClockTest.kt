/*
 * Drives MainActivityV2 as the time clock. openTimeClock stores the admin session and, by default,
 * branch Nogales with id 4 before building the activity. openSettings opens the settings dialog,
 * taps one of its actions and waits for the dialog to close. The tests follow each action into the
 * branch list, the admin sign-in, the tour or the sync service, and check the stored data each
 * path clears.
 */
package cl.linq.registro

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.db.AppDatabase
import cl.linq.registro.db.models.MarcacionRoom
import cl.linq.registro.services.SyncMarcacionesPendientesService
import cl.linq.registro.views.branch.BranchListFragment
import cl.linq.registro.views.main.MainActivityV2
import cl.linq.registro.views.tour.TourActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The time clock and its settings dialog, in MainActivityV2 as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class TimeClockTest : AppTest() {

    /**
     * With branch null, neither the name nor the id is stored, which is the case that sends the
     * app back to the tour.
     */
    private fun openTimeClock(branch: String? = "Nogales"): MainActivityV2 {
        SharedHelper(app)["username"] = ADMIN
        if (branch != null) {
            SharedHelper(app)["sucursal_name"] = branch
            SharedHelper(app)["sucursal_id"] = 4
        }
        DataStoreHelper(app).mToken = adminToken()
        return Robolectric.buildActivity(MainActivityV2::class.java).setup().get()
    }

    /**
     * The second wait ends once the latest dialog is no longer showing, so callers continue from
     * the screen the action leads to.
     */
    private fun openSettings(activity: MainActivityV2, action: Int) {
        activity.findViewById<View>(R.id.ivSettings).performClick()
        waitUntil("the settings dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(action).performClick()
        waitUntil("the dialog's action") { ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    @Test
    fun showsTheStoredBranchAndNextNeedsTheCamera() {
        // The controller is built before the preferences are written; only setup creates the
        // activity, so it reads the branch written just before.
        val controller = Robolectric.buildActivity(MainActivityV2::class.java)
        SharedHelper(app)["username"] = ADMIN
        SharedHelper(app)["sucursal_name"] = "Nogales"
        val activity = controller.setup().get()
        assertEquals(app.getString(R.string.branch_name, "Nogales"), activity.findViewById<TextView>(R.id.tvOffice).text.toString())
        // Without the camera permission, Next stays disabled.
        assertFalse(activity.findViewById<View>(R.id.btnNext).isEnabled)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Pausing and resuming makes the activity check the permission again, which enables Next.
        controller.pause().resume()
        val next = activity.findViewById<View>(R.id.btnNext)
        assertTrue(next.isEnabled)
        next.performClick()
        waitUntil("the employee sign-in") { activity.findViewById<TextView>(R.id.tv_type_login) != null }
        assertEquals(app.getString(R.string.user_login), activity.findViewById<TextView>(R.id.tv_type_login).text.toString())
    }

    @Test
    fun withoutBranchStoredDataIsClearedAndTheTourOpens() {
        // openTimeClock still writes the username and token first, so null here proves they were
        // removed.
        val activity = openTimeClock(branch = null)
        assertNull(SharedHelper(app).getString("username"))
        assertNull(DataStoreHelper(app).mToken)
        assertEquals(TourActivityV2::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun settingsChangeBranchOpensTheBranchList() {
        val activity = openTimeClock()
        openSettings(activity, R.id.changeBranchTv)
        waitUntil("the branch list") { activity.findViewById<View>(R.id.llOffices)?.visibility == View.VISIBLE }
        // The branch list replaces the time clock in main_container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is BranchListFragment)
    }

    @Test
    fun settingsLogoutAsksTheAdminThenClearsAndOpensTheTour() {
        val activity = openTimeClock()
        openSettings(activity, R.id.logoutTv)
        waitUntil("the admin sign-in") { activity.findViewById<View>(R.id.loginBtn) != null }
        // The admin's credentials confirm the logout; the branch name is then cleared and the
        // activity finishes into the tour.
        signIn(activity, ADMIN, ADMIN_PASSWORD)
        waitUntil("the tour") { activity.isFinishing }
        assertNull(SharedHelper(app).getString("sucursal_name"))
        assertEquals(TourActivityV2::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun settingsUpdateMarksOfflineSaysTheyArePending() {
        val activity = openTimeClock()
        setOnline(false)
        openSettings(activity, R.id.updateMarkTv)
        // Offline, the update stops at the pending toast and never asks for the admin.
        assertEquals(app.getString(R.string.sync_pendiente), latestToast())
        assertNull(activity.findViewById<View>(R.id.loginBtn))
    }

    @Test
    fun settingsUpdateMarksOnlineAsksTheAdminThenStartsTheSync() {
        // The camera prompt is answered first, as the tablet's modal prompt would be.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = openTimeClock()
        onBackground { AppDatabase.getDatabase(app).marcacionDao().setMarcacion(MarcacionRoom(direccion = "E", user = EMPLOYEE)) }
        // Services started while the activity opened are cleared, so the wait below succeeds only
        // on a start caused by the update and sign-in.
        shadowOf(app).clearStartedServices()
        openSettings(activity, R.id.updateMarkTv)
        waitUntil("the admin sign-in") { activity.findViewById<View>(R.id.loginBtn) != null }
        signIn(activity, ADMIN, ADMIN_PASSWORD)
        waitUntil("the sync service") { shadowOf(app).peekNextStartedService() != null }
        assertEquals(SyncMarcacionesPendientesService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    @Test
    fun updateMarksWithNotificationsRefusedLeavesTheAdminSignIn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = openTimeClock()
        openSettings(activity, R.id.updateMarkTv)
        waitUntil("the admin sign-in") { activity.findViewById<View>(R.id.loginBtn) != null }
        // Tapping update asked for notifications alone; the request is answered as denied by
        // calling the result callback directly.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // A denial closes the admin sign-in and shows the permission_denied toast.
        waitUntil("the time clock") { activity.findViewById<View>(R.id.loginBtn) == null }
        assertEquals(app.getString(R.string.permission_denied), latestToast())
    }
}
