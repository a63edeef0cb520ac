/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package cl.linq.registro.data.models;

public class RespuestaMarcacion {
}
