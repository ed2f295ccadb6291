/*
 * Handles pinch zoom. Each onScale multiplies view.zoomScale by the gesture's factor and clamps it
 * to view.zoomRange. It then moves the source rectangle around the pinch focus through setSrcRect
 * and requests a redraw.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import android.view.ScaleGestureDetector

// ScaleGestureDetector.OnScaleGestureListener クラスのインターフェースを実装します
class ScaleListener(private val view: PhDiagramView) : ScaleGestureDetector.OnScaleGestureListener {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Scale後のZoomScale計算
        view.zoomScale *= detector.scaleFactor
        // zoom最小/最大値の制限処理
        view.zoomScale = view.zoomScale.coerceAtLeast(view.zoomRange.start)
        // For example, with a range of 1..4, a scale of 3.5 times 1.5 gives 5.25, which is capped
        // at 4.
        view.zoomScale = view.zoomScale.coerceAtMost(view.zoomRange.endInclusive)
        // ズーム操作に伴う表示エリアの変更
        view.setSrcRect(view.zoomScale, detector.focusX to detector.focusY)
        // 画面更新のリクエスト
        view.invalidate()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the detector go on delivering onScale for this gesture.
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }
    
}
