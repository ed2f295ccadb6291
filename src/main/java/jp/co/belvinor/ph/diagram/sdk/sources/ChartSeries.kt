/*
 * Holds one curve's points and stroke style; toPairs turns them into (x, y) pairs, and validPoints
 * keeps only the pairs whose two values are finite.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import android.graphics.Color
import kotlin.math.log10

class ChartSeries(
    private var data: List<CurvePoint>,
	val color: Int  = Color.BLACK,
	val width: Double   = 1.0,
	private val fillColor: Int?     = null,
	val dashes: FloatArray?    = null,
    private val logScale: Boolean = true
) {
	/** 描画できる点だけ (log10 で無限大・NaN になる点を除く) */
	val validPoints: List<Pair<Double, Double>> get() = toPairs().filter { it.first.isFinite() && it.second.isFinite() }

	/**Double型のペアに変換*/
	fun toPairs(): List<Pair<Double, Double>> {
		// With logScale on, y = 100 becomes 2.0, y = 0 becomes negative infinity and a negative y
		// becomes NaN, so validPoints drops those last two.
		if (logScale)
			return data.map { Pair(it.x, log10(it.y)) }
		else
			return data.map { Pair(it.x, it.y) }
	}
}
