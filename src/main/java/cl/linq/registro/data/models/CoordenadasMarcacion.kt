package cl.linq.registro.data.models

/**
 * Where a mark was taken; travels inside Marcacion as "coordenadas".
 */
data class CoordenadasMarcacion(val lat: Double, val lng: Double)
