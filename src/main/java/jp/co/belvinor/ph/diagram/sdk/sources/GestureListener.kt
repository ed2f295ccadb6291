/*
 * Turns one-finger drags into panning of the zoomed diagram. onScroll clamps the drag so the
 * view's srcRect frame stays inside view.plotScrollArea. It then shifts the frame, updates
 * view.contentOffset and requests a redraw. The other callbacks return false or do nothing.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.max

// GestureDetector.OnGestureListener クラスのインターフェースを実装します
class GestureListener(private val view: PhDiagramView) : GestureDetector.OnGestureListener {
    
    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {
    }

    override fun onScroll(event1: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // At minimum zoom nothing pans, but true still reports the scroll as consumed.
        if (view.zoomScale == view.zoomRange.start) { return true }
        var deltaX = distanceX
        var deltaY = distanceY
        val plotArea = view.plotScrollArea
        val srcRect = view.srcRect
        // [X,Y]画面上下左右ともに表示選択枠がScroll表示エリアから外へ出ないように努める。
        if (deltaX < 0) {
            // XをScroll表示エリア内に留まらせる移動量
            if (srcRect.left + deltaX < plotArea.left) {
                // The move is limited to the distance left to the edge; for example, left=30, area
                // left=10 and delta -50 give -20. The max with 0 stops a frame that is already
                // past the edge from moving further out.
                deltaX = -max(srcRect.left - plotArea.left, 0f)
            }
        } else {
            if (srcRect.right + deltaX > plotArea.right) {
                deltaX = max(plotArea.right - srcRect.right, 0f)
            }
        }
        if (deltaY < 0) {
            // YをScroll表示エリア内に留まらせる移動量
            if (srcRect.top + deltaY < plotArea.top) {
                deltaY = -max(srcRect.top- plotArea.top, 0f)
            }
        } else {
            if (srcRect.bottom + deltaY > plotArea.bottom) {
                deltaY = max(plotArea.bottom - srcRect.bottom, 0f)
            }
        }
        // 表示選択枠の移動
        val offsetX = deltaX.toInt()
        // toInt truncates toward zero, so a scroll step under one pixel does not move the frame.
        val offsetY = deltaY.toInt()
        // The frame and contentOffset move together; the offset's y has offsetY subtracted, so it
        // runs opposite to the frame's y.
        srcRect.offset(offsetX, offsetY)
        // オフセット値の変更
        view.contentOffset = (view.contentOffset.first + offsetX) to (view.contentOffset.second - offsetY)
        // 画面を再描画するように要求
        view.invalidate()

        return true
    }

    override fun onShowPress(event: MotionEvent) {
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }

}
