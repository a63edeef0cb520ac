/*
 * Checks where the launcher entry leads: the tour activity that the launcher intent resolves to,
 * and what it starts next with no token, with a stored token or on a rooted device, plus the two
 * screens shown for a compromised device. launchFromLauncher resolves the launcher intent and
 * builds the activity it names. Each test then reads Robolectric's record of started activities,
 * which hands out each started intent only once.
 */
package cl.linq.registro

import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.stubs.ShadowRootBeer
import cl.linq.registro.views.compromised.DeviceCompromised
import cl.linq.registro.views.compromised.RootedDevice
import cl.linq.registro.views.login.LoginActivityV2
import cl.linq.registro.views.main.MainActivityV2
import cl.linq.registro.views.tour.TourActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppTest() {

    /**
     * The rule launches RootedDevice before each test in this class, so
     * rootedDeviceScreenShowsItsTexts can query its Compose content without building it first.
     */
    @get:Rule
    val composeRule = createAndroidComposeRule<RootedDevice>()

    private fun launchFromLauncher(): TourActivityV2 {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test if no activity, or more than one, answers the launcher intent.
        val resolved = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        assertEquals(TourActivityV2::class.java.name, resolved)
        return Robolectric.buildActivity(TourActivityV2::class.java, launcher).setup().get()
    }

    @Test
    fun withoutTokenTheLoginButtonOpensAdminSignIn() {
        val tour = launchFromLauncher()
        // nextStartedActivity removes the intent it returns, so null here means the tour starts
        // nothing until the button is tapped.
        assertEquals(null, shadowOf(tour).nextStartedActivity)
        tour.findViewById<TextView>(R.id.LoginBtn).performClick()
        assertEquals(LoginActivityV2::class.java.name, shadowOf(tour).nextStartedActivity.component?.className)
        assertTrue(tour.isFinishing)
    }

    @Test
    fun storedTokenOpensTheTimeClock() {
        DataStoreHelper(app).mToken = "stored-token"
        val tour = launchFromLauncher()
        assertEquals(MainActivityV2::class.java.name, shadowOf(tour).nextStartedActivity.component?.className)
        assertTrue(tour.isFinishing)
    }

    @Test
    fun rootedDeviceOpensTheRootedDeviceScreen() {
        ShadowRootBeer.rooted = true
        DataStoreHelper(app).mToken = "stored-token"
        val tour = launchFromLauncher()
        assertEquals(RootedDevice::class.java.name, shadowOf(tour).nextStartedActivity.component?.className)
        // The first read consumed the RootedDevice intent, so null shows that nothing else was
        // started, even with a token stored.
        assertEquals(null, shadowOf(tour).nextStartedActivity)
    }

    @Test
    fun rootedDeviceScreenShowsItsTexts() {
        composeRule.onNodeWithText(app.getString(R.string.compromised_device)).assertExists()
        composeRule.onNodeWithText(app.getString(R.string.desc_compromised_device)).assertExists()
        composeRule.onNodeWithText(app.getString(R.string.ok)).assertExists()
    }

    @Test
    fun deviceCompromisedOpensFromItsLayout() {
        // Built with the Intent from DeviceCompromised.launch and checked through its view layout,
        // not through Compose.
        val activity = Robolectric.buildActivity(DeviceCompromised::class.java, DeviceCompromised.launch(app)).setup().get()
        assertEquals(app.getString(R.string.compromised_device), activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(app.getString(R.string.ok), activity.findViewById<TextView>(R.id.btnOk).text.toString())
    }
}
