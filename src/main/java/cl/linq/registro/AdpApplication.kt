/*
 * Sets up the application on startup: it keeps the application context, installs MultiDex, applies
 * a StrictMode VM policy and builds the Dagger application component that the rest of the app
 * reads from applicationComponent.
 */
package cl.linq.registro

import android.content.Context
import android.os.StrictMode
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import cl.linq.registro.di.component.ApplicationComponent
import cl.linq.registro.di.component.DaggerApplicationComponent
import cl.linq.registro.di.modules.ApplicationModule

class AdpApplication : MultiDexApplication() {

    /**
     * Stays null until onCreate calls initializeInjector, so anything that reads it before then
     * gets null.
     */
    var applicationComponent: ApplicationComponent? = null

    var context: Context? = null
        private set

    override fun onCreate() {
        super.onCreate()

        context = applicationContext
        MultiDex.install(this)
        val builder = StrictMode.VmPolicy.Builder()
        // The builder has no checks enabled, so the policy that is set detects nothing and
        // replaces any VM policy set earlier.
        StrictMode.setVmPolicy(builder.build())
        /*
        * Initialize components
        * */
        initializeInjector()

    }

    /**
     * Each call builds a new component from an ApplicationModule bound to this application and
     * replaces the one held before.
     */
    protected fun initializeInjector() {
        applicationComponent = DaggerApplicationComponent
                .builder()
                .applicationModule(ApplicationModule(this))
                .build()
    }
}
