/*
 * Draws a pressure–enthalpy chart of a refrigerant cycle on an Android view, with pressure on a
 * base-10 log scale, captions for the cycle's state points and an optional summary table, and lets
 * the user zoom the plot. Either initSimpleView or initView must run first: each picks a curve
 * table by refrigerant, copies its axis ranges, computes graphData and rebuilds the ordered series
 * list. While zoomScale is at its minimum, onDraw renders the plot, axes and captions into an
 * offscreen bitmap created in onSizeChanged. At higher zoom it only copies the srcRect part of
 * that bitmap over the plot and redraws the tick labels. All helpers share one Paint and one Path,
 * so each sets the paint properties it relies on before drawing.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import jp.co.belvinor.ph.diagram.sdk.PhDiagramConst
import jp.co.belvinor.ph.diagram.sdk.curves.CurveTable
import jp.co.belvinor.ph.diagram.sdk.curves.CurveTable2
import jp.co.belvinor.ph.diagram.sdk.curves.CycleModel
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

/** phDiagram のメイン Canvas ビュー */
class PhDiagramView : View {
    // region properties

    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleListener(this))
    /**
     * Both detectors get every touch event from onTouchEvent; their listeners receive this view so
     * they can change zoom state.
     */
    private val gestureDetector = GestureDetector(context, GestureListener(this))
    /**
     * Offscreen canvas that draws into bitmap; it is recreated together with bitmap in
     * onSizeChanged and is null until then.
     */
    private var bitmapCanvas: Canvas? = null
    /**
     * Holds the last unzoomed rendering; zoomed frames scale a sub-rectangle of it instead of
     * redrawing the series.
     */
    private var bitmap: Bitmap? = null

    /** グラフ上に赤字の異常情報を表示するか */
    internal var isShowRedInfoOnGraph = false

    /** サマリ表示方式 */
    enum class SummaryDisplayMode(val rawValue: Int) {
        /** 表示なし */
        NONE(0),
        /** 基本表示 */
        SIMPLE(1),
        /** 詳細１ */
        DETAIL_MODE1(2),
        /** 詳細２ */
        DETAIL_MODE2(3),
        /** 詳細３ */
        DETAIL_MODE3(4),
        /** 詳細４ */
        DETAIL_MODE4(5),
        /** 詳細５ */
        DETAIL_MODE5(6),
    }

    /** テキストの配置位置 */
    enum class PlotPointType(val rawValue: Int) {
        /** 文字を中央・下端寄せ */
        CENTER_BOTTOM(0),
        /** 文字を左・下端寄せ */
        LEFT_BOTTOM(1),
        /** 文字を中央・上端寄せ */
        CENTER_TOP(2),
        /** 文字を左・上端寄せ */
        LEFT_TOP(3)
    }

    /**
     * Margins are in logical units for a 736-wide layout and always pass through adjustSizeRatio
     * before being applied to pixel rectangles.
     */
    internal val plotAreaMarginLeft: Float = 40f
    internal val plotAreaMarginTop: Float = 20f
    internal val plotAreaMarginRight: Float = 20f
    internal val plotAreaMarginBottom: Float = 40f
    /**
     * The plot area background, slightly warm white, as opposed to the pure white used for axis
     * bands.
     */
    internal val colorBackground: Int = Color.argb(255, 255, 255, 250)
    internal val colorAqua: Int = Color.argb(153, 0, 191, 255)
    internal val colorSummaryBackground: Int = Color.argb(153, 230, 255, 255)
    /**
     * Row width used by adjustOcName; a model name longer than this is wrapped onto the summary's
     * next line.
     */
    internal val maxOcNameDisplayCountInRow = 14

    // MARK: - Graph Objects
    internal var frame: RectF = RectF()
    /**
     * Set only in layoutPlotArea, so the axis, caption and zoom code reads a stale or empty
     * rectangle until that has run.
     */
    internal var plotScrollArea: RectF = RectF()
    internal var xAxis: RectF = RectF()
    internal var yAxis: RectF = RectF()

    // MARK: - Data source
    internal var graphData: DiagramState = DiagramState()

    // MARK: - Graph data
    internal var series: MutableList<ChartSeries> = mutableListOf()

    // MARK: - X 軸目盛ラベルの描画領域と X 軸の範囲
    internal var xAxisLabelLayer: RectF = RectF()
    /**
     * Default only; both init methods overwrite it with the selected curve table's
     * temperatureRange.
     */
    internal var xRange: ClosedFloatingPointRange<Double> = 100.0..650.0

    // MARK: - Y 軸目盛ラベルの描画領域
    internal var yAxisLabelLayer: RectF = RectF()

    /** 対数Y軸の範囲: 0.1～8.0 の常用対数 */
    internal var yRange: ClosedFloatingPointRange<Double> = log10(0.1)..log10(8.0)

    // MARK: - サマリ表示用
    internal var summaryDisplayMode = SummaryDisplayMode.NONE     // デフォルトは表示なし

    /** 表示サイズの倍率 (論理幅 736 からどのぐらいのサイズに引き伸ばされているか) */
    internal var sizeRatio = 1.0

    /** UI 上のズーム範囲とズーム率 */
    internal val zoomRange: ClosedFloatingPointRange<Double> =
        1.0..10.0
    /**
     * Starts at the minimum of zoomRange; onDraw compares against that minimum to decide between a
     * full redraw and a zoomed blit.
     */
    internal var zoomScale = zoomRange.start

    /** ビットマップ上でのズーム領域の矩形 */
    internal var srcRect: Rect = Rect()

    /** ビットマップ上でのオフセット値(ズーム領域の左端・下端のずれ) */
    internal var contentOffset: Pair<Float, Float> = Pair(0f, 0f)

    /**
     * 各ペイン共通使用可能な Paint オブジェクト
     */
    internal var paint: Paint = Paint().apply {
        // A single Paint reused by every drawing helper; properties such as pathEffect, textSize
        // and isFilterBitmap stay set until some later call changes them.
        isAntiAlias = true
    }

    // 各ペイン共通使用可能な Path オブジェクト
    internal var path: Path = Path()

    // endregion

    // region constructor

    constructor(context: Context) : super(context)

    /**
     * The attribute-set constructors let the view be inflated from layout XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    // endregion

    // region public method

    /**
     * 詳細サマリ表示モードの表示項目で、`機種名` は改行位置が変わり、文字列を入れる場所が変わる。
     * スペースを含めたの文字列を指定数で2つに分割する。
     * @param ocName 機種名
     * @return 分割された機種名文字列リスト(要素は2つ)
     */
    internal fun adjustOcName(ocName: String): List<String> =
        mutableListOf<String>().apply {
            // Always returns exactly two elements. A name of up to maxOcNameDisplayCountInRow
            // characters, including an empty one, goes first and the second element is "".
            if (ocName.length <= maxOcNameDisplayCountInRow) {
                add(ocName)
                add("")
            } else {
                // Example with the limit 14: a 16-character name "ABCDEFGHIJKLMNOP" splits into
                // "ABCDEFGHIJKLMN" and "OP". Only one split is made, so the second part can itself
                // exceed 14 characters.
                add(ocName.substring(0 until maxOcNameDisplayCountInRow))
                add(ocName.substring(maxOcNameDisplayCountInRow))
            }
        }

    /**
     * 数値に表示サイズの倍率を掛け算して返す。
     * @param value 掛け算したい数値
     * @return 返却される数値 (表示サイズの倍率を掛けた値)
     */
    internal fun adjustSizeRatio(value: Float): Float =
        value * sizeRatio.toFloat()

    /**
     * Y 軸 log 系列を含む点の変換
     * データ点とグラフポイントのデータ点を標準系に変換
     * plotRect: 描画矩形
     * cgPoint: データ点
     * translate: 移動値
     * scale: 拡大率
     */
    internal fun transformGraphPoint(
        plotRect: RectF,
        cgPoint: Pair<Double, Double>,
        translate: Pair<Double, Double>,
        scale: Pair<Double, Double>
    ): Pair<Float, Float> {
        // The data point is first shifted by translate, which callers set to minus the range
        // start, so the range minimum maps to 0.
        val offsetPoint = Pair(
            cgPoint.first + translate.first,
            cgPoint.second + translate.second
        )
        // Y is measured down from the top of the visible span: the span divided by zoomScale minus
        // the shifted value. With the default range log10(0.1) to log10(8) (about -1 to 0.903,
        // span 1.903), zoomScale 1 and a pressure of 1 (log 0), the shifted value is 1 and the
        // flipped value is 0.903, which is about 47% of the height down from the top.
        val flippedPoint = Pair(
            offsetPoint.first,
            // X 軸系列はそのままだけど Y 軸系列は上下反転し、最大値系列からの残りを用いる
            // yRange.endInclusive だけでなく、zoomScale で割ってズーム率を反映させる
            (yRange.endInclusive - yRange.start) / zoomScale - offsetPoint.second
        )
        // Scale converts data units to pixels; callers pass rect size divided by range span (or
        // visible span when zoomed).
        val scaledPoint = Pair(flippedPoint.first * scale.first, flippedPoint.second * scale.second)
        // The result is in canvas pixels, offset from the rectangle's top-left corner.
        return Pair(
            scaledPoint.first.toFloat() + plotRect.left,
            scaledPoint.second.toFloat() + plotRect.top
        )
    }

    /**
     * データ点とグラフポイントのデータ点を標準系に変換
     * @param plotRect 描画矩形
     * @param cgPoint データ点
     * @param translate 移動値
     * @param scale 拡大率
     */
    internal fun transformPlotPoint(
        plotRect: RectF,
        cgPoint: Pair<Double, Double>,
        translate: Pair<Double, Double>,
        scale: Pair<Double, Double>
    ): Pair<Float, Float> {
        // Same as transformGraphPoint but without the vertical flip, so Y grows downward; the axis
        // tick code uses it with a Y scale of 1, making Y a pixel offset.
        val offsetPoint = Pair(
            cgPoint.first + translate.first,
            cgPoint.second + translate.second
        )
        // Scaling happens after translation, so translate must be given in data units.
        val scaledPoint = Pair(offsetPoint.first * scale.first, offsetPoint.second * scale.second)
        return Pair(
            scaledPoint.first.toFloat() + plotRect.left,
            scaledPoint.second.toFloat() + plotRect.top
        )
    }

    // endregion

    // region private method

    /**
     * 任意の矩形を対象にした円の描画
     * plotRect: 描画矩形
     * canvas: 描画 Canvas
     * point: データポイント
     * translate: 移動値
     * scaleTrans: 拡大率
     * caption: 囲み数字
     */
    internal fun createCircleLayer(
        plotRect: RectF,
        canvas: Canvas,
        point: Pair<Double, Double>,
        translate: Pair<Double, Double>,
        scaleTrans: Pair<Double, Double>,
        caption: String
    ) {
        // Points go through the flipping transform, so callers must pass log10 of the pressure as
        // the Y value.
        val plotPoint = transformGraphPoint(plotRect, point, translate, scaleTrans)

        // 白丸の描画
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        // The radius of 7 logical units scales with sizeRatio; the same radius is used for the
        // fill and then the black outline so the outline sits on the white disc's edge.
        canvas.drawCircle(plotPoint.first, plotPoint.second, adjustSizeRatio(7f), paint)

        // 黒縁取りの円の描画
        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        paint.strokeWidth = adjustSizeRatio(2f)
        canvas.drawCircle(plotPoint.first, plotPoint.second, adjustSizeRatio(7f), paint)

        paint.style = Paint.Style.FILL
        // Text bounds are measured at the scaled size, and the caption is positioned using half
        // its width and half its height, so it lands roughly centred in the circle.
        if (caption.isNotEmpty()) {
            val rect = Rect()
            paint.textSize = adjustSizeRatio(10f)
            paint.getTextBounds(caption, 0, caption.length, rect)

            // drawText takes a baseline y, so adding half the glyph height to the centre lowers
            // the baseline and centres the digits vertically.
            canvas.drawText(
                caption, plotPoint.first - rect.width() / 2,
                plotPoint.second + rect.height() / 2,
                paint
            )
        }
    }

    /**
     * 任意の矩形を対象にした線分の描画
     * plotRect: 描画矩形
     * canvas: 描画 Canvas
     * series: データポイント系列
     * translate: 移動値
     * scaleTrans: 拡大率
     */
    internal fun createPathLayer(
        plotRect: RectF,
        canvas: Canvas,
        series: ChartSeries,
        translate: Pair<Double, Double>,
        scaleTrans: Pair<Double, Double>,
    ) {
        // 点群で構成されたPathの構築
        var initialIteration = true
        // rewind clears the shared path left over from an earlier series or caption while keeping
        // its storage for reuse.
        path.rewind()
        // The first valid point starts a subpath and every later one extends it. An empty
        // validPoints list leaves the path empty, so nothing visible is drawn.
        for (point in series.validPoints) {
            val glPoint = transformGraphPoint(plotRect, point, translate, scaleTrans)
            if (initialIteration) {
                path.moveTo(glPoint.first, glPoint.second)
                initialIteration = false
            } else {
                path.lineTo(glPoint.first, glPoint.second)
            }
        }

        // The series' color, dash pattern and width are applied to the shared paint just before
        // the stroke, so earlier settings are overwritten.
        paint.color = series.color
        // Dash lengths are logical units scaled by sizeRatio, so a pattern of 10,5 becomes 20,10
        // when sizeRatio is 2.
        series.dashes?.let {
            paint.pathEffect = DashPathEffect(
                it.map { x -> adjustSizeRatio(x) }.toFloatArray(), 0f
            )
        } ?: run {
            // The dash effect must be cleared here because the paint is shared; otherwise a solid
            // series drawn after a dashed one would inherit the dashes.
            paint.pathEffect = null
        }
        paint.style = Paint.Style.STROKE
        // Series widths are stored as Double in logical units and converted to a scaled float
        // stroke width.
        paint.strokeWidth = adjustSizeRatio(series.width.toFloat())

        canvas.drawPath(path, paint)
    }

    /**
     * 指定した位置にテキストの描画
     * canvas: 描画 Canvas
     * point: 座標
     * caption: テキスト
     * mode: テキストの位置
     */
    internal fun createTextLayer(
        canvas: Canvas,
        point: Pair<Float, Float>,
        caption: String,
        mode: PlotPointType,
        size: Float = 12f,
        color: Int = Color.BLACK
    ) {
        // Text bounds come back relative to the baseline (top negative, bottom at the descent),
        // and the px/py shifts below place the glyph box relative to point.
        paint.style = Paint.Style.FILL
        paint.color = color
        val iRect = Rect()
        paint.textSize = adjustSizeRatio(size)
        // Bounds are measured after textSize is set, since the measured size depends on it.
        paint.getTextBounds(caption, 0, caption.length, iRect)

        // The initial px/py are defaults; each of the four placement cases reassigns at least py.
        var px = 0f
        var py = -iRect.bottom.toFloat()
        when (mode) {
            // CENTER_BOTTOM: shift left by half the text width, and raise the baseline so the
            // lowest glyph pixel sits 2 px above the point. The 2 px gap is not scaled by
            // sizeRatio.
            PlotPointType.CENTER_BOTTOM -> {
                px = -iRect.width() / 2f
                py = - iRect.bottom - 2f
            }
            PlotPointType.LEFT_BOTTOM -> {
                py = - iRect.bottom - 2f
            }
            PlotPointType.CENTER_TOP -> {
                px = -iRect.width() / 2f
                // The TOP cases move the baseline down by the ascent height (-top), so the glyph
                // tops sit 2 px below the point.
                py = -iRect.top + 2f
            }
            PlotPointType.LEFT_TOP -> {
                py = -iRect.top + 2f
            }
            else -> {
                // NOP
            }
        }

        // The LEFT variants keep px at 0, so the text starts exactly at the point's x.
        canvas.drawText(caption, point.first + px, point.second + py, paint)
    }

    /**
     * 簡易表示の場合の初期処理
     * @param frame 描画領域
     * @param data 表示データ
     * @param summaryDisplayMode 表示サマリの種類 [SummaryDisplayMode]
     * @param isShowRedInfoOnGraph グラフ上に赤字情報を表示するか
     * @param isOutputInfo 情報出力の有無
     * @return エラー戻り値 [ErrorNo]
     */
    fun initSimpleView(
        frame: RectF,
        data: PhUnitData,
        summaryDisplayMode: SummaryDisplayMode = SummaryDisplayMode.SIMPLE,
        isShowRedInfoOnGraph: Boolean = true,
        isOutputInfo: Boolean = false
    ): PhDiagramConst.ErrorNo {
        // The frame and display flags are stored before any early return, so they take effect even
        // if the calculation fails.
        this.frame = frame
        this.summaryDisplayMode = summaryDisplayMode
        this.isShowRedInfoOnGraph = isShowRedInfoOnGraph

        // 表示サイズの倍率を設定 (論理幅 736 からどのぐらいのサイズに引き伸ばされているか)
        sizeRatio = frame.width() / 736.0

        // region グラフの出力

        val iCurveTable: CycleModel = if (data.isR32) CurveTable() else CurveTable2()
        // X 軸・Y 軸の範囲を更新
        this.xRange = iCurveTable.temperatureRange
        // Axis ranges come from the curve table picked by the refrigerant flag: the R32 path uses
        // CurveTable and the other path uses CurveTable2.
        this.yRange = iCurveTable.outputRange

        // 計算の実行
        this.graphData = ThermodynamicsHelper.buildGraphData(
            data,
            iCurveTable,
            isOutputInfo
        )
        // On error the method returns before touching series, so the previous series list stays
        // while graphData already holds the failed result.
        if (graphData.errorNo != PhDiagramConst.ErrorNo.NO_ERROR) {
            return graphData.errorNo
        }

        // 表示モードを簡易表示に設定
        this.graphData.displayMode = PhDiagramConst.DisplayMode.SIMPLE

        // 外枠の線系列
        this.series.clear()
        // Series are drawn in list order, so the boundary curve goes first and the black cycle
        // outline added last ends up on top.
        this.series.add(
            ChartSeries(iCurveTable.boundaryPoints, width = 0.5)
        )

        // グラフ上の赤字情報表示
        if (this.isShowRedInfoOnGraph) {
            // 運転モードに対応した曲線を表示
            this.series.add(
                ChartSeries(
                    iCurveTable.getCurvePoints(data.mode),
                    Color.RED,
                    2.0,
                    dashes = floatArrayOf(10f, 5f, 5f, 5f)
                )
            )
            // The mode curve and the reference points are both added only when red information is
            // enabled, and they share the red dash-dot pattern.
            this.series.add(
                ChartSeries(
                    iCurveTable.getReferencePoints(data.mode),
                    Color.RED,
                    2.0,
                    dashes = floatArrayOf(10f, 5f, 5f, 5f)
                )
            )
        }

        // findSeries を使って data.outTemp に対応する線系列を取得して表示 (点線)
        iCurveTable.findSeries(data.outTemp)?.also {
            // findSeries may return null for an outside temperature it has no line for; in that
            // case no dotted line is added.
            this.series.add(
                ChartSeries(it.data, width = 1.0, dashes = floatArrayOf(10f, 5f))
            )
        }

        // 計算点群をもとに閉じた線系列を構成して表示 (始点を末尾に追加する)
        val iPointSeries = this.graphData.cyclePoints
            .toMutableList().also { it.add(it[0]) }
        // The cycle points are copied, then the first point is appended so the path closes back to
        // its start. This needs at least one cycle point, otherwise it[0] throws.
        this.series.add(
            ChartSeries(iPointSeries, Color.BLACK, 2.0)
        )

        // endregion

        return PhDiagramConst.ErrorNo.NO_ERROR
    }

    /**
     * 詳細表示の場合の初期処理
     * @param frame 描画領域
     * @param data 表示データ
     * @param summaryDisplayMode 表示サマリの種類 [SummaryDisplayMode]
     * @param isShowDiagArea 診断領域の表示有無
     * @param isShowRedInfoOnGraph グラフ上に赤字情報を表示するか
     * @param isOutputInfo 情報出力の有無
     * @return エラー戻り値 [ErrorNo]
     */
    fun initView(
        frame: RectF,
        data: PhUnitData,
        summaryDisplayMode: SummaryDisplayMode = SummaryDisplayMode.DETAIL_MODE1,
        isShowDiagArea: Boolean = false,
        isShowRedInfoOnGraph: Boolean = true,
        isOutputInfo: Boolean = false
    ): PhDiagramConst.ErrorNo {
        // Same setup as initSimpleView, but the calculation also builds the diagnostic areas when
        // requested. displayMode is not set here, so it keeps whatever the calculator put in
        // graphData.
        this.frame = frame
        this.summaryDisplayMode = summaryDisplayMode
        this.isShowRedInfoOnGraph = isShowRedInfoOnGraph
        // 表示サイズの倍率を設定 (論理幅 736 からどのぐらいのサイズに引き伸ばされているか)
        sizeRatio = frame.width() / 736.0

        // region グラフの出力

        // 冷媒に応じた特性テーブルの取得
        val cycleModel: CycleModel = if (data.isR32) CurveTable() else CurveTable2()
        // X 軸・Y 軸の範囲を更新
        this.xRange = cycleModel.temperatureRange
        // Both range fields are replaced before drawing, so transforms and axis ticks always
        // follow the currently loaded curve table.
        this.yRange = cycleModel.outputRange
        // CycleCalculator produces the full graphData, including limits, state points and the
        // optional area point lists read below.
        this.graphData = CycleCalculator.calculate(
            data,
            cycleModel,
            isShowDiagArea,
            isOutputInfo
        )

        // As in the simple path, an error leaves the previous series untouched and skips the rest
        // of the setup.
        if (graphData.errorNo != PhDiagramConst.ErrorNo.NO_ERROR) {
            return graphData.errorNo
        }

        // region 表示系列の追加
        // 外枠の線系列
        this.series.clear()
        // The old series list is cleared only here, after a successful calculation.
        this.series.add(
            ChartSeries(cycleModel.boundaryPoints, width = 0.5)
        )

        // グラフ上の赤字情報表示
        if (this.isShowRedInfoOnGraph) {
            // 運転モードに対応した曲線を表示
            this.series.add(
                ChartSeries(
                    cycleModel.getCurvePoints(data.mode),
                    Color.RED,
                    2.0,
                    dashes = floatArrayOf(10f, 5f, 5f, 5f))
            )
            // The detailed view adds a third red line, the mode's polyline, between the mode curve
            // and the reference points.
            this.series.add(
                ChartSeries(
                    cycleModel.getPolylinePoints(data.mode),
                    Color.RED,
                    2.0,
                    dashes = floatArrayOf(10f, 5f, 5f, 5f)
                )
            )
            this.series.add(
                ChartSeries(
                    cycleModel.getReferencePoints(data.mode),
                    Color.RED,
                    2.0,
                    dashes = floatArrayOf(10f, 5f, 5f, 5f)
                )
            )
        }

        // findSeries を使って data.setTemp に対応する線系列を取得して表示 (点線)
        cycleModel.findSeries(data.setTemp)?.also {
            // The dotted line for the set (indoor) temperature comes before the outdoor one; each
            // is skipped when findSeries returns null.
            this.series.add(
                ChartSeries(it.data, width = 1.0, dashes = floatArrayOf(10f, 5f))
            )
        }

        // findSeries を使って data.outTemp に対応する線系列を取得して表示 (点線)
        cycleModel.findSeries(data.outTemp)?.also {
            // This outdoor temperature lookup matches the single dotted line that initSimpleView
            // draws.
            this.series.add(
                ChartSeries(it.data, width = 1.0, dashes = floatArrayOf(10f, 5f))
            )
        }

        // 診断領域を表示する場合のみ表示系列に追加
        if (isShowDiagArea) {
            // 各診断領域の点群の末尾に始点を追加して閉じた線系列にする
            this.series.add(
                ChartSeries(
                    this.graphData.areaLeftTopData
                        .also { it.add(it[0]) },
                    colorAqua,
                    5.0
                )
            )
            // Each diagnostic area list is closed by appending its first point directly to the
            // list held in graphData, not to a copy. Each list must be non-empty.
            this.series.add(
                ChartSeries(
                    this.graphData.areaRightBottomData
                        .also { it.add(it[0]) },
                    colorAqua,
                    5.0
                )
            )
            // The three areas share the translucent aqua color and a width of 5, drawn beneath the
            // cycle outline that is added afterwards.
            this.series.add(
                ChartSeries(
                    this.graphData.areaRightTopData
                        .also { it.add(it[0]) },
                    colorAqua,
                    5.0
                )
            )
        }

        // 途中過程を含まない閉じたサイクル曲線表示
        val iPointSeries = this.graphData.cyclePoints
            .toMutableList().also { it.add(it[0]) }
        // The cycle outline goes last so it is drawn over the boundary, guide lines and areas.
        this.series.add(
            ChartSeries(iPointSeries, Color.BLACK, 2.0)
        )
        // endregion

        // endregion

        return PhDiagramConst.ErrorNo.NO_ERROR
    }

    /**
     * グラフの補助文字出力
     * @param canvas 描画する Canvas
     */
    internal fun layoutCaptions(canvas: Canvas) {
        // offset is added to data x values and point positions, so it shifts anchors by that many
        // x-axis units, not pixels; in the rotated caption it is used as a pixel distance.
        val offset = adjustSizeRatio(10f).toDouble()

        // グラフの描画用に矩形とスケール値を定義
        canvas.saveLayer(plotScrollArea, paint)
        // translate and scale are built the same way as in layoutPlotArea, so captions land on the
        // same positions as the plotted series.
        val translate = Pair(-xRange.start, -yRange.start)
        // Both spans are the full ranges, which matches the unzoomed bitmap that these captions
        // are drawn into.
        val scale = Pair(
            plotScrollArea.width() / (xRange.endInclusive - xRange.start),
            plotScrollArea.height() / (yRange.endInclusive - yRange.start)
        )

        // 赤字情報の表示
        if (isShowRedInfoOnGraph) {
            // 高圧異常赤文字表示
            val iCaptionHighPress = "%s: %.1f".format("高圧異常", graphData.condensingTempLimit)
            // The high-pressure caption starts just right of the plot's left edge, with its bottom
            // at the log of the condensing pressure limit. The value shown is the condensing
            // temperature limit.
            createTextLayer(
                canvas,
                transformGraphPoint(
                    plotScrollArea,
                    Pair(xRange.start + offset, log10(graphData.condensingPressureLimit)),
                    translate,
                    scale
                ),
                iCaptionHighPress,
                PlotPointType.LEFT_BOTTOM,
                16f,
                Color.RED,
            )

            // 低圧異常赤文字表示
            if (graphData.displayMode != PhDiagramConst.DisplayMode.SIMPLE) {
                // The low-pressure caption appears only outside the simple display mode, so simple
                // views show only the high-pressure limit.
                val iCaptionLowPress = "%s: %.1f".format("低圧異常", graphData.evaporatingTempLimit)
                createTextLayer(
                    canvas,
                    transformGraphPoint(
                        plotScrollArea,
                        Pair(xRange.start + offset, log10(graphData.evaporatingPressureLimit)),
                        translate,
                        scale
                    ),
                    iCaptionLowPress,
                    PlotPointType.LEFT_BOTTOM,
                    16f,
                    Color.RED,
                )
            }

            // The discharge caption is laid along a path through the discharge point at 60
            // degrees. Because screen Y points down, the text runs down and to the right.
            val iCaptionDischarge =
                "%s: %.1f".format("吐出温度異常", graphData.protectDischargeTemp)
            graphData.dischargePoint.also {
                // 吐出温度異常赤文字表示 (60 度傾けて表示する)
                val iTextPos = transformGraphPoint(
                    plotScrollArea, Pair(it.x, log10(it.y)), translate, scale
                )
                // The bounds are measured at the final size and color before the path is built,
                // because the path's length and position depend on the text width.
                val iRect = Rect()
                paint.textSize = adjustSizeRatio(16f)
                paint.color = Color.RED
                paint.getTextBounds(iCaptionDischarge, 0, iCaptionDischarge.length, iRect)

                // The path runs from (w/2 - offset) before the point to (w/2 + offset) after it
                // along the direction (cos 60, sin 60). Its length therefore equals the text width
                // w, and the text is shifted offset beyond centre. With w = 100 and offset 10, it
                // starts 40 px before the point and ends 60 px after it.
                path.apply {
                    rewind()
                    // Adding iRect.bottom to x nudges both ends sideways by the text's descent.
                    moveTo(
                        iTextPos.first -
                                (iRect.width() / 2 - offset.toFloat()) *
                                cos(PI / 3.0).toFloat() + iRect.bottom,
                        iTextPos.second -
                                (iRect.width() / 2 - offset.toFloat()) *
                                sin(PI / 3.0).toFloat()
                    )
                    lineTo(
                        iTextPos.first +
                                (iRect.width() / 2 + offset.toFloat()) *
                                cos(PI / 3.0).toFloat() + iRect.bottom,
                        iTextPos.second +
                                (iRect.width() / 2 + offset.toFloat()) *
                                sin(PI / 3.0).toFloat()
                    )
                }
                // drawTextOnPath begins the caption at the path's start point; both offsets are
                // zero.
                canvas.drawTextOnPath(iCaptionDischarge, path, 0f, 0f, paint)
            }
        }

        // 各状態点の値
        var iCaption = "%.1f".format(graphData.maxSuctionTemp)
        // Fixed indices 0 to 3 are read below, so graphData.cyclePoints must hold at least four
        // points. Each value label is placed below and slightly right of its point.
        createTextLayer(
            canvas,
            transformGraphPoint(
                plotScrollArea,
                Pair(graphData.cyclePoints[0].x + offset / 2, log10(graphData.cyclePoints[0].y)),
                translate, scale
            ),
            iCaption, PlotPointType.LEFT_TOP
        )

        iCaption = "%.1f".format(graphData.cycleDisplayValue)
        createTextLayer(
            canvas,
            transformGraphPoint(
                plotScrollArea,
                Pair(graphData.cyclePoints[1].x + offset / 2, log10(graphData.cyclePoints[1].y)),
                translate, scale
            ),
            iCaption, PlotPointType.LEFT_TOP
        )

        iCaption = "%.1f".format(graphData.liquidPipeTemp)
        createTextLayer(
            canvas,
            transformGraphPoint(
                plotScrollArea,
                Pair(graphData.cyclePoints[2].x + offset / 2, log10(graphData.cyclePoints[2].y)),
                translate, scale
            ),
            iCaption, PlotPointType.LEFT_TOP
        )

        iCaption = "%.1f".format(graphData.gasPipeTemp)
        createTextLayer(
            canvas,
            transformGraphPoint(
                plotScrollArea,
                Pair(graphData.cyclePoints[3].x + offset / 2, log10(graphData.cyclePoints[3].y)),
                translate, scale
            ),
            iCaption, PlotPointType.LEFT_TOP
        )

        // 赤字情報の表示
        if (isShowRedInfoOnGraph) {
            // The high-pressure side is labelled as the outdoor heat-exchanger temperature (TH6)
            // in cooling and as the indoor one in any other mode, while the value is always ct.
            iCaption = when (graphData.operationMode) {
                PhDiagramConst.OperationMode.COOLING ->
                    "%s: %.1f".format("室外熱交温度(TH6)", graphData.ct)

                else ->
                    "%s: %.1f".format("室内熱交温度", graphData.ct)
            }
            // 熱交換器温度
            createTextLayer(
                canvas,
                transformGraphPoint(
                    plotScrollArea,
                    Pair(graphData.origin, log10(graphData.highPressure)),
                    translate,
                    scale
                ),
                iCaption,
                PlotPointType.LEFT_BOTTOM,
                16f,
                Color.RED,
            )

            // The low-pressure side uses the opposite label mapping, showing et, so the two
            // captions swap names when the mode changes.
            iCaption =
                when (graphData.operationMode) {
                    PhDiagramConst.OperationMode.COOLING ->
                        "%s: %.1f".format("室内熱交温度", graphData.et)

                    else ->
                        "%s: %.1f".format("室外熱交温度(TH6)", graphData.et)
                }

            // This caption is moved left of origin by two offsets and hangs below the low-pressure
            // line.
            createTextLayer(
                canvas,
                transformGraphPoint(
                    plotScrollArea,
                    Pair(
                        graphData.origin - 2.0 * offset,
                        log10(graphData.lowPressure)
                    ),
                    translate,
                    scale
                ),
                iCaption,
                PlotPointType.LEFT_TOP,
                16f,
                Color.RED,
            )

        }

        // 室内温度
        if (graphData.displayMode != PhDiagramConst.DisplayMode.SIMPLE) {
            // The indoor temperature caption is skipped in simple mode, matching initSimpleView,
            // which draws no set-temperature line.
            iCaption = "%s: %.1f".format("室内温度", graphData.setTemp)
            createTextLayer(
                canvas,
                transformGraphPoint(
                    plotScrollArea,
                    Pair(graphData.setTempRangePoint.x, log10(graphData.setTempRangePoint.y)),
                    translate,
                    scale
                ),
                iCaption,
                PlotPointType.LEFT_TOP,
                16f,
            )
        }

        // 外気温度
        iCaption = "%s: %.1f".format("外気温度", graphData.outTemp)
        // The outdoor temperature caption is always drawn, at the point the calculator chose for
        // it.
        createTextLayer(
            canvas,
            transformGraphPoint(
                plotScrollArea,
                Pair(graphData.outTempRangePoint.x, log10(graphData.outTempRangePoint.y)),
                translate,
                scale
            ),
            iCaption,
            PlotPointType.LEFT_TOP,
            16f,
        )

        // restore pairs with the saveLayer at the top, compositing the caption layer clipped to
        // the plot rectangle.
        canvas.restore()
    }

    /**
     * グラフのライン描画
     * @param canvas 描画する Canvas
     */
    internal fun layoutPlotArea(canvas: Canvas) {
        // The spans are taken before plotScrollArea is recomputed; an empty range would divide by
        // zero in the scale below.
        val xscale = xRange.endInclusive - xRange.start
        val yscale = yRange.endInclusive - yRange.start

        // region プロット領域の計算

        plotScrollArea = RectF(
            frame.left + adjustSizeRatio(plotAreaMarginLeft),
            frame.top + adjustSizeRatio(plotAreaMarginTop),
            frame.right - adjustSizeRatio(plotAreaMarginRight),
            frame.bottom - adjustSizeRatio(plotAreaMarginBottom)
        )

        // endregion

        // region グラフ描画

        // グラフの描画用に矩形とスケール値を定義
        canvas.saveLayer(plotScrollArea, paint)

        // 背景色で塗りつぶす
        paint.color = colorBackground
        paint.style = Paint.Style.FILL
        canvas.drawRect(plotScrollArea, paint)

        // グラフの描画に使う定義
        val translate = Pair(-xRange.start, -yRange.start)
        val scale = Pair(
            plotScrollArea.width() / xscale,
            plotScrollArea.height() / yscale
        )

        // 配列の点群で構成されたラインを描画
        for (element in series) {
            // Every series is drawn with the same transform, so later entries overdraw earlier
            // ones.
            createPathLayer(plotScrollArea, canvas, element, translate, scale)
        }

        // 状態遷移点の丸描画
        for ((index, element) in graphData.cyclePoints.withIndex()) {
            // The circles are drawn after all lines so they cover line ends, and are numbered from
            // 1 in cyclePoints order.
            createCircleLayer(
                plotScrollArea,
                canvas,
                Pair(element.x, log10(element.y)),
                translate,
                scale,
                "${index + 1}"
            )
        }

        // Restoring the saved layer composites the clipped plot onto the target canvas (the
        // offscreen bitmap in onDraw).
        canvas.restore()

        // endregion
    }

    /**
     * サマリのテキスト出力
     * @param canvas 描画する Canvas
     */
    internal fun layoutSummary(canvas: Canvas) {
        // Column widths of 80, 190, 120 and 50 logical units add up to 440, and each column's text
        // starts where the previous width ends.
        val frame1Width = adjustSizeRatio(80f)
        val frame2Width = adjustSizeRatio(190f)
        val frame3Width = adjustSizeRatio(120f)
        val frame4Width = adjustSizeRatio(50f)
        // The total width and the 160-unit height define the translucent box behind the summary.
        val totalDrawWidth = frame1Width + frame2Width + frame3Width + frame4Width
        val drawHeight = adjustSizeRatio(160f)

        // region サマリ表示用のテキスト座標の計算

        var startX =
            frame.right - (totalDrawWidth + adjustSizeRatio(plotAreaMarginLeft + plotAreaMarginRight))
        // The box is anchored to the frame's bottom-right, inset by the summed margins. With
        // sizeRatio 1, it starts 500 px left of frame.right and 220 px above frame.bottom.
        val startY =
            frame.bottom - (drawHeight + adjustSizeRatio(plotAreaMarginTop + plotAreaMarginBottom))
        // The summary is drawn directly on the view canvas in onDraw, not into the bitmap, so
        // zooming does not scale it.
        val summaryArea = RectF(
            startX,
            startY,
            startX + totalDrawWidth,
            startY + drawHeight
        )

        // endregion

        // region サマリ表示用の文字列群の調整

        // サマリ表示全体テキスト
        var summaryHeader = ""
        // Only the five detail modes add a header naming the data snapshot; SIMPLE leaves it
        // empty.
        when (summaryDisplayMode) {
            SummaryDisplayMode.DETAIL_MODE1 -> { summaryHeader += "(現在値)" }
            SummaryDisplayMode.DETAIL_MODE2 -> { summaryHeader += "(異常発生時データ)" }
            SummaryDisplayMode.DETAIL_MODE3 -> { summaryHeader += "(異常停止3分前データ)" }
            SummaryDisplayMode.DETAIL_MODE4 -> { summaryHeader += "(異常停止6分前データ)" }
            SummaryDisplayMode.DETAIL_MODE5 -> { summaryHeader += "(異常停止9分前データ)" }
            else -> {}
        }

        // 機種表示のための文字列準備
        val locOcName = adjustOcName(graphData.ocName)

        // 概要
        val caption1 = mutableListOf(
            "●概要",
            "冷媒:",
            "室外機:",
            "",
            "運転モード:",
            "外気温度:",
            "室内温度:"
        )
        // Rows line up by index with caption1. The model name fills rows 2 and 3, which is why
        // caption1 has an empty label at index 3.
        val content1 = mutableListOf(
            summaryHeader,
            if (graphData.isR32) "R32" else "R410A",
            locOcName[0],
            locOcName[1],
            if (graphData.operationMode == PhDiagramConst.OperationMode.COOLING) "冷房" else "暖房",
            "%.1f".format(graphData.outTemp),
            "%.1f".format(graphData.setTemp)
        )

        // サイクル
        val caption2 = mutableListOf(
            "●サイクル",
            "室外吐出温度(TH4):",
            "サブクール(SC):",
            // 運転モードによってラベルが入れ替わる
            if (graphData.operationMode == PhDiagramConst.OperationMode.COOLING) "室外熱交温度(TH6):" else "室内熱交温度:",
            if (graphData.operationMode == PhDiagramConst.OperationMode.COOLING) "室内熱交温度:" else "室外熱交温度(TH6):",
            "吐出スーパーヒート:"
        )

        // Index 0 is empty so the first value row lines up with the section title "●サイクル".
        val content2 = mutableListOf(
            "",
            "%.1f".format(graphData.dischargeTemp),
            "%.1f".format(graphData.subCool),
            "%.1f".format(graphData.ct),
            "%.1f".format(graphData.et),
            "%.1f".format(graphData.dischargeSuperHeat)
        )

        // Both branches append one row, so caption2 and content2 always have seven entries.
        // Outside simple mode the added value is subCool clamped so negatives show as 0.0.
        if (graphData.displayMode != PhDiagramConst.DisplayMode.SIMPLE) {
            caption2.add("%s:".format("v"))
            val value = if (graphData.subCool > 0) graphData.subCool else 0.0
            content2.add("%.1f".format(value))
        } else {
            caption2.add("")
            content2.add("")
        }

        // コラム幅を含めた項目各行の表示準備完了
        val summaryItems = mutableListOf(
            TextBlock(caption1, frame1Width),
            TextBlock(content1, frame2Width),
            TextBlock(caption2, frame3Width),
            TextBlock(content2, frame4Width)
        )

        // endregion

        // region サマリ表示

        // グラフの描画用に矩形とスケール値を定義
        canvas.saveLayer(summaryArea, paint)

        // 半透明の背景描画
        paint.textSize = adjustSizeRatio(12.0f)
        paint.style = Paint.Style.FILL
        paint.color = colorSummaryBackground
        canvas.drawRect(summaryArea, paint)

        paint.color = Color.BLACK
        val textRect = Rect()
        // The line height comes from the bounds of the first caption string at the current text
        // size plus 4 scaled units, and is shared by all rows and columns.
        summaryItems[0].text[0].also {
            paint.getTextBounds(it, 0, it.length, textRect)
        }

        // Using one fixed height keeps the four columns aligned row by row, whatever the glyphs in
        // each row.
        val lineHeight = textRect.height() + adjustSizeRatio(4.0f)

        // 列ごとに上端から1行ずつ描画する (空文字の行も高さを取る)
        for (elm in summaryItems) {
            // Each column restarts at the box top, and the first baseline is one line height below
            // it.
            var textY = startY
            for (text in elm.text) {
                textY += lineHeight
                // Empty strings still advance textY, so blank rows keep their slot and the columns
                // stay aligned.
                if (text.isNotEmpty()) {
                    paint.getTextBounds(text, 0, text.length, textRect)
                    canvas.drawText(text, startX, textY, paint)
                }
            }
            // startX is mutable so it can step right by the current column's width.
            startX += elm.spacing
        }

        // The restore pairs with the saveLayer over summaryArea.
        canvas.restore()

        // endregion
    }

    /**
     * 横軸枠表示
     * @param canvas 描画する Canvas
     */
    internal fun layoutXAxis(canvas: Canvas) {
        // region X 軸系列の外枠座標
        xAxis = RectF(
            frame.left,
            plotScrollArea.top + plotScrollArea.height(),
            plotScrollArea.right + 20f,
            plotScrollArea.bottom + adjustSizeRatio(plotAreaMarginBottom)
        )

        // グラフの描画用に矩形とスケール値を定義
        canvas.saveLayer(xAxis, paint)

        // 白く塗りつぶす
        paint.color = Color.WHITE
        // The band under the plot is painted opaque white first so the ticks and title are drawn
        // on a clean background.
        paint.style = Paint.Style.FILL
        canvas.drawRect(xAxis, paint)

        paint.color = Color.BLACK
        paint.strokeWidth = adjustSizeRatio(1.0f)

        // X 軸系列ラベル座標
        val pivot = Pair(
            xAxis.left + xAxis.width() / 2,
            xAxis.bottom
        )

        // X 軸系列ラベル表示
        val caption1 = "比エンタルピ h [kJ/kg]"
        val iRect = Rect()

        paint.textSize = adjustSizeRatio(12f)
        paint.getTextBounds(caption1, 0, caption1.length, iRect)
        // The axis title is centred horizontally with its baseline on the band's bottom edge.
        canvas.drawText(caption1, pivot.first - iRect.width() / 2, pivot.second, paint)

        // The title is drawn inside this layer; the ticks are drawn afterwards by
        // updateXAxisScales in its own layer.
        canvas.restore()

        // endregion

        xAxisLabelLayer = RectF(
            plotScrollArea.left,
            xAxis.top,
            plotScrollArea.right,
            xAxis.bottom - iRect.height()
        )

        // Called with default arguments, so the ticks cover the full unzoomed X range.
        updateXAxisScales(canvas)
    }

    /**
     * 縦軸枠表示
     * @param canvas 描画する Canvas
     */
    internal fun layoutYAxis(canvas: Canvas) {
        // region Y 軸系列の外枠座標
        yAxis = RectF(
            frame.left,
            frame.top + adjustSizeRatio(plotAreaMarginTop) - 10f,
            frame.left + adjustSizeRatio(plotAreaMarginLeft),
            plotScrollArea.bottom + 10f
        )

        // グラフの描画用に矩形とスケール値を定義
        canvas.saveLayer(yAxis, paint)

        // 白く塗りつぶす
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawRect(yAxis, paint)

        paint.color = Color.BLACK
        paint.strokeWidth = adjustSizeRatio(1.0f)

        // Y 軸ラベル文字列
        val dataFieldRect = Rect()
        paint.textSize = adjustSizeRatio(12f)
        val caption1 = "圧力 p [MPa abs]"
        paint.getTextBounds(caption1, 0, caption1.length, dataFieldRect)

        // The path runs upward (from larger y to smaller y), so drawTextOnPath reads the title
        // bottom to top, rotated a quarter turn counter-clockwise.
        path.apply {
            // 90 度回転した方向へ表示するために線分を指定
            rewind()
            // x = left + height - bottom places the rotated glyph tops at the band's left edge.
            // The path is centred half a plot height below yAxis.top and spans exactly the text
            // width.
            moveTo(
                yAxis.left + dataFieldRect.height() - dataFieldRect.bottom,
                yAxis.top + plotScrollArea.height() / 2 + dataFieldRect.width() / 2
            )
            lineTo(
                yAxis.left + dataFieldRect.height() - dataFieldRect.bottom,
                yAxis.top + plotScrollArea.height() / 2 - dataFieldRect.width() / 2
            )
        }
        // The Y-axis title is drawn once per full redraw; only the ticks are redrawn when zoomed.
        canvas.drawTextOnPath(caption1, path, 0f, 0f, paint)

        canvas.restore()

        // endregion

        yAxisLabelLayer = RectF(
            yAxis.left + dataFieldRect.height(),
            plotScrollArea.top,
            yAxis.right,
            plotScrollArea.bottom
        )

        // yAxisLabelLayer lies to the right of the rotated title and matches the plot's top and
        // bottom, so tick positions line up with plot rows.
        updateYAxisScales(canvas)
    }

    // endregion

    // region override method

    /**
     * 描画処理を実行する
     * バインドされたデータを Canvas に対して描画する
     * @param canvas 描画する Canvas
     */
    override fun onDraw(canvas: Canvas) {
        // 背景色を設定
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawRect(frame, paint)
        // At minimum zoom the whole chart is re-rendered into the offscreen bitmap and copied to
        // the screen. The zoomed branch reuses whatever that bitmap last held, so an unzoomed draw
        // has to come first.
        if (zoomScale == zoomRange.start) {
            // 白く塗りつぶす
            val xCanvas = bitmapCanvas!!
            // The bitmap is cleared to white before every full render so nothing from the previous
            // frame shows through.
            xCanvas.drawColor(Color.WHITE)

            // Order matters here: layoutPlotArea sets plotScrollArea, layoutXAxis and layoutYAxis
            // read it and set the label layers, and layoutCaptions reuses it.
            layoutPlotArea(xCanvas)
            layoutXAxis(xCanvas)
            layoutYAxis(xCanvas)
            layoutCaptions(xCanvas)

            // 内部ビットマップを表示
            canvas.drawBitmap(bitmap!!, 0f, 0f, paint)
        } else {
            // 内部ビットマップ全体を表示
            canvas.drawBitmap(bitmap!!, 0f, 0f, paint)
            // Filtering smooths the enlarged sub-image; the flag stays set on the shared paint
            // afterwards.
            paint.isFilterBitmap = true

            // ズーム範囲をPlotRect 表示矩形いっぱいに表示
            canvas.drawBitmap(
                bitmap!!,
                srcRect,
                plotScrollArea,
                paint
            )
            // The tick labels are redrawn directly on the screen canvas over the blitted axes,
            // using the pixel offsets setSrcRect stored.
            updateXAxisScales(canvas, zoomScale, contentOffset.first)
            updateYAxisScales(canvas, zoomScale, contentOffset.second)
        }

        // 内部ビットマップ表示後に外枠描画
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = adjustSizeRatio(1.0f)

        // The plot border is stroked on the screen canvas after the bitmap, so it stays crisp at
        // any zoom.
        canvas.drawRect(plotScrollArea, paint)

        // サマリ表示
        if (summaryDisplayMode != SummaryDisplayMode.NONE) {
            // The summary is drawn last so it sits above the plot and is not affected by zoom.
            layoutSummary(canvas)
        }
    }

    /**
     * View のサイズ変更時に内部ビットマップを再生成する
     * @param w 描画する View の幅
     * @param h 描画する View の高さ
     * @param oldw 描画する View の旧幅
     * @param oldh 描画する View の旧高さ
     */
    override fun onSizeChanged(
        w: Int, h: Int, oldw: Int, oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Bitmap の更新
        bitmap = Bitmap.createBitmap(maxOf(w, 1), maxOf(h, 1), Bitmap.Config.ARGB_8888)
        // Bitmap.createBitmap throws for zero width or height, which is why both sides above are
        // clamped to at least 1. The canvas is rebuilt so it targets the new bitmap.
        bitmapCanvas = Canvas(bitmap!!)
    }

    /**
     * グラフ拡大のための内部メソッド
     * @param event タッチイベント
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base handler still runs, and its result is ignored.
        super.onTouchEvent(event)

        // Every event goes to both detectors, so taps or scrolls and pinch scaling are all
        // recognised on the same stream.
        gestureDetector.onTouchEvent(event)
        scaleGestureDetector.onTouchEvent(event)

        // Returning true claims the gesture, so the view keeps receiving the move and up events
        // that the detectors need.
        return true
    }

    // endregion

    // region internal method

    /**
     * 内部で使ってるズームレベルとフォーカス座標に対応してズーム領域を再定義する
     * @param zoomScale ズーム率
     * @param focusPoint フォーカス座標
     */
    internal fun setSrcRect(zoomScale: Double, focusPoint: Pair<Float, Float>) {
        // Each cut removes the part of a side's distance from the focus that falls outside the
        // view: d - d/zoom. This keeps the focus point at the same screen position.
        val leftTopCut = Pair(
            (focusPoint.first - this.plotScrollArea.left) - (focusPoint.first - this.plotScrollArea.left) / zoomScale,
            (focusPoint.second - this.plotScrollArea.top) - (focusPoint.second - this.plotScrollArea.top) / zoomScale
        )
        // Example: plot from 40 to 716 (width 676), focus x 378 and zoom 2. Both sides are 338
        // from the focus, so each cut is 169.
        val rightBottomCut = Pair(
            (this.plotScrollArea.right - focusPoint.first) - (this.plotScrollArea.right - focusPoint.first) / zoomScale,
            (this.plotScrollArea.bottom - focusPoint.second) - (this.plotScrollArea.bottom - focusPoint.second) / zoomScale
        )

        // For that example the source rectangle runs from 209 to 547, a width of 338, or 676/2.
        // Edges are truncated to whole pixels.
        srcRect = Rect(
            (plotScrollArea.left + leftTopCut.first).toInt(),
            (plotScrollArea.top + leftTopCut.second).toInt(),
            (plotScrollArea.right - rightBottomCut.first).toInt(),
            (plotScrollArea.bottom - rightBottomCut.second).toInt()
        )
        // The Y offset is the bottom cut, not the top one, because Y values rise upward and the
        // hidden strip at the bottom sets the lowest visible value.
        contentOffset = Pair(leftTopCut.first.toFloat(), rightBottomCut.second.toFloat())
    }

    /**
     * X軸 表示更新（Zoom対応）
     * @param canvas 描画Canvas
     * @param zoomScale ズーム率
     * @param contentOffset オフセット量
     */
    internal fun updateXAxisScales(
        canvas: Canvas,
        zoomScale: Double = this.zoomRange.start,
        contentOffset: Float = 0f
    ) {
        // 元の枠の部分をクリアして表示
        canvas.saveLayer(xAxis, paint)

        // 白く塗りつぶす
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // Only the tick strip (the label layer's height) is repainted white, leaving the axis
        // title below it intact.
        canvas.drawRect(
            RectF(
                xAxis.left, xAxisLabelLayer.top,
                xAxis.right, xAxisLabelLayer.bottom
            ),
            paint
        )

        paint.color = Color.BLACK
        paint.strokeWidth = adjustSizeRatio(1.0f)

        // 適当なスケール値 (グラフ全体のデータ範囲に対して表示割合を決める)
        val iData = Pair(xRange.endInclusive - xRange.start,
            yRange.endInclusive - yRange.start)

        // iView converts pixel offsets into data units and back; its height yields a Y scale of 1,
        // so tick Y positions are in pixels.
        val iView = Pair(xAxisLabelLayer.width().toDouble(),
            xAxisLabelLayer.height().toDouble())

        // 表示中の先頭値と表示幅
        val iZoom = Pair(contentOffset * (iData.first / iView.first) + xRange.start,
            iData.first / zoomScale)

        // 目盛の描画に使う移動値と拡大率
        val translate = Pair(-iZoom.first, 0.0)
        // Example: span 550, label width 676, zoom 2 and offset 169 give a first visible value of
        // about 169 × 0.814 + 100 ≈ 237.5 and a visible width of 275, so ticks 250 to 500 are
        // shown.
        val scale = Pair(
            xAxisLabelLayer.width() / iZoom.second,
            xAxisLabelLayer.height().toDouble() / iView.second
        )

        // 目盛の間隔
        val iDivide = 50
        // 全体の座標範囲
        val iRange = Pair(xRange.start, xRange.endInclusive)

        // 目盛の増分毎に描画
        var x = iRange.first.toInt()
        // Ticks start at the truncated range start and step by 50, so they fall on round numbers
        // only when the start is a multiple of 50.
        while (x <= iRange.second.toInt()) {
            // 表示可能範囲外は除外
            val xdouble = x.toDouble()
            // Values outside the visible window are skipped, but the loop still advances by the
            // step before continuing so it cannot stall.
            if ((xdouble < iZoom.first) || (iZoom.first + iZoom.second < xdouble)) {
                x+= iDivide
                continue
            }

            // Ticks are drawn with drawLine and createTextLayer, which do not use this rewound
            // path.
            path.rewind()
            // 下基準のテキスト位置
            val src = transformPlotPoint(
                xAxisLabelLayer,
                Pair(xdouble, 0.0),
                translate,
                scale
            )
            // The tick runs from the strip's top edge down 10 scaled pixels, made possible by the
            // Y scale of 1.
            val pos1 = transformPlotPoint(
                xAxisLabelLayer,
                Pair(xdouble, adjustSizeRatio(10f).toDouble()),
                translate,
                scale
            )

            // The tick color and 1-unit stroke width were set above; createTextLayer later changes
            // the style to FILL.
            canvas.drawLine(
                src.first,
                src.second,
                pos1.first,
                pos1.second,
                paint
            )

            // 目盛の数値
            val caption1 = "%d".format(x)
            // The number hangs 12 scaled pixels below the strip top, centred under its tick.
            createTextLayer(
                canvas,
                transformPlotPoint(
                    xAxisLabelLayer,
                    Pair(
                        xdouble,
                        adjustSizeRatio(12f).toDouble()
                    ),
                    translate,
                    scale
                ),
                caption1,
                PlotPointType.CENTER_TOP,
                12.0f
            )

            // The step is the same as in the skip branch above.
            x+=iDivide
        }

        // This restore pairs with the saveLayer over xAxis.
        canvas.restore()
    }

    /**
     * Y軸 表示更新（Zoom対応）
     * @param canvas 描画Canvas
     * @param zoomScale ズーム率
     * @param contentOffset オフセット量
     */
    internal fun updateYAxisScales(
        canvas: Canvas,
        zoomScale: Double = this.zoomScale,
        contentOffset: Float = 0f
    ) {
        // 元の枠の部分をクリアして表示
        canvas.saveLayer(yAxis, paint)

        // 白く塗りつぶす
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawRect(
            RectF(
                yAxisLabelLayer.left, yAxis.top,
                yAxisLabelLayer.right, yAxis.bottom
            ),
            paint
        )

        paint.color = Color.BLACK
        paint.strokeWidth = adjustSizeRatio(1.0f)

        // 適当なスケール値 (グラフ全体のデータ範囲に対して表示割合を決める)
        val iData = Pair(xRange.endInclusive - xRange.start, yRange.endInclusive - yRange.start)

        // Here the width gives an X scale of 1, so tick X positions are pixels from the layer's
        // left edge.
        val iView = Pair(yAxisLabelLayer.width().toDouble(), yAxisLabelLayer.height().toDouble())

        // 表示中の先頭値と表示幅
        val iZoom = Pair(contentOffset * (iData.second / iView.second) + yRange.start,
            iData.second / zoomScale)

        // 目盛の描画に使う移動値と拡大率
        val translate = Pair(0.0, -iZoom.first)
        // The Y scale uses the visible span. transformGraphPoint divides by the zoomScale field,
        // and the callers here pass that same field, which keeps the flip in step with this scale.
        val scale = Pair(
            yAxisLabelLayer.width() / iView.first,
            yAxisLabelLayer.height() / iZoom.second
        )

        // 全体の座標範囲
        val iRange = Pair(yRange.start, yRange.endInclusive)

        // 整数部分だけ
        for (y in iRange.first.roundToInt()..iRange.second.roundToInt()) {
            // Ticks go at 1 to 9 times each power of ten. With the default range -1 to 0.903, the
            // decades -1, 0 and 1 are scanned and the values 0.1 to 8 survive; 9 (log 0.954) falls
            // outside.
            for (iStep in 1..9) {
                // Rounding the range ends can add a decade beyond the range; the visibility check
                // below drops its values.
                val ydouble = iStep * 10.0.pow(y.toDouble())
                val ylog10 = log10(ydouble)

                // 表示可能範囲外は除外
                if ((ylog10 < iZoom.first) || (iZoom.first + iZoom.second < ylog10)) {
                    // Because the window is compared in log units, zooming shows fewer of these
                    // ticks, not extra subdivisions.
                    continue
                }

                path.rewind()
                // 右基準のテキスト位置
                val src = transformGraphPoint(
                    yAxisLabelLayer,
                    Pair(iView.first, ylog10),
                    translate,
                    scale
                )
                // The tick runs from the label layer's right edge 5 scaled pixels to the left.
                var pos1 = transformGraphPoint(
                    yAxisLabelLayer,
                    Pair(
                        iView.first - adjustSizeRatio(5f),
                        ylog10
                    ),
                    translate,
                    scale
                )

                canvas.drawLine(src.first, src.second, pos1.first, pos1.second, paint)

                // Labels use one decimal, so 0.1 shows as "0.1" and 8 as "8.0".
                val caption1 = "%1.1f".format(ydouble)
                val iRect = Rect()
                paint.textSize = adjustSizeRatio(12f)
                paint.getTextBounds(caption1, 0, caption1.length, iRect)
                // The label's right end is placed 7 scaled pixels left of the layer's right edge,
                // leaving room for the tick.
                val iPos = transformGraphPoint(
                    yAxisLabelLayer,
                    Pair(
                        (yAxisLabelLayer.width() - iRect.width()).toDouble() - adjustSizeRatio(7f),
                        ylog10
                    ),
                    translate,
                    scale
                )

                // Half the text height is added to the baseline so the digits are centred
                // vertically on the tick.
                canvas.drawText(caption1, iPos.first, iPos.second + iRect.height() / 2, paint)
            }
        }

        // The restore pairs with the saveLayer over yAxis.
        canvas.restore()
    }

    // endregion
}
