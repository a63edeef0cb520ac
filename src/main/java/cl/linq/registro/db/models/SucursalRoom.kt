/*
 * Keeps a branch (Sucursal) as a Room row in the "sucursal" table, flattening it: the vigente
 * boolean becomes active 1 or 0, and the beacon list is stored as JSON text that getBeaconsList
 * parses back.
 */
package cl.linq.registro.db.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import cl.linq.registro.data.models.Listable
import cl.linq.registro.data.models.Sucursal
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Entity(tableName = "sucursal")
data class SucursalRoom (
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val nombre: String,
    val direccionCalle: String,
    val direccionNumero: String,
    val rango: Int,
    val active: Int,
    val beacons: String,
    var kmAway:String? = "",
): Listable{

    /**
     * Query-result shape that pairs a full embedded branch row with an extra computed column named
     * "distance".
     */
    data class SucursalRoomDistance(
            @Embedded val sucursalRoom: SucursalRoom,
            @ColumnInfo(name="distance") val distance: Float
    )

    companion object {
        @JvmStatic
        fun convertToSucursalRoom(sucursal: Sucursal): SucursalRoom {
            // Copies fields in constructor order; kmAway passes through unchanged.
            return SucursalRoom(
                sucursal.id,
                sucursal.nombre,
                sucursal.direccionCalle,
                sucursal.direccionNumero,
                sucursal.rango,
                if (sucursal.vigente) 1 else 0,
                if(Gson().toJson(sucursal.beacons) == null) "[]"  else  Gson().toJson(sucursal.beacons),
                sucursal.kmAway
            )
        }
    }
    /**
     * Joins street and number with one space, e.g. "Calle" and "12" give "Calle 12".
     */
    fun getDireccion(): String{
        return "$direccionCalle $direccionNumero"
    }
    fun getBeaconsList(): List<String> {
        // The TypeToken keeps the generic List<String> type at runtime for Gson; stored "[]"
        // parses to an empty list.
        return Gson().fromJson(beacons, object : TypeToken<List<String>>(){}.type)
    }
    override fun getLabel(): String? {
            return nombre
    }
}
