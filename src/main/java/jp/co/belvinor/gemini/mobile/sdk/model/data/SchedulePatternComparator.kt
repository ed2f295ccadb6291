/*
 * Orders SchedulePattern values by calling their own compareTo, which gives sortWith a ready
 * Comparator.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import jp.co.belvinor.gemini.mobile.sdk.model.struct.SchedulePattern

internal object SchedulePatternComparator : Comparator<SchedulePattern> {
    override fun compare(
        lhs: SchedulePattern, rhs: SchedulePattern
    ): Int {
        return lhs.compareTo(rhs)
    }
}
