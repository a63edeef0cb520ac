/*
 * Robolectric tests that drive LoginActivityV2 with real clicks against the HR portal server
 * AppTest starts, then check the screen, toasts and stored settings. Each test builds its own
 * activity and signs in through AppTest.signIn. It uses waitUntil to let network replies reach the
 * main looper before asserting anything.
 */
package cl.linq.registro

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.stubs.HrPortalServer
import cl.linq.registro.views.customView.CustomDropdownView
import cl.linq.registro.views.login.LoginActivityV2
import cl.linq.registro.views.main.MainActivityV2
import cl.linq.registro.views.recover_password.RecoverPasswordActivity
import cl.linq.registro.views.tour.TourActivityV2
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Admin sign-in, branch selection and password recovery, from LoginActivityV2. */
@RunWith(RobolectricTestRunner::class)
class AdminSignInTest : AppTest() {

    /**
     * setup() takes the activity through create, start and resume, so its views exist when this
     * returns.
     */
    private fun openSignIn() = Robolectric.buildActivity(LoginActivityV2::class.java).setup().get()

    /**
     * Reports false while the branch section has not been inflated and findViewById returns null.
     */
    private fun branchesShown(activity: LoginActivityV2) =
        activity.findViewById<View>(R.id.llOffices)?.visibility == View.VISIBLE

    @Test
    fun emptyFieldsShowTheirErrors() {
        val activity = openSignIn()
        // With nothing typed, both fields get their error from one click, so validation does not
        // stop at the first empty field.
        activity.findViewById<View>(R.id.loginBtn).performClick()
        assertEquals(app.getString(R.string.debe_rut), activity.findViewById<EditText>(R.id.etUsername).error)
        assertEquals(app.getString(R.string.debe_pass), activity.findViewById<EditText>(R.id.etPassword).error)
    }

    @Test
    fun wrongPasswordShowsInvalidCredentials() {
        val activity = openSignIn()
        signIn(activity, ADMIN, "wrong")
        // The toast appears only after the reply is delivered, so the test waits instead of
        // asserting straight away.
        waitUntil("the refusal") { latestToast() != null }
        assertEquals(app.getString(R.string.invalid_credentials), latestToast())
        assertNull(DataStoreHelper(app).mToken)
        assertFalse(branchesShown(activity))
    }

    @Test
    fun signInKeepsTokenAndShowsBranchesSortedWithFirstSelected() {
        val activity = openSignIn()
        signIn(activity, ADMIN, ADMIN_PASSWORD)
        waitUntil("the branch list") { branchesShown(activity) }

        val token = DataStoreHelper(app).mToken!!
        // The token decrypts back to its value, yet no raw value in the store equals it, which
        // shows it is not kept in clear.
        assertFalse(app.getSharedPreferences("registro_datastore", 0).all.values.contains(token))
        assertEquals(ADMIN, SharedHelper(app).getString("username"))
        val list = activity.findViewById<CustomDropdownView>(R.id.branchDropView).itemAutocomplete
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // Accented names sort beside their base letters: Ánimas comes first and Ñuñoa right after
        // Nogales. A plain code-point sort would put both after Oficina Central.
        assertEquals(listOf("Ánimas", "Bodega Cerrada", "Nogales", "Ñuñoa", "Oficina Central"), names)
        // The first item, Ánimas, is preselected, and its id, 3, is saved along with its name.
        assertEquals(3, SharedHelper(app).getInt("sucursal_id"))
        assertEquals("Ánimas", SharedHelper(app).getString("sucursal_name"))

        // With a branch saved, TourActivityV2 goes straight on to MainActivityV2.
        val tour = Robolectric.buildActivity(TourActivityV2::class.java).setup().get()
        assertEquals(MainActivityV2::class.java.name, shadowOf(tour).nextStartedActivity.component?.className)
    }

    @Test
    fun pickingABranchSavesItAndNextOpensTheTimeClock() {
        val activity = openSignIn()
        signIn(activity, ADMIN, ADMIN_PASSWORD)
        waitUntil("the branch list") { branchesShown(activity) }
        val list = activity.findViewById<CustomDropdownView>(R.id.branchDropView).itemAutocomplete
        // Position 3 of the sorted list is Ñuñoa, whose id is 1.
        list.onItemClickListener.onItemClick(null, list, 3, 3)
        assertEquals(1, SharedHelper(app).getInt("sucursal_id"))
        assertEquals("Ñuñoa", SharedHelper(app).getString("sucursal_name"))

        activity.findViewById<View>(R.id.nextBtn).performClick()
        // tvOffice exists only once the time clock is showing, so its presence marks the switch.
        waitUntil("the time clock") { activity.findViewById<TextView>(R.id.tvOffice) != null }
        assertEquals(app.getString(R.string.branch_name, "Ñuñoa"), activity.findViewById<TextView>(R.id.tvOffice).text.toString())
    }

    @Test
    fun noBranchesAtAllSaysSo() {
        // Replaces the server with one whose data has the admin but no branches. The property must
        // point at it before sign-in builds its client.
        server.close()
        val data = File.createTempFile("hr-portal", ".json").apply {
            writeText("""{"admins":[{"username":"$ADMIN","password":"$ADMIN_PASSWORD"}],"employees":[],"branches":[]}""")
        }
        server = HrPortalServer(data)
        System.setProperty("registro.api.url", server.url)
        val activity = openSignIn()
        signIn(activity, ADMIN, ADMIN_PASSWORD)
        waitUntil("the empty answer") { latestToast() != null }
        // This message is a literal text, not a string resource.
        assertEquals("Sin sucursales disponibles", latestToast())
        assertFalse(branchesShown(activity))
    }

    @Test
    fun recoverPasswordTextOpensTheRecoveryPage() {
        val activity = openSignIn()
        activity.findViewById<View>(R.id.recover_password_text).performClick()
        // Robolectric records started intents without launching them, so the test builds the
        // recovery activity from that intent itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RecoverPasswordActivity::class.java.name, intent.component?.className)
        val recovery = Robolectric.buildActivity(RecoverPasswordActivity::class.java, intent).setup().get()
        assertEquals("https://hr-portal.example/es/password/recover/",
            shadowOf(recovery.findViewById<WebView>(R.id.recoverPassword)).lastLoadedUrl)
    }
}
