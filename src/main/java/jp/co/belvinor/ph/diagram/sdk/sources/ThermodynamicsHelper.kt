/*
 * Turns one unit's pipe temperatures, superheat, subcool and mode into a DiagramState that
 * describes a refrigeration cycle on the P-H diagram. buildGraphData is the entry point. It looks
 * up the outdoor-temperature series, then calls fillUnitInfo, fillCycleValues and fillCycleLines
 * in that order, and all three write into the same DiagramState. fillCycleValues derives
 * temperatures, pressures and enthalpies from the CycleModel curves and tables. fillCycleLines
 * then reads those results to build the cycle points and pipe temperatures, so it must run last.
 * The small companion helpers pick between cooling and heating inputs or wrap single table
 * interpolations.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import jp.co.belvinor.ph.diagram.sdk.PhDiagramConst.ErrorNo
import jp.co.belvinor.ph.diagram.sdk.PhDiagramConst.OperationMode
import jp.co.belvinor.ph.diagram.sdk.curves.CurveSegment
import jp.co.belvinor.ph.diagram.sdk.curves.CycleModel
import jp.co.belvinor.ph.diagram.sdk.curves.Interpolator1d
import jp.co.belvinor.ph.diagram.sdk.curves.Interpolator2d
import jp.co.belvinor.ph.diagram.sdk.curves.Sample
import kotlin.math.pow

/**
 * Refrigeration cycle calculator that computes the points plotted on the P-H diagram.
 */
class ThermodynamicsHelper {

