/*
 * Keeps a UUID as a string; the UUID constructor stores UUID.toString, which is lowercase.
 */
package app.ble.central

import java.util.UUID

class ServiceUuid(uuidString: String) {

    constructor (uuid: UUID) : this(uuid.toString())

    val uuid = uuidString
}
