/*
 * Runs the characteristic reads and writes that Peripheral.readValue and writeValue request.
 * Events go to a DispatchQueue built with this object as its callback, and onResult then makes the
 * matching blocking call on the peripheral.
 */
package app.ble.central

import app.context.callback.DispatchQueue
import app.context.callback.ResultCallback
import jp.co.belvinor.gemini.mobile.sdk.controller.SdkLogger

class EventDispatchQueue private constructor() : ResultCallback {

    companion object {
        val instance: EventDispatchQueue = EventDispatchQueue()
        /**
         * This is declared after instance, so the companion initialises instance first and the
         * queue gets a non-null callback.
         */
        private val queue: DispatchQueue = DispatchQueue(instance)
    }

    override fun onResult(param: Any) {
        try {
            when (param) {
                is CharacteristicReadEvent -> {
                    param.peripheral.readValueSync(param.characteristic)
                }
                is CharacteristicWriteEvent -> {
                    param.peripheral.writeValueSync(param.data, param.characteristic)
                }
            }
        } catch (e: Throwable) {
            SdkLogger.instance.verbose("CBPeripheralDispatchQueue Queue Exception :" + e.localizedMessage + "  " + e.message)
        }
    }

    fun enqueue(event: Any) {
        queue.enqueue(event)
    }
}
