/*
 * Wraps a list of CurvePoints and a value, giving the points either as they are or as
 * CurveSegments built in reverse order; segments and getMapData rebuild that list on each call.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import jp.co.belvinor.ph.diagram.sdk.curves.CurveSegment

class PointSeries(
    val value: Double = 0.0,
    val data: List<CurvePoint> = mutableListOf(),
) {
    val points: List<CurvePoint> get() = data

    val segments: List<CurveSegment> get() = toSegments()

    fun getMapData(): List<CurveSegment> = toSegments()

    /**
     * Bounds may come in either order, so start 5 and end 1 return points with x strictly between
     * 1 and 5, last data point first.
     */
    fun pointsBetween(start: Double, end: Double): List<CurvePoint> {
        val dmax: Double
        var dmin: Double
        val res = mutableListOf<CurvePoint>()
        if (start > end) {
            dmax = start
            dmin = end
        } else {
            dmax = end
            dmin = start
        }

        // Points strictly inside the bounds, taken in reverse order
        data.reversed().forEach {
            if (dmin < it.x && it.x < dmax) {
                res.add(it)
            }
        }

        return res
    }

    fun toSegments(): List<CurveSegment> {
        val res = mutableListOf<CurveSegment>()
        // Each segment takes the point's y first and x second, and the points are walked from last
        // to first.
        for (p in data.reversed()) {
            res.add(CurveSegment(p.y, p.x))
        }
        return res
    }
}
