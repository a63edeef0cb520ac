/*
 * Holds one token string in a public mutable field, and has no behavior of its own.
 */
package cl.linq.registro.data.models;

public class Login {

    // region Members -------------------------------------------------------------------------------------------------

    public String token;

    // endregion Members ----------------------------------------------------------------------------------------------

}
