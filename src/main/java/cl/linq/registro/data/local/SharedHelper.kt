/*
 * Thin wrapper over one private SharedPreferences file, with typed reads that use fixed defaults
 * and indexed-assignment writes such as helper[key] = value.
 */
package cl.linq.registro.data.local

import android.content.Context
import android.content.SharedPreferences

/**
 * Plain key/value settings of the app (branch, username, legacy token), kept in one preferences
 * file.
 */
class SharedHelper(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES_NAME = "registro_shared"
    }

    /**
     * Null when the key is absent.
     */
    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * An absent key reads as 0, which looks the same as a stored 0.
     */
    fun getInt(key: String): Int = preferences.getInt(key, 0)

    /**
     * apply() updates memory at once and writes the file in the background. A null value removes
     * the key.
     */
    operator fun set(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    operator fun set(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun clearAll() = preferences.edit().clear().apply()
}
