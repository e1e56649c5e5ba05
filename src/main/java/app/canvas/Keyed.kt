/*
 * Declares a type that exposes one read-only String key.
 */
package app.canvas

interface Keyed {
    val key: String
}