    companion object {

        // Offset between degrees Celsius and kelvin
        private var kelvinOffset = 273.15

        fun larger(l: Double, r: Double) = maxOf(l, r)
        /**
         * Zero counts as not positive, so a superheat of exactly 0 takes ifElse.
         */
        fun selectBySign(mag: Double, ifPos: Double, ifElse: Double): Double = if (mag > 0) ifPos else ifElse
        fun sum(c: Double, sh: Double) = (c + sh)
        fun difference(minuend: Double, subtrahend: Double) = (minuend - subtrahend)

        /**
         * A new interpolator is built on every call, and a null result throws NullPointerException
         * through !!, so lookup failures surface as exceptions rather than as an ErrorNo.
         */
        fun saturationGasSpecificHeat(saturationGasSpecificHeatMapData: List<CurveSegment>, pressureMpa: Double): Double =
            Interpolator1d(saturationGasSpecificHeatMapData, true).valueAt(pressureMpa)!!

        fun pshEnthalpy(pSHEnthalpyMapData: List<Sample>, superHeat: Double, pressureMpa: Double): Double =
            Interpolator2d(pSHEnthalpyMapData, true).valueAt(superHeat, pressureMpa)!!

        fun pscEnthalpy(pSCEnthalpyMapData: List<Sample>, subCool: Double, pressureMpa: Double): Double =
            Interpolator2d(pSCEnthalpyMapData, true).valueAt(subCool, pressureMpa)!!

        /**
         * Same lookup as pshEnthalpy; fillCycleValues uses it for the suction point at low
         * pressure.
         */
        fun pshEnthalpyAtPressure(pSHEnthalpyMapData: List<Sample>, superHeat: Double, pressureMpa: Double): Double =
            Interpolator2d(pSHEnthalpyMapData, true).valueAt(superHeat, pressureMpa)!!

        /**
         * Reads the table at zero superheat and extends it linearly by specificHeat, which is why
         * it is the branch taken for non-positive suction superheat: base 400, superHeat −3 and
         * specificHeat 1.0 give 397.
         */
        fun pshEnthalpyAdjusted(pSHEnthalpyMapData: List<Sample>, superHeat: Double, pressureMpa: Double, specificHeat: Double): Double {
            val d = Interpolator2d(pSHEnthalpyMapData, true).valueAt(0.0, pressureMpa)!!
            // The sign is flipped, so the result is the base value plus superHeat times specificHeat.
            val adj = superHeat * -1
            return d - (specificHeat * adj)
        }

        /**
         * Takes cooling before heating, unlike the two functions below, which take heating first;
         * all three return the cooling argument in COOLING mode.
         */
        fun selectCoolingFirstValue(mode: OperationMode, cooling: Double, heating: Double) =
            if (mode == OperationMode.COOLING) cooling else heating

        fun selectCoolingOrHeatingValue(mode: OperationMode, heating: Double, cooling: Double) =
            if (mode == OperationMode.COOLING) cooling else heating

        fun selectHeatingOrCoolingValue(mode: OperationMode, heating: Double, cooling: Double) =
            if (mode == OperationMode.COOLING) cooling else heating

        /**
         * Subtracts subCool from the pipe temperature chosen by mode, e.g. COOLING with cooling 45
         * and subCool 5 gives 40.
         */
        fun modeAdjustedValue(mode: OperationMode, cooling: Double, heating: Double, subCool: Double) =
            if (mode == OperationMode.COOLING)
                cooling - subCool
            else
                heating - subCool

        // Temperature after isentropic compression; null when a divisor would be zero
        fun isentropicTemperature(startTemp: Double, startPressureMpa: Double, endPressureMpa: Double, polytropicIndex: Double): Double? {
            if (startPressureMpa == 0.0 || polytropicIndex == 0.0)
                return null

            // Celsius is converted to kelvin before the pressure-ratio power law and back
            // afterwards, e.g. 10 °C with ratio 4 and index 1.4 gives 283.15 × 4^(0.2857) −
            // 273.15 ≈ 147.6 °C.
            return (startTemp + kelvinOffset) * (endPressureMpa / startPressureMpa)
                .pow((polytropicIndex - 1) / polytropicIndex) - kelvinOffset
        }

        fun buildGraphData(unitData: PhUnitData, refDataProtocol: CycleModel, debug: Boolean): DiagramState {

            val graphData = DiagramState()

            val outTempSeries = refDataProtocol.findSeries(unitData.outTemp)
            // When the series is missing, the returned state carries only INVALID_OUT_TEMP and the
            // debug print is skipped.
            if (outTempSeries == null) {
                graphData.errorNo = ErrorNo.INVALID_OUT_TEMP
                return graphData
            } else {
                fillUnitInfo(graphData, unitData, refDataProtocol, outTempSeries.segments)
                fillCycleValues(graphData, unitData, refDataProtocol)
                fillCycleLines(graphData, unitData)
            }

            if (debug) printGraphData(graphData)
            return graphData
        }

        /**
         * Called from buildGraphData only when debug is true.
         */
        fun printGraphData(graphData: DiagramState) {
            print("凝縮温度=(graphData.ct)")
            print("高圧=(graphData.highPressure)")
            print("蒸発温度=(graphData.et)")
            print("低圧=(graphData.lowPressure)")
            print("吐出SH=(graphData.dischargeSuperHeat)")
            print("吐出温度=(graphData.dischargeTempVirtual)")
            print("吸入温度=(graphData.suctionTemp)")
            print("吸入エンタルピ=(graphData.suctionEnthalpy)")
            print("吐出エンタルピ=(graphData.dischargeEnthalpy)")
            print("サブクール=(graphData.subCool)")
            print("凝縮機出口エンタルピ=(graphData.condenserExitEnthalpy)")
        }

        fun fillCycleLines(graphData: DiagramState, unitData: PhUnitData) {
            // Points run suction at low pressure, discharge at high pressure, condenser exit at
            // high pressure, then down to low pressure at the same condenser-exit enthalpy.
            graphData.cyclePoints.add(CurvePoint(graphData.suctionEnthalpy, graphData.lowPressure))
            graphData.cyclePoints.add(CurvePoint(graphData.dischargeEnthalpy, graphData.highPressure))
            graphData.cyclePoints.add(CurvePoint(graphData.condenserExitEnthalpy, graphData.highPressure))
            graphData.cyclePoints.add(CurvePoint(graphData.condenserExitEnthalpy, graphData.lowPressure))
            // The suction value never drops below the evaporating temperature.
            graphData.maxSuctionTemp = larger(graphData.suctionTemp, graphData.et)
            graphData.cycleDisplayValue = graphData.dischargeTempVirtual
            // COOLING takes the outer pipe minus subCool and heating takes the inner pipe minus
            // subCool, which is the same pipe that fillCycleValues uses for ct.
            graphData.liquidPipeTemp =
                modeAdjustedValue(
                    unitData.mode,
                    unitData.outerTpPipeTemp,
                    unitData.innerTpPipeTemp,
                    unitData.subCool
                )
            // The outer pipe is passed as heating and the inner pipe as cooling, so COOLING yields
            // the inner pipe, which is the same pipe used for et.
            graphData.gasPipeTemp =
                selectCoolingOrHeatingValue(
                    unitData.mode,
                    unitData.outerTpPipeTemp,
                    unitData.innerTpPipeTemp
                )
        }

        fun fillCycleValues(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel
        ) {
            // With heating set to the inner pipe and cooling to the outer pipe, COOLING makes ct
            // the outer pipe temperature and heating makes it the inner one; et below always gets
            // the other pipe.
            graphData.ct = selectHeatingOrCoolingValue(
                unitData.mode,
                unitData.innerTpPipeTemp,
                unitData.outerTpPipeTemp
            )
            // ct must be assigned before this line because the pressure is evaluated from it;
            // lowPressure is derived from et in the same way.
            graphData.highPressure = refDataProtocol.evaluatePiecewise(graphData.ct)
            graphData.et = selectCoolingFirstValue(
                unitData.mode,
                unitData.innerTpPipeTemp,
                unitData.outerTpPipeTemp
            )
            graphData.lowPressure = refDataProtocol.evaluatePiecewise(graphData.et)
            // Discharge temperature is the condensing temperature plus the discharge superheat,
            // e.g. 45 + 20 = 65.
            graphData.dischargeTempVirtual = sum(graphData.ct, unitData.dischargeSuperHeat)

            // Compression traced back from the discharge: the pressure ratio is low over high.
            // When this returns null the error number is set, but the fields after this block are
            // still filled.
            isentropicTemperature(
                graphData.dischargeTempVirtual,
                graphData.highPressure,
                graphData.lowPressure,
                refDataProtocol.polytropicIndex
            )?.let { t ->
                graphData.suctionTemp = t
                // For example, a traced temperature of 15 with et 5 gives 10, which selects v1
                // below, while 3 with et 5 gives −2, which selects the linear v2.
                graphData.suctionSuperHeat = difference(t, graphData.et)
                graphData.suctionSaturationGasSpecificHeat = saturationGasSpecificHeat(refDataProtocol.saturationGasSpecificHeatTable, graphData.lowPressure)
                val v1 = pshEnthalpyAtPressure(refDataProtocol.superHeatEnthalpySegments, graphData.suctionSuperHeat, graphData.lowPressure)
                val v2 =
                    pshEnthalpyAdjusted(refDataProtocol.superHeatEnthalpySegments, graphData.suctionSuperHeat, graphData.lowPressure,
                        graphData.suctionSaturationGasSpecificHeat
                    )
                graphData.suctionEnthalpy = selectBySign(graphData.suctionSuperHeat, v1, v2)
            }
                ?: run {
                    graphData.errorNo = ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
                }

            graphData.dischargeSuperHeat = unitData.dischargeSuperHeat

            // Discharge point on the high-pressure line at the unit's discharge superheat; it is
            // computed even when the suction step above failed.
            graphData.dischargeEnthalpy =
                pshEnthalpy(refDataProtocol.superHeatEnthalpySegments, graphData.dischargeSuperHeat, graphData.highPressure)

            graphData.subCool = unitData.subCool
            // Enthalpy from the subcool table at high pressure; fillCycleLines reuses it for both
            // the condenser-exit point and the low-pressure point below it.
            graphData.condenserExitEnthalpy = pscEnthalpy(
                refDataProtocol.subCoolEnthalpySegments,
                graphData.subCool,
                graphData.highPressure
            )
        }

        fun fillUnitInfo(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel,
            outTempMapData: List<CurveSegment>
        ) {
            graphData.isR32 = unitData.isR32
            graphData.ocName = unitData.ocName
            graphData.operationMode = unitData.mode
            graphData.setTemp = unitData.setTemp
            graphData.outTemp = unitData.outTemp
            graphData.dischargeTemp = unitData.dischargeTemp
            // The limit temperature depends on the mode and is converted to pressure with the same
            // curve used for ct and et.
            graphData.condensingTempLimit = refDataProtocol.getReferenceValue(unitData.mode)
            graphData.condensingPressureLimit = refDataProtocol.evaluatePiecewise(graphData.condensingTempLimit)
            graphData.protectDischargeTemp = refDataProtocol.protectDischargeTemp
            graphData.heatingReference = refDataProtocol.heatingReference
            graphData.origin = refDataProtocol.origin
            graphData.dischargePoint = refDataProtocol.referencePoint

            // Uses the series found for outTemp in buildGraphData: x is that series' value at 5.8
            // plus 5, and y is 5.8.
            graphData.outTempRangePoint = CurvePoint(
                (CycleCalculator.interpolateSingle(outTempMapData, 5.8) + 5),
                5.8)
        }
    }
}
