/*
 * Exposes the sucursal DAO as RxJava streams that do the database work on the io scheduler and
 * hand results or completion to the main thread, each starting only when subscribed.
 */
package cl.linq.registro.db.controllers

import cl.linq.registro.db.dao.SucursalDao
import cl.linq.registro.db.models.SucursalRoom
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Controlador para las sucursales guardadas en Room
 */
class SucursalRoomController(val sucursalDao: SucursalDao) {

    fun getAll(): Observable<List<SucursalRoom>> {
        return Observable.fromCallable { sucursalDao.getAll() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Rows whose primary key already exists are replaced, so the same list can be saved again to
     * refresh it.
     */
    fun setSucursales(sucursales: List<SucursalRoom>): Observable<Boolean> {

        return Observable.fromCallable {
            sucursalDao.setSucursales(sucursales)
            true
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The count of deleted rows returned by the DAO is discarded; subscribers see only completion
     * or an error.
     */
    fun deleteAll(): Completable {
        return Completable.fromCallable {
            sucursalDao.deleteBranchOffices()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteAllFrom(list: List<SucursalRoom>): Completable {
        return Completable.fromCallable {
            sucursalDao.deleteBranchOffice(list)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
