/*
 * Holds a branch as the API returns it, with its name, address parts, optional coordinates, range,
 * active flag and beacon ids. It also carries mutable fields for list position, in-range state and
 * distance, which start at false and -1. Its name is the label shown through Listable.
 */
package cl.linq.registro.data.models

import java.util.ArrayList

data class Sucursal(val id: Int,
                    val nombre: String = "",
                    val direccionCalle: String = "",
                    val direccionNumero: String = "",
                    val location_parseado: LocationSucursal? = null,
                    val rango: Int,
                    val vigente: Boolean = false,
                    val beacons : ArrayList<String> = arrayListOf(),
                    val kmAway: String? = "",
                    var isIndexFirstPosition: Boolean = false,
                    var isIndexLastPosition: Boolean = false,
                    var isRange: Boolean = false,
                    var distance: Float = -1f
                    ): Listable {
    override fun getLabel(): String {
        return nombre
    }
    /**
     * Joins street and number with a space, so "Main" and "12" give "Main 12", and an empty number
     * leaves a trailing space.
     */
    fun getDireccion(): String {
        return  "$direccionCalle $direccionNumero"
    }
    /**
     * Coordinates are in the location_parseado field, which may be null when the branch has no
     * location.
     */
    data class LocationSucursal(val lat : Double, val lng : Double)
}
