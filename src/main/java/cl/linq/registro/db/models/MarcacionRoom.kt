/*
 * Defines the stored form of a punch in the punch table and converts it to and from the Marcacion
 * model. convertToMarcacionRoom flattens the coordinates into two columns, encodes the direction
 * as a one-letter code and adds the branch name and address. convertToMarcacion rebuilds the model
 * and decodes the code back. The two private direction helpers keep the code mapping in step both
 * ways.
 */
package cl.linq.registro.db.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.room.Entity
import androidx.room.PrimaryKey
import cl.linq.registro.data.models.CoordenadasMarcacion
import cl.linq.registro.data.models.Marcacion
import cl.linq.registro.data.models.Marcacion.Direccion.Entrada
import cl.linq.registro.data.models.Marcacion.Direccion.Otro
import cl.linq.registro.data.models.Marcacion.Direccion.Salida
import java.io.ByteArrayOutputStream
import java.io.File

@Entity(tableName = "punch")
data class MarcacionRoom(
        @PrimaryKey(autoGenerate = true)
        var id: Int = 0,
        var direccion: String? = "",
        var latitud: Double? = 0.0,
        var longitud: Double = 0.0,
        var photo: String = "",
        var manufacturer: String = "",
        var model: String = "",
        var uuid: String = "",
        var fecha: String = "",
        var workname: String? = "",
        var workplace: String? = "",
        var user: String? = "",
        var password: String? = ""
) {
    companion object {

        /**
         * Passes id 0 so Room assigns a new key on insert; missing coordinates become 0.0 and
         * missing text fields become empty strings. The branch name goes into workname and its
         * address into workplace.
         */
        @JvmStatic fun convertToMarcacionRoom(marcacion: Marcacion, nombreSucursal: String,
                                              direccionSucursal: String) =
                MarcacionRoom(
                        0,
                        getDireccionRoom(marcacion.direccion),
                        marcacion.coordenadas?.lat ?: 0.0,
                        marcacion.coordenadas?.lng ?: 0.0,
                        marcacion.photo ?: "",
                        marcacion.manufacturer ?: "",
                        marcacion.model ?: "",
                        marcacion.uuid ?: "",
                        marcacion.fecha ?: "",
                        nombreSucursal,
                        direccionSucursal,
                        marcacion.user ?: "",
                        marcacion.password ?: ""
                )

        /**
         * The row id, workname and workplace have no counterpart set here; a null latitud becomes
         * 0.0.
         */
        @JvmStatic fun convertToMarcacion(marcacion: MarcacionRoom) =
                Marcacion().apply {
                    // A null code leaves direccion null; an empty or unknown code becomes Otro
                    // through getDireccion.
                    direccion = marcacion.direccion?.let { getDireccion(it) }
                    coordenadas = CoordenadasMarcacion(marcacion.latitud ?: 0.0, marcacion.longitud)
                    photo = marcacion.photo
                    manufacturer = marcacion.manufacturer
                    model = marcacion.model
                    uuid = marcacion.uuid
                    fecha = marcacion.fecha
                    user = marcacion.user
                    password = marcacion.password
                }

        private fun getDireccionRoom(direccion: Marcacion.Direccion): String {
            return when (direccion) {
                Entrada -> "E"
                Salida -> "X"
                Otro -> "O"
            }
        }

        /**
         * Only "E" and "X" are recognised; any other string, including the empty default, maps to
         * Otro.
         */
        private fun getDireccion(direccion: String) =
                if (direccion == "E")
                    Entrada
                else if (direccion == "X")
                    Salida
                else
                    Otro

        /**
         * Decodes the image at path, re-encodes it as JPEG at quality 80, and returns it as a data
         * URI string with the Base64 text appended.
         */
        private fun bitmapToBase64(path: String) =
                with(BitmapFactory.decodeFile(File(path).absolutePath)) {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
                    val byteArray = byteArrayOutputStream.toByteArray()
                    "data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT)
                }
    }
}
