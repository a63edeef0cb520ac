/*
 * Keeps one Room database per process for the sucursal and punch tables, built on first request
 * and then shared.
 */
package cl.linq.registro.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cl.linq.registro.db.dao.MarcacionDao
import cl.linq.registro.db.dao.SucursalDao
import cl.linq.registro.db.models.MarcacionRoom
import cl.linq.registro.db.models.SucursalRoom

@Database(
        entities = [SucursalRoom::class, MarcacionRoom::class],
        version = 7,
        exportSchema = false
)

abstract class AppDatabase : RoomDatabase() {

    abstract fun sucursalDao(): SucursalDao
    abstract fun marcacionDao(): MarcacionDao

    companion object {
        private const val DATABASE_NAME = "talana-db"

        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // A second check inside the lock stops a thread that waited on it from building
                // another instance.
                INSTANCE?.let { return it }
                // Uses the application context so no activity is retained; a schema version change
                // without a migration drops and recreates the tables, losing stored rows.
                val database = Room.databaseBuilder(context.applicationContext,
                        AppDatabase::class.java, DATABASE_NAME)
                        .fallbackToDestructiveMigration()
                        .build()
                INSTANCE = database
                database
            }
        }
    }
}
