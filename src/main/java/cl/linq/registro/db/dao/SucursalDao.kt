/*
 * Room queries for the sucursal table: read all rows, save a list with replace on key conflict,
 * and delete either every row or the given rows.
 */
package cl.linq.registro.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.linq.registro.db.models.SucursalRoom

@Dao
interface SucursalDao {
    @Query("SELECT * FROM sucursal")
    fun getAll(): List<SucursalRoom>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setSucursales(sucursales: List<SucursalRoom>)

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM sucursal")
    fun deleteBranchOffices(): Int

    @Delete
    fun deleteBranchOffice(sucursales: List<SucursalRoom>)
}
