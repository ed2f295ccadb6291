package jp.co.belvinor.ph.diagram.sdk.sources

import android.graphics.Color
import kotlin.math.log10

class ChartSeries(
    private var data: List<CurvePoint>,
	val color: Int  = Color.BLACK,
	val value: Double   = 1.0,
	private val fillColor: Int?     = null,
	val dashPattern: FloatArray?    = null,
    private val logScale: Boolean = true
) {
	/**Double型のペアに変換*/
	fun toPairs(): List<Pair<Double, Double>> {
		// With logScale on, y becomes log10(y), so y = 100.0 maps to 2.0; a zero y gives negative
		// infinity and a negative y gives NaN.
		if (logScale)
			return data.map { Pair(it.x, log10(it.y)) }
		else
			return data.map { Pair(it.x, it.y) }
	}
}
