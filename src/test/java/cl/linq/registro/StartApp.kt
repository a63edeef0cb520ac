/*
 * Runs the app interactively inside a single Robolectric test: main runs that test through
 * JUnitCore, and run launches the launcher activity and then applies commands to views of the
 * current activity or its showing dialog. After every command, settleAndPrint lets queued work
 * run, follows activities the app opens in its own package, starts requested services and prints
 * the visible views as a flat list of ids and texts.
 */
package cl.linq.registro

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.system.exitProcess

/**
 * The README's start command: the HR portal stand-in on a loopback port, the API setting pointed
 * at it, and the app launched from its launcher activity under Robolectric, on a tablet whose user
 * has granted the camera and notifications. Prints what the screen shows, then reads commands from
 * standard input: tap <id> | type <id> <text> | pick <position> | back | net off | net on | quit;
 * an empty line only lets the app run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {

    private lateinit var current: Activity

    @Test
    fun run() {
        println("HR portal stand-in at ${server.url}")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() takes the first match, so several launcher activities don't stop the run.
        // setClassName then makes the intent explicit, which start needs in order to load the
        // class.
        val launcherClass = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        current = start(launcher.setClassName(app, launcherClass))
        settleAndPrint()
        while (true) {
            // limit = 3 keeps the spaces inside the text of a type command, and the end of input
            // ends the loop just as quit does.
            val words = (readLine() ?: break).trim().split(" ", limit = 3)
            when (words[0]) {
                "quit" -> break
                "" -> Unit
                "tap" -> find(words[1])?.performClick()
                "type" -> (find(words[1]) as? EditText)?.setText(words.getOrElse(2) { "" })
                "pick" -> pick(words[1].toInt())
                "back" -> current.onBackPressed()
                "net" -> setNetwork(words[1] == "on")
                else -> println("commands: tap <id> | type <id> <text> | pick <position> | back | net off | net on | quit")
            }
            settleAndPrint()
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun settleAndPrint() {
        // Forty rounds of idling with 25 ms sleeps give background threads about a second to post
        // their results to the main looper.
        repeat(40) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        (shadowOf(current).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let {
            if (it.component?.packageName == app.packageName) {
                current = start(it)
                return settleAndPrint()
            }
            val asked = it.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
            println(if (asked != null) "(asks for ${asked.joinToString()})" else "(opens ${it.action} ${it.data ?: ""})")
        }
        // A requested service is built, created and given one start command with start id 1.
        shadowOf(app).nextStartedService?.let {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(it.component!!.className) as Class<Service>
            Robolectric.buildService(cls, it).create().startCommand(0, 1)
            println("(started service ${cls.simpleName})")
        }
        println("== ${current.javaClass.simpleName}${if (current.isFinishing) " (finished)" else ""} ==")
        roots().forEach { print(it, "  ") }
        latestToast()?.let { println("  toast: $it") }
        // Clears Robolectric's recorded toasts after printing, so a toast shown now is not
        // reported again after the next command.
        ShadowToast.reset()
    }

    private fun roots(): List<View> =
        listOfNotNull(current.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        // Resource ids carry a nonzero top byte, while ids generated at run time do not, so only
        // resource ids get a name; runCatching covers ids that have no entry name.
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            val hint = (view as? EditText)?.hint?.let { " (hint: $it)" }.orEmpty()
            val error = view.error?.let { " (error: $it)" }.orEmpty()
            val state = if (!view.isEnabled) " (disabled)" else ""
            if (text.isNotEmpty() || hint.isNotEmpty() || id != null) println("$indent[${id ?: "-"}] $text$hint$error$state")
        } else if (id != null && view.hasOnClickListeners()) {
            println("$indent[$id] (tap)")
        }
        // Children keep the same indent, so the tree prints as one flat list, and a hidden view's
        // children are never reached.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }

    private fun find(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id) }.also { if (it == null) println("no view $name") }
    }

    private fun pick(position: Int) {
        val list = roots().firstNotNullOfOrNull { findAutoComplete(it) } ?: return println("no list on screen")
        // filter = false sets the text without filtering or opening the dropdown. The item click
        // listener is then called by hand, because no dropdown row was tapped.
        list.setText(list.adapter.getItem(position).toString(), false)
        list.onItemClickListener?.onItemClick(null, list, position, position.toLong())
    }

    private fun findAutoComplete(view: View): AutoCompleteTextView? = when (view) {
        is AutoCompleteTextView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findAutoComplete(view.getChildAt(it)) }
        else -> null
    }

    private fun setNetwork(on: Boolean) {
        setOnline(on)
        println("(network ${if (on) "on" else "off"})")
    }
}

/**
 * The exit code is 0 only when the run test passes; each failure's stack trace is printed first.
 */
fun main() {
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
