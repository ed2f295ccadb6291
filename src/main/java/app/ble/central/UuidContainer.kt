/*
 * Holds an optional ServiceUuid wrapping a java.util.UUID; it stays null after the no-arg
 * constructor.
 */
package app.ble.central

import java.util.UUID

open class UuidContainer {


    var uuid: ServiceUuid? = null
        private set

    val serviceUuid get() = uuid


    /**
     * コンストラクタ
     */
    constructor() {

    }

    /**
     * コンストラクタ
     */
    constructor(uuid: UUID) {
        this.uuid = ServiceUuid(uuid)
    }
}
