/*
 * Contract the presenter uses to show the office and trigger logout.
 */
package cl.linq.registro.views.timeClock

import cl.linq.registro.views.base.MvpView

interface TimeClockView : MvpView {
    fun setOffice(office: String?)
    fun logout()

}
