/*
 * Scheduling starts in the constructor. The interval is in seconds, so 0.5 waits 500 ms and, when
 * repeating, runs again every 500 ms until stop cancels it.
 */
package app.context.callback

import java.util.Timer
import java.util.TimerTask

class ScheduledTimer(interval: Double, target: TimerTask, repeats: Boolean) : Timer() {

    init {
        val millis = (interval * 1000)
        if (repeats) {
            schedule(target, millis.toLong(), millis.toLong())
        } else {
            schedule(target, millis.toLong())
        }
    }

    fun stop() {
        this.cancel()
    }
}
