/*
 * Room queries for the punch table: read all rows, insert or replace one, delete one.
 */
package cl.linq.registro.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.linq.registro.db.models.MarcacionRoom

@Dao
interface MarcacionDao {
    @Query("SELECT * FROM punch")
    fun getAll(): List<MarcacionRoom>

    /**
     * An id of 0 gets a generated key; an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setMarcacion(marcacion: MarcacionRoom)

    @Delete
    fun deleteMarcacion(marcacion: MarcacionRoom)
}
