/*
 * Holds the values that make up one diagram as plain mutable fields, with no logic of its own, so
 * every number, name and point is assigned by callers. A new instance starts at defaults: zeros,
 * empty strings, fixed enum values and empty lists. The fields fall into blocks for the cycle,
 * temperatures and limit lines, the normal operating range, moist compression and compressor error
 * checks. The three CurvePoint fields are replaced whole. The four lists keep one reference for
 * the object's life and change only through their contents, so any holder of a list sees later
 * additions.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import jp.co.belvinor.ph.diagram.sdk.PhDiagramConst

class DiagramState {
    /**
     * Starts at NO_ERROR, so an instance nobody has filled reads as error-free.
     */
    var errorNo: PhDiagramConst.ErrorNo = PhDiagramConst.ErrorNo.NO_ERROR
    /**
     * Display and operation modes start at NORMAL and COOLING until a caller sets them.
     */
    var displayMode: PhDiagramConst.DisplayMode = PhDiagramConst.DisplayMode.NORMAL
    var operationMode: PhDiagramConst.OperationMode = PhDiagramConst.OperationMode.COOLING
    var isR32: Boolean = false
    /**
     * Both names start empty rather than null, so readers need no null check.
     */
    var ocName: String = ""
    var icName: String = ""

    // 実サイクル
    var ct: Double = 0.0
    /**
     * Like ct above, every number in this block and the ones below starts at 0.0, which cannot be
     * told apart from a real reading of zero.
     */
    var et: Double = 0.0
    var highPressure: Double = 0.0
    var lowPressure: Double = 0.0
    var dischargeTemp: Double = 0.0
    var dischargeSuperHeat: Double = 0.0
    var dischargeEnthalpy: Double = 0.0
    var suctionTemp: Double = 0.0
    var suctionSuperHeat: Double = 0.0
    var suctionSaturationGasSpecificHeat: Double = 0.0
    var suctionEnthalpy: Double = 0.0
    var subCool: Double = 0.0
    var levScDensity: Double = 0.0
    var levACvVst: Double = 0.0
    var levBCvVst: Double = 0.0
    var synthesisVstCv: Double = 0.0
    var suctionDensity: Double = 0.0
    var levCvDensity: Double = 0.0
    var highPressureSaturationGasDensity: Double = 0.0
    var highPressureSaturationLiquidDensity: Double = 0.0
    var levCvDensityFinal: Double = 0.0
    var wetVaporPrediction: Double = 0.0
    var highPressureSaturationGasEnthalpy: Double = 0.0
    var highPressureSaturationLiquidEnthalpy: Double = 0.0
    var subCoolDecisionTemp: Double = 0.0
    var condenserExitEnthalpy: Double = 0.0

    // 温度・異常ライン・各状態点の値
    var setTemp: Double = 0.0
    var outTemp: Double = 0.0
    var condensingTempLimit: Double = 0.0
    var condensingPressureLimit: Double = 0.0
    var evaporatingTempLimit: Double = 0.0
    var evaporatingPressureLimit: Double = 0.0
    var protectDischargeTemp: Double = 0.0
    var heatingReference: Double = 0.0
    var origin: Double = 0.0
    var maxSuctionTemp: Double = 0.0
    var cycleDisplayValue: Double = 0.0
    var liquidPipeTemp: Double = 0.0
    var gasPipeTemp: Double = 0.0

    // 正常運転範囲
    var expectedFanRotation: Double = 0.0
    var fanRotationFixedRatio: Double = 0.0
    var targetCycleLimitEt: Double = 0.0
    var predictedLowPressure: Double = 0.0
    var deltaCt: Double = 0.0
    var targetCycleLimitCt: Double = 0.0
    var normalHighPressureTempUpper: Double = 0.0
    var normalHighPressureTempLower: Double = 0.0
    var normalLowPressureTempUpper: Double = 0.0
    var normalLowPressureTempLower: Double = 0.0
    var normalHighPressureLower: Double = 0.0
    var normalLowPressureUpper: Double = 0.0
    var normalLowPressureLower: Double = 0.0
    /**
     * tcx and tex are kept as fields separate from tcxAfterCompare and texAfterCompare, so the
     * values before and after the compare both stay available.
     */
    var tcx: Double = 0.0
    var tex: Double = 0.0
    var tcxAfterCompare: Double = 0.0
    var texAfterCompare: Double = 0.0
    var condensedPressureUpper: Double = 0.0
    var condensedPressureLower: Double = 0.0

    // 湿り圧縮
    var suctionMoistPressure: Double = 0.0
    var suctionMoistEnthalpy: Double = 0.0
    var dischargeMoistPressure: Double = 0.0
    var saturationTemp: Double = 0.0
    var saturationEnthalpy: Double = 0.0
    var saturationMoistEnthalpyDifference: Double = 0.0
    var saturationGasSpecificHeat: Double = 0.0
    var suctionMoistTemp: Double = 0.0
    var dischargeTempVirtual: Double = 0.0
    var predictedDischargeSuperHeat: Double = 0.0
    var predictedDischargeMoistEnthalpy: Double = 0.0
    var dischargeMoistEnthalpy: Double = 0.0

    // 圧縮機異常判定
    var compErrorSuctionEnthalpy: Double = 0.0
    var compErrorDischargePressure: Double = 0.0
    var abnormalPolytropicIndex: Double = 0.0
    var compErrorDischargeTempError: Double = 0.0
    var compErrorDischargeSuperHeatError: Double = 0.0
    var compErrorDischargeEnthalpyError: Double = 0.0

    /**
     * These points are var and start at (0.0, 0.0); callers assign a new CurvePoint rather than
     * editing one in place.
     */
    var setTempRangePoint: CurvePoint = CurvePoint(0.0, 0.0)
    var outTempRangePoint: CurvePoint = CurvePoint(0.0, 0.0)
    var dischargePoint: CurvePoint = CurvePoint(0.0, 0.0)

    /**
     * val lists: the reference never changes, so callers fill them in place with add.
     */
    val cyclePoints: MutableList<CurvePoint> = mutableListOf()
    /**
     * The lists are created empty with the instance and nothing here clears them, so reusing one
     * DiagramState keeps earlier points unless a caller empties the lists.
     */
    val areaLeftTopData: MutableList<CurvePoint> = mutableListOf()
    val areaRightBottomData: MutableList<CurvePoint> = mutableListOf()
    val areaRightTopData: MutableList<CurvePoint> = mutableListOf()
}
