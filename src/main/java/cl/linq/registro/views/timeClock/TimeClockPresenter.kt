/*
 * Presenter that reads the stored office name and username through SharedHelper and passes the
 * office to the view. When either value is missing, it wipes shared and encrypted storage and then
 * asks the view to log out. attachView must run first, since it creates both helpers.
 */
package cl.linq.registro.views.timeClock

import android.content.Context

import androidx.fragment.app.Fragment

import cl.linq.registro.data.datastore.DataStoreHelper
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.views.base.BasePresenter

import kotlinx.coroutines.runBlocking

class TimeClockPresenter : BasePresenter<TimeClockView>() {

    private lateinit var sharedHelper: SharedHelper
    private lateinit var dataStoreHelper: DataStoreHelper

    companion object {
        private const val TAG = "TimeOfficePresenter"
    }

    override fun attachView(mvpView: TimeClockView) {
        super.attachView(mvpView)
        (mvpView as Fragment).context?.let {
            // The helpers are created only when the fragment has a context; otherwise the lateinit
            // fields stay unset and later calls throw.
            sharedHelper = SharedHelper(it)
            dataStoreHelper = DataStoreHelper(it)
        }
    }

    fun hasOfficeUsername() {
        if (sharedHelper.getString("sucursal_name") == null || sharedHelper.getString(
                "username"
            ) == null
        ) {
            // Storage is cleared before the view navigates away.
            logout()
            mvpView?.logout()
            return
        }
        getOffice()
    }

    fun getOffice() {
        mvpView?.setOffice(sharedHelper.getString("sucursal_name"))
    }

    fun logout() {
        sharedHelper.clearAll()
        // Blocks the calling thread until the suspend clear finishes, so logout returns only after
        // both stores are emptied.
        runBlocking {
            dataStoreHelper.clearEncryptedData()
        }
    }


}
