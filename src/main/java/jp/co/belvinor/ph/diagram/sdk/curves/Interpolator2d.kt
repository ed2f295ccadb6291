/*
 * Bilinear interpolation over scattered (x, y, value) samples. valueAt first collects the distinct
 * x and distinct y coordinates into two Interpolator1d tables and finds the cell that holds the
 * point on each axis. It then takes the four corner samples and blends them in interpolateCell.
 * The tables keep the samples' order, so the samples must come sorted along both axes for the
 * segment search to work.
 */
package jp.co.belvinor.ph.diagram.sdk.curves

/**
 * 2D線形補間
 */
class Interpolator2d(private val samples: List<Sample>, private val extrapolate: Boolean) {
    fun valueAt(x: Double, y: Double): Double? {
        val tblX = mutableListOf<CurveSegment>()
        val tblY = mutableListOf<CurveSegment>()
        // Only the x slot of each CurveSegment is used; its y is left at 0.0.
        samples.forEach { s ->
            if (tblX.none { it.x == s.x }) {
                tblX.add(CurveSegment(s.x, 0.0))
            }
            if (tblY.none { it.x == s.y }) {
                tblY.add(CurveSegment(s.y, 0.0))
            }
        }
        val grid4X = Interpolator1d(tblX, extrapolate)
        var segX = grid4X.findSegment(x)
        val grid4Y = Interpolator1d(tblY, extrapolate)
        var segY =  grid4Y.findSegment(y)
        // Null when a coordinate lies outside its axis range without extrapolation, or when an
        // axis has fewer than two distinct values.
        if (segX == null || segY == null) {return null}
        var v00 = 0.0
        var v01 = 0.0
        var v11 = 0.0
        var v10 = 0.0
        val x0 = tblX[segX].x
        val x1 = tblX[segX + 1].x
        val y0 = tblY[segY].x
        val y1 = tblY[segY + 1].x
        // A corner with no matching sample keeps 0.0.
        samples.forEach {
            if ((it.x == x0) && (it.y == y0)) {
                v00 = it.value
            } else if ((it.x == x1) && (it.y == y0)) {
                v10 = it.value
            } else if ((it.x == x0) && (it.y == y1)) {
                v01 = it.value
            } else if ((it.x == x1) && (it.y == y1)) {
                v11 = it.value
            }
        }
        return interpolateCell(x, y, x0, x1, y0, y1, v00, v10, v01, v11)
    }

    /**
     * 2D1セルの補間
     */
    fun interpolateCell(
        x: Double, y: Double,
        x0: Double, x1: Double,
        y0: Double, y1: Double,
        v00: Double, v10: Double, v01: Double, v11: Double
    ): Double {
        val dx = x1 - x0
        val dy = y1 - y0
        // Interpolates along x on the y0 and y1 rows, then along y; at the cell centre this gives
        // the mean of the four corners.
        return (v00 * (x1 - x) / dx + v10 * (x - x0) / dx) * (y1 - y) / dy + ((x1 - x) * v01 / dx + (x - x0) * v11 / dx) * (y - y0) / dy
    }
}
