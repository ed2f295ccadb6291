package jp.co.belvinor.ph.diagram.sdk.sources

import jp.co.belvinor.ph.diagram.sdk.PhDiagramConst

/**
 * Mutable holder for one diagram snapshot; every number starts at 0.0 and every string empty until
 * a caller fills them, so an unset field cannot be told apart from a real zero.
 */
class DiagramState {
    var errorNo: PhDiagramConst.ErrorNo = PhDiagramConst.ErrorNo.NO_ERROR
    var displayMode: PhDiagramConst.DisplayMode = PhDiagramConst.DisplayMode.NORMAL
    var enabled: Boolean = false
    var refrigerantName: String = ""
    var modelName: String = ""
    var operationMode: PhDiagramConst.OperationMode = PhDiagramConst.OperationMode.COOLING

    var highPressure: Double = 0.0
    var lowPressure: Double = 0.0
    var dischargeTemperature: Double = 0.0
    var suctionTemperature: Double = 0.0
    var liquidTemperature: Double = 0.0
    var condensingTemperature: Double = 0.0
    var evaporatingTemperature: Double = 0.0
    var superheat: Double = 0.0
    var subcool: Double = 0.0

    /**
     * Each point is a fresh CurvePoint(0.0, 0.0), so the three are separate objects; replacing one
     * by assignment leaves the others untouched.
     */
    var dischargePoint: CurvePoint = CurvePoint(0.0, 0.0)
    var suctionPoint: CurvePoint = CurvePoint(0.0, 0.0)
    var liquidPoint: CurvePoint = CurvePoint(0.0, 0.0)

    var dischargeEnthalpy: Double = 0.0
    var suctionEnthalpy: Double = 0.0
    var liquidEnthalpy: Double = 0.0
    var evaporatorInletEnthalpy: Double = 0.0
    var outdoorTemperature: Double = 0.0
    var indoorTemperature: Double = 0.0
    var compressorFrequency: Double = 0.0
    var fanSpeed: Double = 0.0

    var enthalpyMin: Double = 0.0
    var enthalpyMax: Double = 0.0
    var pressureMin: Double = 0.0
    var pressureMax: Double = 0.0
    var enthalpyStep: Double = 0.0
    var pressureStep: Double = 0.0
    var criticalPressure: Double = 0.0
    var criticalEnthalpy: Double = 0.0
    var criticalTemperature: Double = 0.0
    var coolingCapacity: Double = 0.0
    var heatingCapacity: Double = 0.0
    var compressorInput: Double = 0.0
    var cop: Double = 0.0
    var refrigerantFlowRate: Double = 0.0
    var highSaturationTemperature: Double = 0.0
    var lowSaturationTemperature: Double = 0.0
    var compressionRatio: Double = 0.0

    /**
     * A val list: the reference never changes, so callers refill it in place with clear and add
     * rather than assigning a new list.
     */
    val saturationCurve: MutableList<CurvePoint> = mutableListOf()

    var targetHighPressure: Double = 0.0
    var targetLowPressure: Double = 0.0
    var targetDischargeTemperature: Double = 0.0
    var targetSuperheat: Double = 0.0
    var targetSubcool: Double = 0.0
    var targetEvaporatingTemperature: Double = 0.0
    var targetCondensingTemperature: Double = 0.0
    var targetFrequency: Double = 0.0

    var dischargeLabelX: Double = 0.0
    var dischargeLabelY: Double = 0.0
    var suctionLabelX: Double = 0.0
    var suctionLabelY: Double = 0.0
    var liquidLabelX: Double = 0.0
    var liquidLabelY: Double = 0.0
    var evaporatorInletLabelX: Double = 0.0
    var evaporatorInletLabelY: Double = 0.0
    var highPressureLabelX: Double = 0.0
    var highPressureLabelY: Double = 0.0
    var lowPressureLabelX: Double = 0.0
    var lowPressureLabelY: Double = 0.0
    var superheatLabelX: Double = 0.0
    var superheatLabelY: Double = 0.0
    var subcoolLabelX: Double = 0.0
    var subcoolLabelY: Double = 0.0
    var outdoorTemperatureLabelX: Double = 0.0
    var outdoorTemperatureLabelY: Double = 0.0
    var indoorTemperatureLabelX: Double = 0.0
    var indoorTemperatureLabelY: Double = 0.0
    var frequencyLabelX: Double = 0.0
    var frequencyLabelY: Double = 0.0
    var fanSpeedLabelX: Double = 0.0
    var fanSpeedLabelY: Double = 0.0
    var copLabelX: Double = 0.0
    var copLabelY: Double = 0.0

    var viewportLeft: Double = 0.0
    var viewportTop: Double = 0.0
    var viewportRight: Double = 0.0

    /**
     * Like saturationCurve, these three lists keep their identity for the life of the state and
     * are only changed in place.
     */
    val isothermCurve: MutableList<CurvePoint> = mutableListOf()
    val isentropicCurve: MutableList<CurvePoint> = mutableListOf()
    val isochoricCurve: MutableList<CurvePoint> = mutableListOf()

    /**
     * The viewport bounds are split around the curve lists, so the four bounds are not declared
     * together.
     */
    var viewportBottom: Double = 0.0
    var zoomScale: Double = 0.0
    var scrollOffsetX: Double = 0.0
    var scrollOffsetY: Double = 0.0
}
