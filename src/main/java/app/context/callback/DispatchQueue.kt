package app.context.callback

import java.util.concurrent.LinkedBlockingQueue
import jp.co.belvinor.gemini.mobile.sdk.controller.SdkLogger
import kotlin.concurrent.thread

class DispatchQueue(listener: ResultCallback?) {

    private var listener: ResultCallback? = null

    private var value : Any? = null

    @Volatile
    private var running = true
    private var queue: LinkedBlockingQueue<Any>? = null
    private var worker: Thread? = null

    init {
        queue = LinkedBlockingQueue<Any>()
        this.listener = listener
        this.running = true

        // Worker thread: takes queued items one by one and hands them to the current listener
        worker = thread {
            while (this.running) {
                try {
                    // take() blocks until an item arrives; stop() interrupts the thread to end the wait.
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
        worker?.interrupt()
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
