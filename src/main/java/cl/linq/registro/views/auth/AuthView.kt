/*
 * Callbacks the presenter uses to report login results to the screen.
 */
package cl.linq.registro.views.auth

import cl.linq.registro.views.base.MvpView

interface AuthView: MvpView {
    fun loginAdminOk()
    fun loginOk()
    fun loginError(msg:String)
}
