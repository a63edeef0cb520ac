/*
 * Checks whether the device shows signs of root access. The public isRooted hands the decision
 * entirely to the RootBeer library. The private helpers run their own checks: test-keys build
 * tags, known su binary paths, whether su can be launched, an installed busybox package, and a
 * frida-server entry in the process list. Helpers that catch exceptions treat them as a negative
 * result.
 */
package cl.linq.registro.miscs

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.scottyab.rootbeer.RootBeer
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

class ValidationAntiRoot {
    companion object {
        private val knownRootAppsPaths: Array<String> = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su"
        )
        fun isRooted(context : Context): Boolean {
            return RootBeer(context).isRooted
        }

        private fun validationSuperUser(context: Context): Boolean {
            // One positive check is enough; the busybox lookup can only raise the result to true,
            // and a missing package throws NameNotFoundException, which leaves it unchanged.
            var isRooted = hasTestKeys() || hasRootPath() || canExecuteSuCommand()
            val pm : PackageManager = context.packageManager
            try {
                pm.getPackageInfo("stericson.busybox", PackageManager.GET_ACTIVITIES)
                Log.e("Root Detected","4")
                isRooted = true
            }catch (e: PackageManager.NameNotFoundException) {}
            return isRooted
        }

        private fun hasTestKeys(): Boolean {
            val buildTags = Build.TAGS
            // Build.TAGS can be null, which counts as not rooted.
            return buildTags != null && buildTags.contains("test-keys")
        }

        private fun canExecuteSuCommand(): Boolean {
            return try {
                // exec throws when no su binary can be started, so reaching the next line means
                // one was found.
                Runtime.getRuntime().exec("su")
                true
            } catch (e: Exception) {
                false
            }
        }

        private fun hasRootPath(): Boolean {
            return try {
                // True as soon as any one of the listed paths exists; the remaining paths are not
                // checked.
                knownRootAppsPaths.any { File(it).exists() }
            } catch (e: Exception) {
                false
            }
        }
        private fun checkRunningProcesses(): Boolean {
            try {
                val process = Runtime.getRuntime().exec("ps")
                val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                val output = StringBuffer()
                var read: Int
                val buffer = CharArray(4096)
                // Reads all ps output in chunks of up to 4096 chars until read returns -1, then
                // waits for ps to exit before searching for the name.
                while (bufferedReader.read(buffer).also { read = it } > 0) {
                    output.append(buffer, 0, read)
                }
                bufferedReader.close()
                process.waitFor()

                val result = output.toString()
                Log.d("fridaserver", result)
                return result.contains("frida-server")

            } catch (e: IOException) {
                Log.e("fridaserver", e.printStackTrace().toString())
            } catch (e: InterruptedException) {
                Log.e("fridaserver", e.printStackTrace().toString())
            }
            return false
        }

    }


}
