/*
 * Base class with a mutable, nullable name, which Peripheral sets through setLocalName.
 */
package app.ble.central

open class NamedItem(
        var name: String? = null
)
