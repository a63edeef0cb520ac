/*
 * Pairs the INPUT and OUTPUT marks with the codes "E" and "X".
 */
package cl.linq.registro.views.markAttendance

enum class MarkType(val type: String) {
    INPUT("E"), OUTPUT("X")
}
