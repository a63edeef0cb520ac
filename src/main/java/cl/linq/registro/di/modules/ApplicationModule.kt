/*
 * Provides app-wide objects built from the Application given at construction; the context and
 * SharedHelper are singletons, while DataManager and ConnectionDetector are unscoped, so every
 * injection builds a new one.
 */
package cl.linq.registro.di.modules

import android.app.Application
import android.content.Context
import cl.linq.registro.data.DataManager
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.miscs.ConnectionDetector
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule (private val application: Application){

    @Provides
    @Singleton
    internal fun provideApplicationContext(): Context {
        // Exposed as Context so the other providers can depend on Context alone.
        return this.application
    }

    @Provides
    internal fun provideDataManager(context: Context): DataManager {
        return DataManager(context)
    }

    @Provides
    internal fun provideConnectionDetector(context: Context): ConnectionDetector {
        return ConnectionDetector(context)
    }

    @Provides
    @Singleton
    internal fun provideConfigHelper(context: Context): SharedHelper {
        return SharedHelper(context)
    }


}
