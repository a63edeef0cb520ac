package cl.linq.registro.views.branch

import android.util.Log
import androidx.fragment.app.Fragment
import cl.linq.registro.data.DataManager
import cl.linq.registro.data.local.SharedHelper
import cl.linq.registro.data.models.Sucursal
import cl.linq.registro.db.AppDatabase
import cl.linq.registro.db.controllers.SucursalRoomController
import cl.linq.registro.db.models.SucursalRoom
import cl.linq.registro.views.base.BasePresenter
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.text.Collator
import java.util.Locale
import android.content.Context

class BranchPresenter : BasePresenter<BranchView>() {

    lateinit var mDataManager: DataManager
    /**
     * Spanish-locale collation orders accented names and ñ by Spanish rules instead of raw
     * character codes.
     */
    val collator: Collator = Collator.getInstance(Locale("es","ES"))

    private lateinit var context: Context
    private lateinit var sharedHelper: SharedHelper

    companion object {
        private const val TAG = "SelectOfficePresenter"
    }

    override fun attachView(mvpView: BranchView) {
        super.attachView(mvpView)

        // The view must be a Fragment attached to a context, or this cast or requireContext
        // throws.
        context = (mvpView as Fragment).requireContext()
        sharedHelper = SharedHelper(context)
        mDataManager = DataManager(context)
    }

    fun syncOffices() {
        mDataManager.getSucursales().subscribe(object : Subscriber<List<Sucursal>>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                Log.d(TAG, "error: $e")
            }

            override fun onNext(sucursals: List<Sucursal>) {

            }
        })
    }

    fun getBranchOffices(fromServer: Boolean = false) {
        AppDatabase.getDatabase(context).sucursalDao().let { SucursalRoomController(it) }
            .getAll().subscribe(object : Subscriber<List<SucursalRoom>>() {
                override fun onCompleted() {

                }

                // If the local read fails, branches are fetched from the server instead.
                override fun onError(e: Throwable) {
                    getBranches()
                }

                override fun onNext(branchsOffices: List<SucursalRoom>) {
                    // An empty table triggers one server fetch, which ends by calling this method
                    // again; an empty table after it reaches the view as no branches.
                    if (branchsOffices.isNotEmpty() || fromServer) {
                        mvpView?.updateOffices(branchsOffices.sortedWith { s1, s2 ->
                            collator.compare(s1.nombre, s2.nombre)
                        })
                    } else getBranches()
                }
            })
    }

    fun getBranches() {
        // context is only set in attachView, so a view must be attached first.
        checkViewAttached()

        val sucursalRoomController = AppDatabase.getDatabase(context).sucursalDao()
            .let { SucursalRoomController(it) }
        // Stored rows are deleted before the server fetch; after a failed fetch the view gets
        // what the table still holds.
        sucursalRoomController
            .getAll() // Read from the database first
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { branchOffices ->
                // Delete existing entries from the database, then load from the server
                sucursalRoomController.deleteAllFrom(branchOffices)
                    .andThen(mDataManager.getSucursales())
            }
            .flatMap { sucursales ->
                // Transform to Room objects and save them to the database
                sucursalRoomController
                    .setSucursales(sucursales.map { SucursalRoom.convertToSucursalRoom(it) }
                        .sortedWith { s1, s2 -> collator.compare(s1.nombre, s2.nombre) })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reloading through getBranchOffices shows the stored rows sorted, not the raw
                // server list.
                Log.d("getSucursales()", "getSucursales() completed successfully.")
                // Reload the offices from the database into the view
                getBranchOffices(true)
            }, { error ->
                Log.e("getSucursales()", "Error occurred: ${error.message}")
                getBranchOffices(true)
            })
    }



    fun selectOffice(sucursal: SucursalRoom) {
        sharedHelper["sucursal_id"] = sucursal.id
        sharedHelper["sucursal_name"] = sucursal.nombre
    }
}
