/*
 * Stand-in for the device's root status. RootBeer stays the app's real package, but its checks
 * would read this machine's own files (su on PATH), not a device's: runs and tests here model a
 * device that is not rooted unless a test sets ShadowRootBeer.rooted.
 */
package cl.linq.registro.stubs

import com.scottyab.rootbeer.RootBeer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(RootBeer::class)
class ShadowRootBeer {

    @Implementation
    fun isRooted(): Boolean = rooted

    companion object {
        @JvmStatic
        var rooted = false
    }
}
