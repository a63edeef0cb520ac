package cl.linq.registro.data.models;

/**
 * Implemented by anything offered as a listed option; supplies its display text.
 */
public interface Listable {
    /**
     * La etiqueta asociada a la opción listada
     */
    String getLabel();
}
