/*
 * Callbacks through which MarkAttendancePresenter reports progress, success, errors and the
 * no-connection case to its view.
 */
package cl.linq.registro.views.markAttendance

import android.graphics.Bitmap

import cl.linq.registro.views.base.MvpView

interface MarkAttendanceView : MvpView {
    fun marcacionError(message: String)
    fun marcacionOk()
    fun sinConexion(bmp: Bitmap, direccion: String, office: Int)
    fun hideProgress()
    fun showProgress()
}
