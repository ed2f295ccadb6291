/*
 * Piecewise linear interpolation over points in ascending x order: findSegment picks the index n
 * of the segment from point n to n+1 that holds x, and valueAt passes those two points to
 * interpolate. For x outside the first and last point, extrapolate selects the nearest end
 * segment; without it the result is null.
 */
package jp.co.belvinor.ph.diagram.sdk.curves

/**
 * 1D 線形補間
 */
class Interpolator1d(private val points: List<CurveSegment>, private val extrapolate: Boolean) {
    /**
     * x値→ y 値補間
     */
    fun valueAt(x: Double): Double? = findSegment(x)?.let { segment ->
        interpolate(x, points[segment], points[segment + 1])
    }

    fun interpolate(x: Double, data: CurveSegment, nextData: CurveSegment): Double {
        val x1 = data.x
        val x2 = nextData.x
        val y1 = data.y
        val y2 = nextData.y
        // Slope times x plus intercept; for (0,0) and (2,4) at x=1 this gives 2 + 0 = 2.
        return ((y2 - y1) / (x2 - x1)) * x + (y1 * x2 - y2 * x1) / (x2 - x1)
    }

    fun findIndex(x: Double): Int? = findSegment(x)

    fun findSegment(x: Double): Int? {
        val size = points.size
        if (size < 2) { return null }
        val firstX = points[0].x
        val lastX = points[points.size - 1].x

        // 指定区間の範囲外のデータを除外
        when {
            x < firstX -> {
                return if (extrapolate) 0 else null
            }

            // Needed because the loop below tests data.x < x strictly and would never match the
            // first x.
            x == firstX -> {
                return 0
            }

            lastX < x -> {
                return if (extrapolate) points.size - 2 else null
            }

            else -> { /* 何もせず次へ */ }
        }
        for (n in 0 until size) {
            val data = points[n]
            val nextData = if (n == (points.size - 1)) continue else points[n + 1]
            if (data.x < x && x <= nextData.x) {
                return n // xが中間データのどの区間に収まっているか
            }
        }
        return null
    }
}
