package app.context.callback

import java.util.concurrent.LinkedBlockingQueue
import jp.co.belvinor.gemini.mobile.sdk.controller.SdkLogger
import kotlin.concurrent.thread

class DispatchQueue(listener: ResultCallback?) {

    private var listener: ResultCallback? = null

    private var value : Any? = null

    private var running = true
    private var queue: LinkedBlockingQueue<Any>? = null

    init {
        queue = LinkedBlockingQueue<Any>()
        this.listener = listener
        this.running = true

        // Worker thread: takes queued items one by one and hands them to the current listener
        thread {
            while (this.running) {
                try {
                    // take() blocks until an item arrives, so after stop() the thread stays parked
                    // here until something else is enqueued.
                    value = queue!!.take()
                    this.listener?.let {
                        it.onResult(value!!)
                    }

                } catch (error: Throwable) {
                    SdkLogger.instance.verbose("DispatchQueue Error :" + error.localizedMessage)
                }
            }
        }
    }

    fun stop() {
        running = false
        listener = null
        queue?.clear()
    }

    fun enqueue(param: Any) {
        if (!running) {
            // Once stopped, enqueue drops every new item.
            stop()
            return
        }

        queue?.put(param)
    }
}
