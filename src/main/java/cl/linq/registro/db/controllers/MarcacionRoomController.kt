/*
 * Wraps the punch DAO calls in RxJava Observables that run the query on the io scheduler and
 * deliver the result on the Android main thread; nothing touches the database until a subscriber
 * attaches.
 */
package cl.linq.registro.db.controllers

import cl.linq.registro.db.dao.MarcacionDao
import cl.linq.registro.db.models.MarcacionRoom
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Controlador para las marcaciones guardadas en Room
 */
class MarcacionRoomController(val marcacionDao: MarcacionDao) {

    fun getAll(): Observable<List<MarcacionRoom>> {
        return Observable.fromCallable { marcacionDao.getAll() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits true once the insert or replace returns; a database error reaches onError instead.
     */
    fun setMarcacion(marcacion: MarcacionRoom): Observable<Boolean> {
        return Observable.fromCallable {
            marcacionDao.setMarcacion(marcacion)
            true
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * The row to remove is matched by primary key.
     */
    fun deleteMarcacion(marcacion: MarcacionRoom): Observable<Boolean> {
        return Observable.fromCallable {
            marcacionDao.deleteMarcacion(marcacion)
            true
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
