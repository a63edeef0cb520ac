package cl.linq.registro.views.branch

import cl.linq.registro.db.models.SucursalRoom
import cl.linq.registro.views.base.MvpView

interface BranchView : MvpView {
    /**
     * BranchPresenter only passes non-empty lists sorted by name.
     */
    fun updateOffices(offices: List<SucursalRoom>?)
}
