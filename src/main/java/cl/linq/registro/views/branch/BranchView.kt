package cl.linq.registro.views.branch

import cl.linq.registro.db.models.SucursalRoom
import cl.linq.registro.views.base.MvpView

interface BranchView : MvpView {
    /**
     * BranchPresenter passes lists sorted by name; an empty one means the server has none.
     */
    fun updateOffices(offices: List<SucursalRoom>)
}
