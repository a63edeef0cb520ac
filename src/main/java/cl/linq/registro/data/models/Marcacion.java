/*
 * Plain data record for one mark, with public fields whose JSON keys are fixed by Gson
 * annotations, so renaming a Java field does not change the wire format.
 */
package cl.linq.registro.data.models;

import com.google.gson.annotations.SerializedName;

public class Marcacion implements Listable {
    // region Enums ---------------------------------------------------------------------------------------------------

    public enum Direccion {
        /**
         * Gson reads and writes each direction as its one-letter key instead of the constant name,
         * so Entrada travels as E.
         */
        @SerializedName("E")
        Entrada,

        @SerializedName("X")
        Salida,

        @SerializedName("O")
        Otro
    }

    // endregion Enums ------------------------------------------------------------------------------------------------

    // region Members -------------------------------------------------------------------------------------------------

    public long diff;

    @SerializedName("photo")
    public String photo;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("user")
    public String user;

    @SerializedName("password")
    public String password;

    @SerializedName("TS")
    public String fecha;

    @SerializedName("coordenadas")
    public CoordenadasMarcacion coordenadas;

    @SerializedName("dispositivo")
    public String dispositivo;

    @SerializedName("manufacturer")
    public String manufacturer;

    @SerializedName("model")
    public String model;

    /**
     * id and diff have no annotation, so Gson matches them by their Java field names.
     */
    public int id;

    @SerializedName("sucursal")
    public int sucursal;

    @SerializedName("direction")
    public Direccion direccion;

    // endregion Members ----------------------------------------------------------------------------------------------

    @Override
    public String getLabel() {
        // Always returns an empty label, so any list that shows marks through Listable gets blank
        // text.
        return "";
    }
}
