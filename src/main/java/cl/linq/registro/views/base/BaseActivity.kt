package cl.linq.registro.views.base

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import cl.linq.registro.AdpApplication
import cl.linq.registro.R
import cl.linq.registro.di.component.ApplicationComponent

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Esto es para que este goblal y no sea necesario declarar en cada activity
        enableEdgeToEdge()
    }

    /**
     * Pads the given root by the system bar insets, so edge-to-edge content stays clear of them.
     */
    protected fun applySystemBarInsets(root: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    /**
     *
     * Functions used fragments
     *
     */
    fun replaceFragment(toLoadFragment: Fragment?, container: Int) = pushFragment(
        toLoadFragment!!,
        container,
        false
    )

    fun pushFragment(fragment: Fragment, container: Int) = pushFragment(
        fragment,
        container,
        true
    )

    fun pushFragment(fragment: Fragment?, addBackStack: Boolean?) {
        if (fragment != null) {
            // A null fragment is ignored, and a null addBackStack counts as false.
            pushFragment(fragment, R.id.main_container, addBackStack == true)
        }
    }


    /**
     *
     * No container set given, so using default
     * Functions used fragments
     *
     */
    fun replaceFragment(fragment: Fragment) = pushFragment(fragment, R.id.main_container, false)
    fun pushFragment(fragment: Fragment) = pushFragment(fragment, R.id.main_container, true)

    /**
     *
     * Back x amount of times
     *
     */
    fun backFragment(times: Int) {
        // Zero or negative counts pop nothing. Each pop is queued, so the stack changes after this
        // returns.
        for (count in 0 until times) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Core transaction: replaces whatever is in the container, tagging the fragment with its
     * simple class name, so two instances of one class share a tag.
     */
    fun pushFragment(fragment: Fragment, container: Int, addToBackstack: Boolean, vararg animations: Int) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        val fragmentTag: String = fragment.javaClass.simpleName

        if (addToBackstack) {
            // The back stack entry takes the same class-name tag, and popping it restores the
            // previous fragment in the container.
            transaction.addToBackStack(fragmentTag)
        }

        transaction.replace(container, fragment, fragmentTag)
        try {
            // Commit can throw, for instance after the activity's state is saved. It is logged
            // here, and the fragment is not shown.
            transaction.commit()
        } catch (e: Exception) {
            Log.e("BaseActivity", "pushFragment: $fragmentTag not shown", e)
        }
    }

    protected fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
    fun getApplicationComponent(): ApplicationComponent {
        // Throws if the application's component is still null.
        return (application as AdpApplication).applicationComponent!!
    }

}
