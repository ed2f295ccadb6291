/*
 * Turns measured unit temperatures and a refrigerant CycleModel into the values and point lists of
 * a pressure–enthalpy diagram, all written into one DiagramState. calculate looks up the outdoor
 * and set-temperature isotherms and then runs fill and add steps in a fixed order. Each step reads
 * fields that earlier steps wrote into the same DiagramState. The first steps compute the measured
 * cycle. The later ones, run when canCalcLevA is true, derive limit temperatures and pressures and
 * then build three area polygons. Nullable results are recorded by overwriting errorNo and do not
 * stop later steps, while reads guarded by !! throw instead.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import jp.co.belvinor.ph.diagram.sdk.PhDiagramConst
import jp.co.belvinor.ph.diagram.sdk.curves.CurveSegment
import jp.co.belvinor.ph.diagram.sdk.curves.CycleModel
import jp.co.belvinor.ph.diagram.sdk.curves.Interpolator1d
import jp.co.belvinor.ph.diagram.sdk.curves.Interpolator2d
import jp.co.belvinor.ph.diagram.sdk.curves.Sample
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Has no instance state; every member lives in the companion object Formulas and is reached
 * through the class name.
 */
class CycleCalculator {

    /**
     * The constants below are private and are only read in this class; the functions are called
     * from calculate's steps and from each other.
     */
    companion object Formulas {
        /**
         * Added before and subtracted after each polytropic formula, so temperature ratios are
         * taken in kelvin while inputs and results stay in degrees Celsius.
         */
        private var kelvinOffset = 273.15
        /**
         * At 0.0, applyLoss multiplies by exactly 1, so predictedLowPressure equals the pressure
         * evaluated from targetCycleLimitEt.
         */
        private val lossPercent = 0.0
        /**
         * Doubled to 3.6, which is subtracted from the root in solveQuadratic and added in
         * offsetByMode.
         */
        private var pressureFactor = 1.8
        /**
         * Weighting for calcTcx and calcTex; dividing a temperature gap by 0.8 stretches it by a
         * factor of 1.25.
         */
        private var efficiency = 0.8
        /**
         * Passed unchanged as the third argument of the four CycleModel calls in setModeValues; no
         * formula in this class uses it directly.
         */
        private var ln2Constant = 0.693253087226584
        /**
         * Upper cap applied by minCapacityRatio, so subCoolDecisionTemp never exceeds 1.
         */
        private var unity = 1.0
        /**
         * Multiplier on the temperature gap in minCapacityRatio.
         */
        private var flowFactor = 0.7
        /**
         * modeSelectConditional compares compFrequency against this, so a frequency of 25 or less
         * selects the Tp pipe temperature in either mode.
         */
        private var marginTemp = 25.0

        /**
         * Scales standbyDemand by (1 - lossPercent / 100); a loss of 5 would turn 2.0 into 1.9,
         * and with the current 0 the value passes through unchanged.
         */
        fun applyLoss(standbyDemand: Double): Double {
            return (1 - lossPercent / 100) * standbyDemand
        }

        /**
         * addRangePoints uses it to store the larger of et and suctionTemp as maxSuctionTemp.
         */
        fun maxValue(value1: Double, value2: Double): Double {
            return maxOf(value1, value2)
        }

        /**
         * Returns defaultValue when currentValue is zero or positive, and otherwise raises it by
         * -currentValue / shThreshold. In fillMoistValues, a difference of -9 with saturation
         * temperature 5 and specific heat 0.9 gives 5 + 10 = 15.
         */
        fun adjustIfNegative(currentValue: Double, defaultValue: Double, shThreshold: Double): Double {
            return if (currentValue < 0.0) defaultValue - currentValue / shThreshold else defaultValue
        }

        /**
         * Temperature after polytropic compression from startPressure to endPressure: (T1 +
         * 273.15) * (p2 / p1)^((n - 1) / n) - 273.15. For example, 10 °C, a pressure ratio of 2
         * and n = 1.2 give 283.15 * 1.1225 - 273.15, about 44.7. calcPolytropicPressure runs the
         * same relation backwards.
         */
        fun polytropicValue(
            startTemp: Double,
            endPressure: Double,
            startPressure: Double,
            polytropicIndex: Double
        ): Double {
            return (startTemp + kelvinOffset) * ((endPressure / startPressure).pow((polytropicIndex - 1) / polytropicIndex)) - kelvinOffset
        }

        /**
         * In fillMoistValues, tempIfNegative is suctionMoistTemp, which adjustIfNegative already
         * set to the saturation temperature when the difference is not negative, so both branches
         * start from suctionMoistTemp there.
         */
        fun conditionalPolytropicValue(
            enthalpyDifference: Double,
            tempIfNegative: Double,
            tempIfNotNegative: Double,
            endPressure: Double,
            startPressure: Double,
            polytropicIndex: Double
        ): Double {
            // The start temperature is tempIfNegative only when enthalpyDifference is negative,
            // and tempIfNotNegative otherwise. The pressure ratio and exponent are the same as in
            // polytropicValue.
            return ((if (enthalpyDifference < 0.0) tempIfNegative else tempIfNotNegative) + kelvinOffset) * ((endPressure / startPressure).pow((polytropicIndex - 1) / polytropicIndex)) - kelvinOffset
        }

        /**
         * Builds a new Interpolator1d over mapData on every call and reads it at x; the !! turns a
         * null read into a NullPointerException rather than a recorded errorNo.
         */
        fun interpolateSingle(mapData: List<CurveSegment>, x: Double): Double {
            val interpolator = Interpolator1d(mapData, true)
            return interpolator.valueAt(x)!!
        }

        /**
         * fillTempRange reads this table at normalHighPressureLower and compErrorDischargePressure
         * to get abnormalPolytropicIndex; a null read throws.
         */
        fun interpolateTwoVar(
            nDashMapData: List<Sample>,
            lowPressure: Double,
            highPressure: Double
        ): Double {
            val interpolator = Interpolator2d(nDashMapData, true)
            return interpolator.valueAt(lowPressure, highPressure)!!
        }

        // deltaT が 0 以下のときは 0 の値から比熱で外挿する
        fun interpolateWithOffset(
            pSHEnthalpyMapData: List<Sample>,
            deltaT: Double,
            pressureMpa: Double,
            specificHeat: Double
        ): Double {
            // A null read at either deltaT or 0 throws because of the !! below.
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            // For a positive deltaT the table is read directly. At zero or below, the value at 0
            // is extended linearly with slope specificHeat. For example, a value of 420 at 0,
            // slope 0.9 and deltaT -5 give 415.5.
            if (deltaT > 0.0) {
                return interpolator.valueAt(deltaT, pressureMpa)!!
            } else {
                return interpolator.valueAt(0.0, pressureMpa)!! + specificHeat * deltaT
            }
        }

        /**
         * Uses the outdoor table only when ocTemp is strictly greater than indTemp, so equal
         * temperatures fall to the set-temperature table. Callers pass setTemp as indTemp, outTemp
         * as ocTemp, and a pressure as tempDiff.
         */
        fun selectTempInterpolate(
            setTempMapData: List<CurveSegment>,
            outTempMapData: List<CurveSegment>,
            indTemp: Double,
            ocTemp: Double,
            tempDiff: Double
        ): Double {
            return if (ocTemp > indTemp) {
                interpolateSingle(outTempMapData, tempDiff)
            } else {
                interpolateSingle(setTempMapData, tempDiff)
            }
        }

        /**
         * Reads once at tempDiff. If that result is at or below liquidCondensedSaturationTempSum,
         * it reads again at tempDiff - 0.05 and returns the second value unchecked. For example, a
         * threshold of 410 and a first read of 405 cause exactly one retry 0.05 lower.
         */
        fun selectTempInterpolateAdjusted(
            setTempMapData: List<CurveSegment>,
            outTempMapData: List<CurveSegment>,
            indTemp: Double,
            ocTemp: Double,
            tempDiff: Double,
            liquidCondensedSaturationTempSum: Double
        ): Double {
            val result = selectTempInterpolate(setTempMapData, outTempMapData, indTemp, ocTemp, tempDiff)
            return if (result <= liquidCondensedSaturationTempSum) selectTempInterpolate(setTempMapData, outTempMapData, indTemp, ocTemp, tempDiff - 0.05) else result
        }

        /**
         * Returns cooling for COOLING and heating for any other mode.
         */
        fun selectByMode(
            mode: PhDiagramConst.OperationMode,
            cooling: Double,
            heating: Double,
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                cooling
            } else {
                heating
            }
        }

        /**
         * fillCycleValues passes innerPipeTemp as heatingPipeTemp and outerPipeTemp as
         * coolingPipeTemp. So subCool is ct minus outerPipeTemp in cooling and ct minus
         * innerPipeTemp otherwise, floored at 0. A ct of 45 with the pipe at 40 gives 5, and with
         * the pipe at 47 gives 0.
         */
        fun modeDifference(
            mode: PhDiagramConst.OperationMode,
            condensingTemp: Double,
            heatingPipeTemp: Double,
            coolingPipeTemp: Double
        ): Double {
            val diff = if (mode == PhDiagramConst.OperationMode.COOLING) {
                condensingTemp - coolingPipeTemp
            } else {
                condensingTemp - heatingPipeTemp
            }
            return maxOf(diff, 0.0)
        }

        /**
         * Lower of the inner pair in cooling and of the outer pair otherwise; fillCycleValues uses
         * it as the first candidate for et.
         */
        fun modeMin(
            mode: PhDiagramConst.OperationMode,
            innerPipeTemp: Double,
            innerTpPipeTemp: Double,
            outerPipeTemp: Double,
            outerTpPipeTemp: Double
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                minOf(innerTpPipeTemp, innerPipeTemp)
            } else {
                minOf(outerTpPipeTemp, outerPipeTemp)
            }
        }

        /**
         * Takes the smaller candidate only when the mode's Tp reading exceeds its plain reading. A
         * mode that is neither COOLING nor HEATING gets firstCandidate. For example, cooling with
         * innerTp 8 above inner 6 and candidates 6 and 4 gives 4, while innerTp 5 gives 6.
         */
        fun modeMinConditional(
            mode: PhDiagramConst.OperationMode,
            innerPipeTemp: Double,
            innerTpPipeTemp: Double,
            outerPipeTemp: Double,
            outerTpPipeTemp: Double,
            firstCandidate: Double,
            secondCandidate: Double,
        ): Double {
            return if ((mode == PhDiagramConst.OperationMode.COOLING && innerTpPipeTemp > innerPipeTemp) ||
                (mode == PhDiagramConst.OperationMode.HEATING && outerTpPipeTemp > outerPipeTemp)
            ) {
                minOf(firstCandidate, secondCandidate)
            } else {
                firstCandidate
            }
        }

        /**
         * Chooses ct. Cooling returns outerPipeTemp only when innerPipeTemp is below
         * innerTpPipeTemp, compFrequency exceeds marginTemp and setTemp is below outTemp;
         * otherwise it returns outerTpPipeTemp. Other modes return innerPipeTemp when
         * outerPipeTemp is below outerTpPipeTemp and compFrequency exceeds marginTemp, else
         * innerTpPipeTemp. Cooling at 60 with inner 5, innerTp 7, set 26 and out 35 returns
         * outerPipeTemp.
         */
        fun modeSelectConditional(
            mode: PhDiagramConst.OperationMode,
            innerPipeTemp: Double,
            innerTpPipeTemp: Double,
            outerPipeTemp: Double,
            outerTpPipeTemp: Double,
            compFrequency: Double,
            outTemp: Double,
            setTemp: Double
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                if (innerPipeTemp < innerTpPipeTemp &&
                    compFrequency > marginTemp &&
                    setTemp < outTemp
                ) {
                    outerPipeTemp
                } else {
                    outerTpPipeTemp
                }
            } else {
                if (outerPipeTemp < outerTpPipeTemp &&
                    compFrequency > marginTemp
                ) {
                    innerPipeTemp
                } else {
                    innerTpPipeTemp
                }
            }
        }

        // 交点温度計算（二直線の交点、圧力は対数軸）
        fun computeIntersectEnthalpy(graphData: DiagramState): Double {
            // Works in enthalpy against log10 pressure. The line runs from (suctionMoistEnthalpy,
            // log normalLowPressureUpper) to (dischargeMoistEnthalpy, log dischargeMoistPressure),
            // and c / m is the enthalpy where it reaches log10(condensedPressureLower). For
            // example, 400 at log 0 and 440 at log 1 with a target log of 0.5 give c = 10.5, m =
            // 0.025 and 420. Equal enthalpies make k zero and the Double result Infinity or NaN.
            val rHat = graphData.suctionMoistEnthalpy
            val s = graphData.dischargeMoistEnthalpy
            val b = log10(graphData.normalLowPressureUpper)
            val aLog = log10(graphData.dischargeMoistPressure)
            val k = s - rHat
            val c = log10(graphData.condensedPressureLower) - (s * b - rHat * aLog) / k
            val m = (aLog - b) / k
            return c / m
        }

        /**
         * Returns pressure only when it lies strictly between the two condensed pressures.
         * Anything else, including either bound itself or a value above the upper bound, yields
         * condensedPressureLower.
         */
        fun clampToRange(graphData: DiagramState, pressure: Double): Double {
            return if (graphData.condensedPressureLower < pressure && pressure < graphData.condensedPressureUpper) pressure else graphData.condensedPressureLower
        }

        /**
         * When isCapaHolding is true the value is capped at minValue. In fillCycleValues that caps
         * levCvDensity at the saturated liquid density, so 1200 with a cap of 1000 gives 1000.
         */
        fun minIfFlag(isCapaHolding: Boolean, minValue: Double, currentValue: Double): Double {
            return if (isCapaHolding) minOf(minValue, currentValue) else currentValue
        }

        /**
         * Returns null for equal pressures before dividing by their difference. The result becomes
         * levCvDensity, which is later capped by the saturated liquid density and compared with
         * the saturated gas density.
         */
        fun calcFlowRate(
            suctionDensity: Double,
            synthesisVstCv: Double,
            compFrequency: Double,
            highPressure: Double,
            lowPressure: Double
        ): Double? {
            if (highPressure == lowPressure) return null
            // The result is density * 0.95^2 * synthesisVstCv * f^2 / 86.5^2 / (high - low) *
            // 3600^2 / 10^12. synthesisVstCv is already a sum of squares, so it is not squared
            // again here. For example, density 30, synthesisVstCv 0.5, f 60 and a pressure gap of
            // 2 give about 4.2e-5.
            return suctionDensity *
                0.95.pow(2.0) *
                synthesisVstCv *
                compFrequency.pow(2.0) /
                86.5.pow(2.0) /
                (highPressure - lowPressure) *
                3600.0.pow(2.0) /
                1000000000000L
        }

        // 条件を満たさない場合は乾き度で液・ガスのエンタルピを按分する
        fun interpolateOrFallback(
            pSCEnthalpyMapData: List<Sample>,
            subCoolDecisionTemp: Double,
            subCool: Double,
            highPressure: Double,
            levCvDensity: Double,
            gasDensity: Double,
            wetness: Double,
            liquidEnthalpy: Double,
            gasEnthalpy: Double
        ): Double? {
            // The table is read only when subCool exceeds subCoolDecisionTemp and levCvDensity
            // exceeds gasDensity, and only that branch can return null. Otherwise wetness weighs
            // the two enthalpies: 0.2 between liquid 250 and gas 420 gives 0.8 * 250 + 0.2 * 420 =
            // 284.
            return if (subCool > subCoolDecisionTemp && levCvDensity > gasDensity) {
                val interpolator = Interpolator2d(pSCEnthalpyMapData, true)
                interpolator.valueAt(subCool, highPressure)
            } else {
                (1 - wetness) * liquidEnthalpy + wetness * gasEnthalpy
            }
        }

        /**
         * Order matters. addRangePoints reads fillCycleValues' enthalpies, and setModeValues,
         * setOtherValues and setDerivedValues must run in that order to produce the normal and
         * condensed pressures. The later steps read those pressures. addIsothermPoints and
         * addProtectPoints also need fillMoistValues, and addProtectPoints needs fillTempRange.
         * With canCalcLevA false, only the measured cycle and the range points are filled.
         */
        fun calculate(unitData: PhUnitData, refDataProtocol: CycleModel, canCalcLevA: Boolean, shouldDebugLog: Boolean): DiagramState {
            val graphData: DiagramState = DiagramState()
            // A missing outdoor or set-temperature isotherm sets its own error number and returns
            // before any fill step runs; the set-temperature lookup happens only after the outdoor
            // one succeeds.
            val outTempSeries = refDataProtocol.findSeries(unitData.outTemp)
            if (outTempSeries == null) {
                graphData.errorNo = PhDiagramConst.ErrorNo.INVALID_OUT_TEMP
                return graphData // 不正な外気温度の場合、returnで処理抜け
            }
            val outTempMapData = outTempSeries.getMapData()
            val setTempSeries = refDataProtocol.findSeries(unitData.setTemp)
            if (setTempSeries == null) {
                graphData.errorNo = PhDiagramConst.ErrorNo.INVALID_SET_TEMP
                return graphData // 不正な設定温度の場合、returnで処理抜け
            }
            val setTempMapData = setTempSeries.getMapData()

            fillTempInfo(graphData, unitData, refDataProtocol, outTempMapData, setTempMapData)
            fillCycleValues(graphData, unitData, refDataProtocol)
            addRangePoints(graphData, unitData)

            // These steps only add new fields and points and may overwrite errorNo; they do not
            // change the measured cycle values written above.
            if (canCalcLevA) {
                setModeValues(graphData, unitData, refDataProtocol)
                setOtherValues(graphData, unitData, refDataProtocol)
                setDerivedValues(graphData, unitData, refDataProtocol)
                fillMoistValues(graphData, unitData, refDataProtocol)
                fillTempRange(graphData, unitData, refDataProtocol, outTempMapData, setTempMapData)
                addAreaPoints(graphData, unitData, refDataProtocol, outTempMapData)
                addIsothermPoints(graphData, unitData, refDataProtocol, outTempSeries, setTempSeries)
                addProtectPoints(graphData, refDataProtocol)
            }
            // Runs after every step, so the dump shows the final state, including the last error
            // number recorded.
            if ( shouldDebugLog ) {
                dumpGraphData(graphData)
            }
            return graphData
        }

        /**
         * Same line intersection as computeIntersectEnthalpy, but on the compressor-error points.
         * The lower of the crossing and the protect isotherm's enthalpy is kept, and the flag is
         * true only when the protect isotherm wins.
         */
        fun computeProtectIntersection(graphData: DiagramState, protectDischageTempIsothermData: PointSeries): Pair<Double, Boolean> {
            // This line runs from (compErrorSuctionEnthalpy, log normalHighPressureLower) to
            // (compErrorDischargeEnthalpyError, log condensedPressureUpper), both set by
            // fillTempRange and setDerivedValues, and is cut at log10(condensedPressureLower).
            val rHat = graphData.compErrorSuctionEnthalpy
            val s = graphData.compErrorDischargeEnthalpyError
            val b = log10(graphData.normalHighPressureLower)
            val aLog = log10(graphData.condensedPressureUpper)
            val k = s - rHat
            val c = log10(graphData.condensedPressureLower) - (s * b - rHat * aLog) / k
            val m = (aLog - b) / k
            val xCrossing = c / m

            // The isotherm is read at condensedPressureLower, the same pressure as the crossing,
            // so the two enthalpies compare directly; a tie goes to the isotherm and sets the
            // flag.
            val protectEnthalpy = Interpolator1d(protectDischageTempIsothermData.getMapData(), true).valueAt(graphData.condensedPressureLower)!!
            return if (xCrossing < protectEnthalpy) Pair(xCrossing, false) else Pair(protectEnthalpy, true)
        }

        /**
         * The isotherm is read at polytropicPressure before the range test, so that read and its
         * !! run even when the result is discarded. Outside the range, the crossing and the
         * incoming flag pass through unchanged.
         */
        fun computeProtectPoint(
            graphData: DiagramState,
            protectDischageTempIsothermData: PointSeries,
            polytropicPressure: Double,
            xCrossing: Double,
            containsTemp: Boolean
        ): Pair<Double, Boolean> {
            val xProtect = Interpolator1d(protectDischageTempIsothermData.getMapData(), true).valueAt(polytropicPressure)!!
            // The protect point is used only when polytropicPressure lies strictly between the two
            // condensed pressures.
            return if (graphData.condensedPressureLower < polytropicPressure && polytropicPressure < graphData.condensedPressureUpper) {
                Pair(xProtect, true)
            } else {
                Pair(xCrossing, containsTemp)
            }
        }

        /**
         * Builds areaRightTopData. It starts at the moist-line crossing and the chosen crossing on
         * condensedPressureLower, goes to the protect point, and optionally follows the protect
         * isotherm. It ends across condensedPressureUpper from x4 to dischargeMoistEnthalpy. A
         * missing protect isotherm sets errorNo and adds no points.
         */
        fun addProtectPoints(graphData: DiagramState, refDataProtocol: CycleModel) {
            val protectDischageTempIsothermDataSeries = refDataProtocol.findSeries(refDataProtocol.protectDischargeTemp)
            if (protectDischageTempIsothermDataSeries == null) {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_RIGHT_TOP_AREA_GRAPH_DATA
            } else {
                val x1 = computeIntersectEnthalpy(graphData)

                val (xCrossing, containsTemp) = computeProtectIntersection(graphData, protectDischageTempIsothermDataSeries)

                // Pressure at which polytropic compression from normalHighPressureLower reaches
                // the protect discharge temperature; it decides whether point three sits on the
                // protect isotherm.
                val polytropicPressure = calcPolytropicPressure(graphData, refDataProtocol.protectDischargeTemp)

                val (xProtect, point3IsProtect) = computeProtectPoint(graphData, protectDischageTempIsothermDataSeries, polytropicPressure, xCrossing, containsTemp)

                // computeProtectPoint and clampToRange use the same strict range test, so an
                // out-of-range pressure makes point three repeat point two at (xCrossing,
                // condensedPressureLower).
                val y3 = clampToRange(graphData, polytropicPressure)

                val x4 = minProtectEnthalpy(graphData, protectDischageTempIsothermDataSeries)

                val x5 = graphData.dischargeMoistEnthalpy

                // Collected before the flag is checked. When the range test failed, xProtect
                // equals xCrossing, so these are the isotherm points between xCrossing and x4,
                // used if computeProtectIntersection set its flag.
                val middlePoints: List<CurvePoint> =
                    protectDischageTempIsothermDataSeries.pointsBetween(xProtect, x4)

                graphData.areaRightTopData.add(CurvePoint(x1, graphData.condensedPressureLower))
                graphData.areaRightTopData.add(CurvePoint(xCrossing, graphData.condensedPressureLower))
                graphData.areaRightTopData.add(CurvePoint(xProtect, y3))
                // The isotherm points between the protect point and x4 are drawn only when the
                // third point came from the protect curve.
                if (point3IsProtect) {
                    for (point in middlePoints) {
                        graphData.areaRightTopData.add(point)
                    }
                }
                graphData.areaRightTopData.add(CurvePoint(x4, graphData.condensedPressureUpper))
                graphData.areaRightTopData.add(CurvePoint(x5, graphData.condensedPressureUpper))
            }
        }

        // グラフ範囲点設定
        fun addRangePoints(graphData: DiagramState, unitData: PhUnitData) {
            // The four cycle corners go in drawing order: suction at low pressure, discharge at
            // high pressure, condenser exit at high pressure, then down to low pressure at the
            // same enthalpy. All come from fillCycleValues.
            graphData.cyclePoints.add(CurvePoint(graphData.suctionEnthalpy, graphData.lowPressure))
            graphData.cyclePoints.add(CurvePoint(graphData.dischargeEnthalpy, graphData.highPressure))
            graphData.cyclePoints.add(CurvePoint(graphData.condenserExitEnthalpy, graphData.highPressure))
            graphData.cyclePoints.add(CurvePoint(graphData.condenserExitEnthalpy, graphData.lowPressure))

            graphData.maxSuctionTemp = maxValue(graphData.et, graphData.suctionTemp)
            graphData.cycleDisplayValue = graphData.dischargeTemp
            // Cooling takes outerPipeTemp as the liquid pipe and innerTpPipeTemp as the gas pipe;
            // other modes take innerPipeTemp and outerPipeTemp.
            graphData.liquidPipeTemp = selectByMode(unitData.mode, unitData.outerPipeTemp, unitData.innerPipeTemp)
            graphData.gasPipeTemp = selectByModeReverse(unitData.mode, unitData.outerPipeTemp, unitData.innerTpPipeTemp)
        }


        /**
         * Computes the measured cycle in dependency order. ct and high pressure come from pipe
         * temperatures, and et and low pressure from a polytropic estimate. Superheats,
         * enthalpies, valve flow and saturated properties follow, ending with
         * condenserExitEnthalpy. A null result sets FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA and
         * leaves its field unassigned while later lines carry on.
         */
        fun fillCycleValues(graphData: DiagramState, unitData: PhUnitData, refDataProtocol: CycleModel) {
            graphData.ct =
                modeSelectConditional(
                    unitData.mode,
                    unitData.innerPipeTemp,
                    unitData.innerTpPipeTemp,
                    unitData.outerPipeTemp,
                    unitData.outerTpPipeTemp,
                    unitData.compFrequency,
                    unitData.outTemp,
                    unitData.setTemp
                )
            graphData.highPressure = refDataProtocol.evaluatePiecewise(graphData.ct)

            val minPipeTemp: Double = modeMin(
                unitData.mode,
                unitData.innerPipeTemp,
                unitData.innerTpPipeTemp,
                unitData.outerPipeTemp,
                unitData.outerTpPipeTemp
            )

            // Runs the polytropic relation backwards from dischargeTemp to the warmer of outTemp
            // and setTemp. For example, 35 and 80 °C with n = 1.2 and a high pressure of 2.8 give
            // (308.15 / 353.15)^6 * 2.8, about 1.24.
            val estimatedLowPressure = calcPolytropicSuctionPressure(
                unitData.outTemp,
                unitData.setTemp,
                unitData.dischargeTemp,
                graphData.highPressure,
                refDataProtocol.polytropicIndex
            )
            if (estimatedLowPressure != null) {
                val estimatedEt = refDataProtocol.getScaledValue(estimatedLowPressure)

                // et is the lower pipe temperature, or the estimated et when that is lower and the
                // mode's Tp reading exceeds its plain reading. When the estimate is null, et is
                // not assigned here and lowPressure below is evaluated from whatever et already
                // holds.
                graphData.et = modeMinConditional(unitData.mode, unitData.innerPipeTemp, unitData.innerTpPipeTemp, unitData.outerPipeTemp, unitData.outerTpPipeTemp, minPipeTemp, estimatedEt)
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            graphData.lowPressure = refDataProtocol.evaluatePiecewise(graphData.et)

            // Measured discharge temperature minus ct; it selects the superheat row of the
            // enthalpy table at highPressure.
            graphData.dischargeSuperHeat = differenceBetween(unitData.dischargeTemp, graphData.ct)

            graphData.dischargeEnthalpy = interpolatePSHEnthalpyRange(refDataProtocol.superHeatEnthalpySegments, graphData.dischargeSuperHeat, graphData.highPressure)

            // suctionTemp is computed, not taken from unitData: the measured discharge temperature
            // is expanded polytropically from highPressure down to lowPressure.
            val suctionTemp: Double? = calcPolytropicFallback(
                unitData.dischargeTemp, graphData.highPressure,
                graphData.lowPressure,
                refDataProtocol.polytropicIndex
            )
            if (suctionTemp != null) {
                graphData.suctionTemp = suctionTemp
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            graphData.suctionSuperHeat =
                calcSuperHeat(
                    graphData.suctionTemp,
                    graphData.et
                )

            graphData.suctionSaturationGasSpecificHeat =
                interpolateSatGasHeat(
                    refDataProtocol.saturationGasSpecificHeatTable,
                    graphData.lowPressure
                )

            // suctionSuperHeat may be zero or negative, in which case interpolateWithOffset
            // extends from the saturated row using the specific heat just read.
            graphData.suctionEnthalpy =
                interpolateWithOffset(
                    refDataProtocol.superHeatEnthalpySegments,
                    graphData.suctionSuperHeat,
                    graphData.lowPressure,
                    graphData.suctionSaturationGasSpecificHeat
                )

            graphData.subCool =
                modeDifference(
                    unitData.mode,
                    graphData.ct, unitData.innerPipeTemp, unitData.outerPipeTemp
                )

            // LEVSC密度
            graphData.levScDensity =
                interpolateSCDensityRange(
                    refDataProtocol.subCoolDensitySegments,
                    graphData.subCool,
                    graphData.highPressure
                )

            // Both valve openings go through the same Cv/Vst table. A failure leaves the field as
            // it was, and sumInverseSquares below still runs on it.
            val levACvVstValue = interpolateCvVst(refDataProtocol.cvVstTable, unitData.levA)
            if (levACvVstValue != null) {
                graphData.levACvVst = levACvVstValue
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            val levBCvVstValue = interpolateCvVst(refDataProtocol.cvVstTable, unitData.levB)
            if (levBCvVstValue != null) {
                graphData.levBCvVst = levBCvVstValue
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            // Combines the two valve values as 1/a² + 1/b², and a zero for either gives null. For
            // example, 2 and 4 give 0.3125, which calcFlowRate uses without squaring again.
            val synthesisVstCv = sumInverseSquares(graphData.levACvVst, graphData.levBCvVst)
            if (synthesisVstCv != null) {
                graphData.synthesisVstCv = synthesisVstCv
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            graphData.suctionDensity =
                interpolatePSHDensity(
                    refDataProtocol.superHeatDensitySegments,
                    graphData.suctionSuperHeat,
                    graphData.lowPressure
                )

            val levCvDensity = calcFlowRate(
                graphData.suctionDensity,
                graphData.synthesisVstCv,
                unitData.compFrequency,
                graphData.highPressure,
                graphData.lowPressure
            )
            if (levCvDensity != null) {
                graphData.levCvDensity = levCvDensity
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            // The superheat table read at zero gives the saturated gas density and the subcool
            // table at zero gives the saturated liquid density, both at highPressure; they feed
            // the cap and the wetness below.
            val gasDensity = interpolateDensity(refDataProtocol.superHeatDensitySegments, graphData.highPressure)
            if (gasDensity != null) {
                graphData.highPressureSaturationGasDensity = gasDensity
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            val liquidDensity = interpolateSCDensity(refDataProtocol.subCoolDensitySegments, graphData.highPressure)
            if (liquidDensity != null) {
                graphData.highPressureSaturationLiquidDensity = liquidDensity
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            // isCapaHolding decides whether the flow-based density is capped at the saturated
            // liquid density.
            graphData.levCvDensityFinal =
                minIfFlag(
                    refDataProtocol.isCapaHolding(
                        unitData.mode,
                        unitData.levA,
                        unitData.levB,
                        unitData.compFrequency,
                        unitData.innerPipeTemp,
                        unitData.innerTpPipeTemp,
                        unitData.outerPipeTemp,
                        unitData.outerTpPipeTemp
                    ),
                    graphData.highPressureSaturationLiquidDensity,
                    graphData.levCvDensity
                )

            // A levCvDensityFinal equal to the gas density gives a wetness of 1, and one equal to
            // the liquid density gives 0.
            val wetVaporPrediction = calcSaturationRatio(
                graphData.levCvDensityFinal,
                graphData.highPressureSaturationLiquidDensity,
                graphData.highPressureSaturationGasDensity
            )
            if (wetVaporPrediction != null) {
                graphData.wetVaporPrediction = wetVaporPrediction
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            val gasEnthalpy = interpolatePSHEnthalpyFallback(refDataProtocol.superHeatEnthalpySegments, graphData.highPressure)
            if (gasEnthalpy != null) {
                graphData.highPressureSaturationGasEnthalpy = gasEnthalpy
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            val liquidEnthalpy = interpolateSCEnthalpy(refDataProtocol.subCoolEnthalpySegments, graphData.highPressure)
            if (liquidEnthalpy != null) {
                graphData.highPressureSaturationLiquidEnthalpy = liquidEnthalpy
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }

            // minCapacityRatio keeps this at or below 1. A subCool above it, together with
            // levCvDensityFinal above the gas density, selects the table branch of
            // interpolateOrFallback.
            graphData.subCoolDecisionTemp =
                minCapacityRatio(
                    unitData.mode,
                    graphData.ct,
                    unitData.outTemp,
                    unitData.setTemp
                )

            val condenserExitEnthalpy = interpolateOrFallback(
                refDataProtocol.subCoolEnthalpySegments,
                graphData.subCoolDecisionTemp,
                graphData.subCool,
                graphData.highPressure,
                graphData.levCvDensityFinal,
                graphData.highPressureSaturationGasDensity,
                graphData.wetVaporPrediction,
                graphData.highPressureSaturationLiquidEnthalpy,
                graphData.highPressureSaturationGasEnthalpy
            )
            if (condenserExitEnthalpy != null) {
                // Capped at the saturated gas enthalpy, so the condenser-exit corners never lie
                // right of the saturated gas point at high pressure.
                graphData.condenserExitEnthalpy = minOf(condenserExitEnthalpy, graphData.highPressureSaturationGasEnthalpy)
            } else {
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA
            }
        }

        /**
         * Copies identification and input temperatures and turns the mode's limit temperatures
         * into pressures. It also places two range markers. Each marker's x is an isotherm's
         * enthalpy read at a fixed axis value and shifted right by margin, and its y is that fixed
         * value.
         */
        fun fillTempInfo(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel,
            outTempMapData: List<CurveSegment>,
            setTempMapData: List<CurveSegment>
        ) {
            graphData.isR32 = unitData.isR32
            graphData.ocName = unitData.ocName
            graphData.icName = unitData.icName
            // 運転モード
            graphData.operationMode = unitData.mode
            // 設定温度
            graphData.setTemp = unitData.setTemp
            // 外気温度
            graphData.outTemp = unitData.outTemp
            // 吐出温度
            graphData.dischargeTemp = unitData.dischargeTemp
            // getReferenceValue and getReferenceLimit give the mode's limit temperatures, and
            // evaluatePiecewise turns a temperature into the pressure stored beside it, as
            // everywhere in this class.
            graphData.condensingTempLimit = refDataProtocol.getReferenceValue(unitData.mode)
            graphData.condensingPressureLimit = refDataProtocol.evaluatePiecewise(graphData.condensingTempLimit)
            graphData.evaporatingTempLimit = refDataProtocol.getReferenceLimit(unitData.mode)
            graphData.evaporatingPressureLimit = refDataProtocol.evaluatePiecewise(graphData.evaporatingTempLimit)
            graphData.protectDischargeTemp = refDataProtocol.protectDischargeTemp
            graphData.heatingReference = refDataProtocol.heatingReference
            graphData.origin = refDataProtocol.origin
            graphData.dischargePoint = refDataProtocol.referencePoint

            // For example, a set-temperature isotherm reading 410 at 7.5 puts setTempRangePoint at
            // (415, 7.5).
            val margin = 5.0
            graphData.setTempRangePoint =
                CurvePoint(
                    interpolateSingle(setTempMapData, 7.5) + margin,
                    7.5
                )
            graphData.outTempRangePoint =
                CurvePoint(
                    interpolateSingle(outTempMapData, 5.8) + margin,
                    5.8
                )
        }

        /**
         * Builds areaLeftTopData from two points on the abnormal reference line at the lower and
         * upper condensed pressures. The outdoor isotherm's enthalpy read at the upper pressure
         * closes the shape at both pressures. It needs condensedPressureLower and
         * condensedPressureUpper from setDerivedValues.
         */
        fun addAreaPoints(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel,
            outTempMapData: List<CurveSegment>
        ) {
            // The abnormal line table is read with lowPressure on the first axis and each
            // condensed pressure on the second; a null read throws.
            val lowerX = interpolateAbnormal(refDataProtocol.getAbnormalRefLineSegments(unitData.mode), graphData.lowPressure, graphData.condensedPressureLower)
            val upperX = interpolateAbnormal(refDataProtocol.getAbnormalRefLineSegments(unitData.mode), graphData.lowPressure, graphData.condensedPressureUpper)
            val outTempX = interpolateSingle(outTempMapData, graphData.condensedPressureUpper)
            graphData.areaLeftTopData.add(CurvePoint(lowerX, graphData.condensedPressureLower))
            graphData.areaLeftTopData.add(CurvePoint(upperX, graphData.condensedPressureUpper))
            graphData.areaLeftTopData.add(CurvePoint(outTempX, graphData.condensedPressureUpper))
            graphData.areaLeftTopData.add(CurvePoint(outTempX, graphData.condensedPressureLower))
        }

        /**
         * Builds areaRightBottomData. It starts on the chosen isotherm at normalLowPressureLower
         * and follows its points to endX at normalLowPressureUpper. It then moves to cornerX,
         * never right of endX, and closes at moistEnthalpy on normalLowPressureLower. The outdoor
         * isotherm is chosen only when outTemp is strictly greater than setTemp, matching
         * selectTempInterpolate.
         */
        fun addIsothermPoints(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel,
            isothermOutTemp: PointSeries,
            isothermSetTemp: PointSeries
        ) {
            val outTempMapData = isothermOutTemp.getMapData()
            val setTempMapData = isothermSetTemp.getMapData()
            val startX = selectTempInterpolate(
                setTempMapData, outTempMapData,
                unitData.setTemp, unitData.outTemp,
                graphData.normalLowPressureLower
            )
            // Read at normalLowPressureLower and highPressure; it is both the retry threshold for
            // endX and the x of the closing point.
            val moistEnthalpy = interpolateSuctionMoist(refDataProtocol.suctionMoistEnthalpySegments, graphData.normalLowPressureLower, graphData.highPressure)
            val endX = selectTempInterpolateAdjusted(
                setTempMapData, outTempMapData,
                unitData.setTemp, unitData.outTemp,
                graphData.normalLowPressureUpper, moistEnthalpy
            )
            val cornerX = minOfPair(graphData.suctionMoistEnthalpy, endX)
            var middlePoints: List<CurvePoint> = ArrayList()
            middlePoints = if (unitData.outTemp > unitData.setTemp) {
                isothermOutTemp.pointsBetween(startX, endX)
            } else {
                isothermSetTemp.pointsBetween(startX, endX)
            }
            graphData.areaRightBottomData.add(CurvePoint(startX, graphData.normalLowPressureLower))
            for (point in middlePoints) {
                graphData.areaRightBottomData.add(point)
            }
            graphData.areaRightBottomData.add(CurvePoint(endX, graphData.normalLowPressureUpper))
            graphData.areaRightBottomData.add(CurvePoint(cornerX, graphData.normalLowPressureUpper))
            graphData.areaRightBottomData.add(CurvePoint(moistEnthalpy, graphData.normalLowPressureLower))
        }

        /**
         * Computes the compressor-error discharge point used by computeProtectIntersection and
         * minProtectEnthalpy. It takes the isotherm enthalpy at normalHighPressureLower and an
         * index from the n-dash table. From these it derives the polytropic discharge temperature
         * at condensedPressureUpper, its superheat over tcxAfterCompare, and that superheat's
         * enthalpy. It needs setOtherValues and setDerivedValues first.
         */
        fun fillTempRange(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel,
            outTempMapData: List<CurveSegment>,
            setTempMapData: List<CurveSegment>
        ) {
            graphData.compErrorSuctionEnthalpy =
                selectTempInterpolate(
                    setTempMapData, outTempMapData,
                    unitData.setTemp, unitData.outTemp,
                    graphData.normalHighPressureLower
                )

            graphData.compErrorDischargePressure = graphData.condensedPressureUpper

            graphData.abnormalPolytropicIndex =
                interpolateTwoVar(
                    refDataProtocol.nDashSegments,
                    graphData.normalHighPressureLower,
                    graphData.compErrorDischargePressure
                )

            graphData.compErrorDischargeTempError =
                polytropicValue(
                    graphData.normalHighPressureTempLower,
                    graphData.compErrorDischargePressure,
                    graphData.normalHighPressureLower,
                    graphData.abnormalPolytropicIndex
                )

            graphData.compErrorDischargeSuperHeatError =
                difference(
                    graphData.compErrorDischargeTempError,
                    graphData.tcxAfterCompare
                )

            graphData.compErrorDischargeEnthalpyError =
                interpolateEnthalpy(
                    refDataProtocol.superHeatEnthalpySegments,
                    graphData.compErrorDischargeSuperHeatError,
                    graphData.compErrorDischargePressure
                )
        }

        /**
         * Subtracts only a positive difference. In fillMoistValues, 440 with a difference of 12
         * gives 428, while a difference of -3 leaves 440.
         */
        fun subtractIfPositive(enthalpy: Double, enthalpyDifference: Double): Double {
            return if (enthalpyDifference > 0.0) {
                enthalpy - enthalpyDifference
            } else {
                enthalpy
            }
        }

        // 二次方程式の正の解から補正値を引く
        fun solveQuadratic(a: Double, b: Double, c: Double): Double {
            // Takes the root with +sqrt and subtracts 2 * pressureFactor, which is 3.6. For a = 1,
            // b = -2 and c = -8, the root is (2 + 6) / 2 = 4 and the result is 0.4. A negative
            // discriminant makes sqrt return NaN.
            val discriminant = sqrt(b.pow(2.0) - 4 * a * c)
            return (-b + discriminant) / 2.0 / a - 2 * pressureFactor
        }

        /**
         * Superheat goes on the first axis and pressure on the second, the same read as
         * interpolatePSHEnthalpyRange and interpolatePSHEnthalpyAt; a null read throws.
         */
        fun interpolateEnthalpy(
            pSHEnthalpyMapData: List<Sample>,
            superHeat: Double,
            pressureMpa: Double
        ): Double {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(superHeat, pressureMpa)!!
        }

        fun difference(a: Double, b: Double): Double {
            return a - b
        }

        fun interpolateAbnormal(
            abnormalRefLineMapData: List<Sample>,
            lowPressure: Double,
            highPressure: Double
        ): Double {
            val interpolator = Interpolator2d(abnormalRefLineMapData, true)
            return interpolator.valueAt(lowPressure, highPressure)!!
        }

        /**
         * Cooling returns indoorTemp and any other mode outerTemp, the opposite parameter order
         * from selectByMode.
         */
        fun selectByModeReverse(
            mode: PhDiagramConst.OperationMode,
            outerTemp: Double,
            indoorTemp: Double,
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                indoorTemp
            } else {
                outerTemp
            }
        }

        /**
         * Computes min(1, (referenceTemp - temp) * 0.7), with temp being outTemp in cooling and
         * setTemp otherwise. In cooling, ct 45 with outTemp 35 gives min(1, 7) = 1 and ct 36 gives
         * 0.7. A negative gap gives a negative result.
         */
        fun minCapacityRatio(
            mode: PhDiagramConst.OperationMode,
            referenceTemp: Double,
            outTemp: Double,
            setTemp: Double
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                minOf(unity, (referenceTemp - outTemp) * flowFactor)
            } else {
                minOf(unity, (referenceTemp - setTemp) * flowFactor)
            }
        }

        /**
         * Inverse of polytropicValue: the pressure at which compression from
         * (normalHighPressureTempLower, normalHighPressureLower) with abnormalPolytropicIndex
         * reaches temp. Reversing the earlier example, 44.7 °C from 10 °C at 1.0 with n = 1.2
         * gives about 2.0. It needs fillTempRange to have set the index.
         */
        fun calcPolytropicPressure(
            graphData: DiagramState,
            temp: Double
        ): Double {
            return graphData.normalHighPressureLower * ((temp + kelvinOffset) / (graphData.normalHighPressureTempLower + kelvinOffset)).pow(
                (graphData.abnormalPolytropicIndex / (graphData.abnormalPolytropicIndex - 1))
            )
        }

        /**
         * The result becomes x4, where the right-top polygon meets condensedPressureUpper; it
         * never exceeds the protect isotherm's enthalpy at that pressure.
         */
        fun minProtectEnthalpy(
            graphData: DiagramState,
            protectDischageTempIsothermData: PointSeries
        ): Double {
            val interpolator = Interpolator1d(
                protectDischageTempIsothermData.getMapData(),
                true
            )

            return minOf(
                graphData.compErrorDischargeEnthalpyError, interpolator.valueAt(graphData.condensedPressureUpper)!!
            )
        }

        // 比容積から乾き度を求める
        fun calcSaturationRatio(
            density: Double,
            liquidDensity: Double,
            gasDensity: Double
        ): Double? {
            // Any zero density returns null instead of dividing by zero. For density 100, liquid
            // 1000 and gas 50, the result is (0.01 - 0.001) / (0.02 - 0.001), about 0.47.
            if (density != 0.0 && liquidDensity != 0.0 && gasDensity != 0.0 && liquidDensity != 0.0) {
                val inverseLiquid = 1.0 / liquidDensity
                return (1.0 / density - inverseLiquid) / (1.0 / gasDensity - inverseLiquid)
            }
            return null
        }

        /**
         * Expands polytropically from highPressure to lowPressure, returning null only when
         * highPressure or polytropicIndex is zero. For 80 °C, pressures 2.8 and 1.0 and n = 1.2,
         * this gives 353.15 * 0.8423 - 273.15, about 24.3.
         */
        fun calcPolytropicFallback(
            dischargeTemp: Double,
            highPressure: Double,
            lowPressure: Double,
            polytropicIndex: Double
        ): Double? {
            if (highPressure != 0.0 && polytropicIndex != 0.0) {
                return (dischargeTemp + kelvinOffset) * (lowPressure / highPressure).pow((polytropicIndex - 1) / polytropicIndex) - kelvinOffset
            }
            return null
        }

        fun calcPolytropicSuctionPressure(
            outTemp: Double,
            setTemp: Double,
            dischargeTemp: Double,
            pressure: Double,
            polytropicIndex: Double
        ): Double? {
            // n = 1 is rejected because the exponent n / (n - 1) would divide by zero.
            if (polytropicIndex == 1.0) return null
            return ((maxOf(outTemp, setTemp) + kelvinOffset) / (dischargeTemp + kelvinOffset))
                .pow(polytropicIndex / (polytropicIndex - 1)) * pressure
        }

        fun interpolateDensity(
            pSHDensityMapData: List<Sample>,
            pressureMpa: Double
        ): Double? {
            // Zero superheat gives the saturated gas density at pressureMpa; a null read is handed
            // back for fillCycleValues to record.
            val interpolator = Interpolator2d(pSHDensityMapData, true)
            return interpolator.valueAt(0.0, pressureMpa)
        }

        /**
         * Prints a label for each computed field through Kotlin's print, then one entry per point
         * of the three area lists; calculate calls it only when shouldDebugLog is true.
         */
        fun dumpGraphData(graphData: DiagramState) {
            print("CT=(graphData.ct)")
            print("ET=(graphData.et)")
            print("\u9ad8\u5727=(graphData.highPressure)")
            print("\u4f4e\u5727=(graphData.lowPressure)")
            print("\u5410\u51faSH=(graphData.dischargeSuperHeat)")
            print("\u5410\u51fa\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.dischargeEnthalpy)")
            print("\u5438\u5165\u6e29\u5ea6=(graphData.suctionTemp)")
            print("\u5438\u5165SH=(graphData.suctionSuperHeat)")
            print("\u5438\u5165\u98fd\u548c\u30ac\u30b9\u6bd4\u71b1=(graphData.suctionSaturationGasSpecificHeat)")
            print("\u5438\u5165\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.suctionEnthalpy)")
            print("\u30b5\u30d6\u30af\u30fc\u30eb=(graphData.subCool)")
            print("LEVSC\u5bc6\u5ea6=(graphData.levScDensity)")
            print("LEVA_Vb/Vst=(graphData.levACvVst)")
            print("LEVB_Vb/Vst=(graphData.levBCvVst)")
            print("\u5408\u6210Vst/Cv\u306e2\u4e57\u5024=(graphData.synthesisVstCv)")
            print("\u5438\u5165\u5bc6\u5ea6=(graphData.suctionDensity)")
            print("LevCv\u5bc6\u5ea6\uff08\u9014\u4e2d\uff09=(graphData.levCvDensity)")
            print("\u9ad8\u5727\u98fd\u548c\u30ac\u30b9\u5bc6\u5ea6=(graphData.highPressureSaturationGasDensity)")
            print("\u9ad8\u5727\u98fd\u548c\u6db2\u5bc6\u5ea6=(graphData.highPressureSaturationLiquidDensity)")
            print("LevCv\u5bc6\u5ea6\uff08\u6700\u7d42\uff09=(graphData.levCvDensityFinal)")
            print("\u4e88\u6e2c\u4e7e\u304d\u5ea6=(graphData.wetVaporPrediction)")
            print("\u9ad8\u5727\u98fd\u548c\u30ac\u30b9\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.highPressureSaturationGasEnthalpy)")
            print("\u9ad8\u5727\u98fd\u548c\u6db2\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.highPressureSaturationLiquidEnthalpy)")
            print("\u30b5\u30d6\u30af\u30fc\u30eb\u5224\u5b9a\u6e29\u5ea6=(graphData.subCoolDicisionTemp)")
            print("\u51dd\u7e2e\u6a5f\u51fa\u53e3\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.condenserExitEnthalpy)")
            print("\u60f3\u5b9a\u30d5\u30a1\u30f3\u56de\u8ee2\u6570=(graphData.expectedFanRotation)")
            print("\u30d5\u30a1\u30f3\u56de\u8ee2\u6570\u5b9a\u683c\u6bd4=(graphData.fanRotaionFixedRatio)")
            print("\u76ee\u6a19\u30b5\u30a4\u30af\u30eb\u9650\u754c\u5024\u63a8\u5b9a\u7528ET=(graphData.targetCycleLimitEt)")
            print("\u4e88\u6e2c\u4f4e\u5727=(graphData.predictedLowPressure)")
            print("\u0394CT=(graphData.deltaCt)")
            print("\u76ee\u6a19\u30b5\u30a4\u30af\u30eb\u9650\u754c\u5024\u63a8\u5b9a\u7528CT=(graphData.targetCycleLimitCt)")
            print("\u6b63\u5e38\u9ad8\u5727\u6e29\u5ea6\uff08\u4e0a\u9650\uff09=(graphData.normalHighPressureTempUpper)")
            print("\u6b63\u5e38\u9ad8\u5727\u6e29\u5ea6\uff08\u4e0b\u9650\uff09=(graphData.normalHighPressureTempLower)")
            print("\u6b63\u5e38\u4f4e\u5727\u6e29\u5ea6\uff08\u4e0a\u9650\uff09=(graphData.normalLowPressureTempUpper)")
            print("\u6b63\u5e38\u4f4e\u5727\u6e29\u5ea6\uff08\u4e0b\u9650\uff09=(graphData.normalLowPressureTempLower)")
            print("\u6b63\u5e38\u9ad8\u5727\uff08\u4e0b\u9650\uff09=(graphData.normalHighPressureLower)")
            print("\u6b63\u5e38\u4f4e\u5727\uff08\u4e0a\u9650\uff09=(graphData.normalLowPressureUpper)")
            print("\u6b63\u5e38\u4f4e\u5727\uff08\u4e0b\u9650\uff09=(graphData.normalLowPressureLower)")
            print("Tcx=(graphData.tcx)")
            print("Tex=(graphData.tex)")
            print("Tcx(\u7570\u5e38\u5224\u5b9a\u6bd4\u8f03\u5f8c)=(graphData.tcxAfterCompare)")
            print("Tex(\u7570\u5e38\u5224\u5b9a\u6bd4\u8f03\u5f8c)=(graphData.texAfterCompare)")
            print("\u51dd\u7e2e\u5727\u529b(\u4e0a\u9650)=(graphData.condensedPressureUpper)")
            print("\u51dd\u7e2e\u5727\u529b(\u4e0b\u9650)=(graphData.condensedPressureLower)")
            print("\u5438\u5165\u6e7f\u308a\u5727\u529b=(graphData.suctionMoistPressure)")
            print("\u5438\u5165\u6e7f\u308a\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.suctionMoistEnthalpy)")
            print("\u5410\u51fa\u6e7f\u308a\u5727\u529b=(graphData.dischargeMoistPressure)")
            print("\u98fd\u548c\u6e29\u5ea6=(graphData.saturationTemp)")
            print("\u98fd\u548c\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.saturationEnthalpy)")
            print("\u98fd\u548c-\u6e7f\u308a\u30a8\u30f3\u30bf\u30eb\u30d4\u5dee=(graphData.saturationMoistEnthalpyDifference)")
            print("\u98fd\u548c\u30ac\u30b9\u6bd4\u71b1=(graphData.saturationGasSpecificHeat)")
            print("\u5438\u5165\u6e7f\u308a\u6e29\u5ea6=(graphData.suctionMoistTemp)")
            print("\u5410\u51fa\u6e29\u5ea6\uff08\u4eee\u60f3\uff09=(graphData.dischargeTempVirtual)")
            print("\u5410\u51faSH\uff08\u60f3\u5b9a\uff09=(graphData.predictedDischargeSupreHeat)")
            print("\u5410\u51fa\u6e7f\u308a\u30a8\u30f3\u30bf\u30eb\u30d4(\u60f3\u5b9a)=(graphData.predictedDischargeMoistEnthalpy)")
            print("\u5410\u51fa\u6e7f\u308a\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.dischargeMoistEnthalpy)")
            print("\u5727\u7e2e\u6a5f\u7570\u5e38\u5224\u5b9a\u5438\u5165\u30a8\u30f3\u30bf\u30eb\u30d4=(graphData.compErrorSactionEnthalpy)")
            print("\u5727\u7e2e\u6a5f\u7570\u5e38\u5224\u5b9a\u5410\u51fa\u5727\u529b=(graphData.compErrorDischargePressure)")
            print("\u7570\u5e38\u30dd\u30ea\u30c8\u30ed\u30fc\u30d7\u6307\u6570=(graphData.abnormalPolytropicIndex)")
            print("\u5727\u7e2e\u6a5f\u7570\u5e38\u5224\u5b9a\u5410\u51fa\u6e29\u5ea6\uff08\u7570\u5e38\uff09=(graphData.compErrorDischargeTempError)")
            print("\u5727\u7e2e\u6a5f\u7570\u5e38\u5224\u5b9a\u5410\u51faSH\uff08\u7570\u5e38\uff09=(graphData.compErrorDischargeSuperHeatError)")
            print("\u5727\u7e2e\u6a5f\u7570\u5e38\u5224\u5b9a\u5410\u51fa\u30a8\u30f3\u30bf\u30eb\u30d4\uff08\u7570\u5e38\uff09=(graphData.compErrorDischargeEnthalpyError)")

            for (leftTopIndex in graphData.areaLeftTopData.indices) {
                print("\u30a8\u30f3\u30bf\u30eb\u30d4(\u5de6\u4e0a\u30a8\u30ea\u30a2[(leftTopIndex)]=(graphData.areaLeftTopData[leftTopIndex].x)")
            }
            for (rightBottomIndex in graphData.areaRightBottomData.indices) {
                print("\u30a8\u30f3\u30bf\u30eb\u30d4(\u53f3\u4e0b\u30a8\u30ea\u30a2[(rightBottomIndex)]=(graphData.areaRightBottomData[rightBottomIndex].x)")
            }
            for (rightTopIndex in graphData.areaRightTopData.indices) {
                print("\u30a8\u30f3\u30bf\u30eb\u30d4(\u53f3\u4e0a\u30a8\u30ea\u30a2[(rightTopIndex)]=(graphData.areaRightTopData[rightTopIndex].x)")
            }
        }

        /**
         * Turns the normal high and low limit temperatures into tcx and tex and bounds them by the
         * mode's reference value and limit. It then converts the bounded temperatures into
         * condensedPressureUpper and condensedPressureLower. setOtherValues must run first.
         */
        fun setDerivedValues(
            graphData: DiagramState,
            unitData: PhUnitData, refDataProtocol: CycleModel
        ) {
            graphData.tcx =
                calcTcx(
                    unitData.mode, graphData.normalHighPressureTempUpper,
                    graphData.normalLowPressureTempLower
                )

            graphData.tex =
                calcTex(
                    unitData.mode, graphData.normalHighPressureTempUpper,
                    graphData.normalLowPressureTempLower
                )

            // tcx is capped from above by the reference value and tex floored by the reference
            // limit, so a tcx of 60 with a reference of 55 gives 55.
            graphData.tcxAfterCompare =
                minTemp(
                    refDataProtocol.getReferenceValue(unitData.mode), graphData.tcx
                )

            graphData.texAfterCompare =
                maxTemp(
                    refDataProtocol.getReferenceLimit(unitData.mode), graphData.tex
                )

            graphData.condensedPressureUpper =
                refDataProtocol.evaluatePiecewise(graphData.tcxAfterCompare)

            graphData.condensedPressureLower =
                refDataProtocol.evaluatePiecewise(graphData.texAfterCompare)
        }

        /**
         * Predicts the target cycle limits. Expected over rated fan rotation gives a ratio, and a
         * quadratic built by the model gives targetCycleLimitEt. Its pressure becomes
         * predictedLowPressure, and the model's deltaCt plus a mode temperature gives
         * targetCycleLimitCt. A zero rated rotation makes the ratio Infinity or NaN.
         */
        fun setModeValues(
            graphData: DiagramState,
            unitData: PhUnitData, refDataProtocol: CycleModel
        ) {
            graphData.expectedFanRotation = refDataProtocol.getValueAt(unitData.mode, unitData.outTemp)

            val denominator = selectByModeSimple(
                unitData.mode,
                refDataProtocol.coolingRatedFanRotation,
                refDataProtocol.heatingRatedFanRotation
            )
            graphData.fanRotationFixedRatio =
                divide(
                    graphData.expectedFanRotation,
                    denominator
                )

            // The three CycleModel calls supply a, b and c of the quadratic. All take mode,
            // frequency, the constant, the ratio and setTemp, and only the c term also takes
            // outTemp.
            graphData.targetCycleLimitEt =
                solveQuadratic(
                    refDataProtocol.computeCurveValue(
                        unitData.mode,
                        unitData.compFrequency,
                        ln2Constant,
                        graphData.fanRotationFixedRatio,
                        unitData.setTemp
                    ),
                    refDataProtocol.computeShiftedValue(
                        unitData.mode,
                        unitData.compFrequency,
                        ln2Constant,
                        graphData.fanRotationFixedRatio,
                        unitData.setTemp
                    ),
                    refDataProtocol.computeResidual(
                        unitData.mode,
                        unitData.compFrequency,
                        ln2Constant,
                        graphData.fanRotationFixedRatio,
                        unitData.setTemp,
                        unitData.outTemp
                    )
                )
            graphData.predictedLowPressure = applyLoss(refDataProtocol.evaluatePiecewise(graphData.targetCycleLimitEt))
            graphData.deltaCt =
                refDataProtocol.computeEfficiency(
                    unitData.mode,
                    unitData.compFrequency,
                    ln2Constant,
                    graphData.fanRotationFixedRatio,
                    graphData.predictedLowPressure
                )

            // Cooling adds deltaCt and 3.6 to outTemp, and other modes add them to setTemp.
            graphData.targetCycleLimitCt =
                offsetByMode(
                    unitData.mode,
                    graphData.deltaCt,
                    unitData.outTemp,
                    unitData.setTemp
                )
        }

        /**
         * Computes the moist-compression line. Its start is the suction moist enthalpy at
         * normalLowPressureUpper. Its end is at dischargeMoistPressure, with an enthalpy taken
         * from a polytropic discharge temperature. computeIntersectEnthalpy and addProtectPoints
         * use both ends, and addIsothermPoints uses the start enthalpy.
         */
        fun fillMoistValues(
            graphData: DiagramState,
            unitData: PhUnitData, refDataProtocol: CycleModel
        ) {
            graphData.suctionMoistPressure = graphData.normalLowPressureUpper
            graphData.suctionMoistEnthalpy =
                interpolateSuctionMoist(
                    refDataProtocol.suctionMoistEnthalpySegments,
                    graphData.normalLowPressureUpper,
                    graphData.highPressure
                )
            // Equals condensedPressureUpper from setDerivedValues, because both evaluate
            // tcxAfterCompare.
            graphData.dischargeMoistPressure =
                refDataProtocol.evaluatePiecewise(graphData.tcxAfterCompare)

            graphData.saturationTemp = graphData.normalLowPressureTempUpper

            val saturationEnthalpy: Double? = interpolateSaturationEnthalpy(
                refDataProtocol.superHeatEnthalpySegments,
                graphData.normalLowPressureUpper
            )
            if (saturationEnthalpy != null) {
                graphData.saturationEnthalpy = saturationEnthalpy
            } else {
                // This failure uses its own moist-compression error number, which replaces any
                // earlier actual-cycle error.
                graphData.errorNo = PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_MOIST_COMPRESSION_DATA
            }

            // Positive when the saturated enthalpy exceeds the suction moist enthalpy. Its sign
            // picks the branches in adjustIfNegative, conditionalPolytropicValue and
            // subtractIfPositive.
            graphData.saturationMoistEnthalpyDifference =
                subtractPair(
                    graphData.saturationEnthalpy,
                    graphData.suctionMoistEnthalpy
                )

            graphData.saturationGasSpecificHeat =
                interpolateSatGasSpecificHeat(
                    refDataProtocol.saturationGasSpecificHeatTable,
                    graphData.suctionMoistPressure
                )
            graphData.suctionMoistTemp =
                adjustIfNegative(
                    graphData.saturationMoistEnthalpyDifference, graphData.saturationTemp,
                    graphData.saturationGasSpecificHeat
                )

            graphData.dischargeTempVirtual =
                conditionalPolytropicValue(
                    graphData.saturationMoistEnthalpyDifference,
                    graphData.suctionMoistTemp,
                    graphData.saturationTemp,
                    graphData.dischargeMoistPressure,
                    graphData.normalLowPressureUpper,
                    refDataProtocol.polytropicIndex
                )

            graphData.predictedDischargeSuperHeat =
                subtract(
                    graphData.dischargeTempVirtual,
                    graphData.tcxAfterCompare
                )

            graphData.predictedDischargeMoistEnthalpy =
                interpolatePSHEnthalpyAt(
                    refDataProtocol.superHeatEnthalpySegments,
                    graphData.predictedDischargeSuperHeat,
                    graphData.dischargeMoistPressure
                )

            graphData.dischargeMoistEnthalpy =
                subtractIfPositive(
                    graphData.predictedDischargeMoistEnthalpy,
                    graphData.saturationMoistEnthalpyDifference
                )
        }

        /**
         * Sets the normal bounds. The high-side upper temperature is the lower of the mode
         * reference and targetCycleLimitCt. The high-side lower is the larger rounded of setTemp
         * and outTemp. The low-side upper is rounded setTemp in cooling and rounded outTemp
         * otherwise. The low-side lower is at least the mode reference limit. setModeValues must
         * run first.
         */
        fun setOtherValues(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel
        ) {
            graphData.normalHighPressureTempUpper =
                minValue(
                    refDataProtocol.getReferenceValue(unitData.mode),
                    graphData.targetCycleLimitCt
                )

            // Math.rint rounds halves to the even neighbour, so setTemp 26.5 and outTemp 25 give
            // max(26, 25) = 26, while 27.5 would round to 28.
            graphData.normalHighPressureTempLower =
                maxRounded(
                    unitData.setTemp,
                    unitData.outTemp
                )

            graphData.normalLowPressureTempUpper =
                roundByMode(
                    unitData.mode,
                    unitData.setTemp,
                    unitData.outTemp
                )
            graphData.normalLowPressureTempLower =
                maxValue2(
                    graphData.targetCycleLimitEt,
                    refDataProtocol.getReferenceLimit(unitData.mode)
                )

            graphData.normalHighPressureLower =
                refDataProtocol.evaluatePiecewise(graphData.normalHighPressureTempLower)

            graphData.normalLowPressureUpper =
                refDataProtocol.evaluatePiecewise(graphData.normalLowPressureTempUpper)

            // Taken directly from setModeValues rather than evaluated from
            // normalLowPressureTempLower.
            graphData.normalLowPressureLower = graphData.predictedLowPressure
        }

        /**
         * p2 is the upper and p1 the lower normal temperature. Cooling stretches the gap linearly:
         * 50 and 10 give 10 + 40 / 0.8 = 60. Other modes use the kelvin form, where 50 and 10 give
         * about 61.8.
         */
        fun calcTcx(
            mode: PhDiagramConst.OperationMode,
            p2: Double,
            p1: Double
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                p1 + (p2 - p1) / efficiency
            } else {
                efficiency * (kelvinOffset + p2) * (kelvinOffset + p1) / (p1 + kelvinOffset - (1 - efficiency) * (p2 + kelvinOffset)) - kelvinOffset
            }
        }

        fun calcTex(
            mode: PhDiagramConst.OperationMode,
            p2: Double,
            p1: Double
        ): Double {
            // The mirror of calcTcx: cooling uses the kelvin form and heating uses
            // p2 - (p2 - p1) / 0.8. For example, 50 and 10 give 0.
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                efficiency * (kelvinOffset + p2) * (kelvinOffset + p1) / (p2 + kelvinOffset - (1 - efficiency) * (p1 + kelvinOffset)) - kelvinOffset
            } else {
                p2 - (p2 - p1) / efficiency
            }
        }

        fun selectByModeSimple(
            mode: PhDiagramConst.OperationMode,
            cooling: Double,
            heating: Double
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                cooling
            } else {
                heating
            }
        }

        /**
         * Rounds the cooling argument in COOLING mode and the heating argument otherwise;
         * setOtherValues passes setTemp and outTemp.
         */
        fun roundByMode(
            mode: PhDiagramConst.OperationMode,
            cooling: Double,
            heating: Double
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                Math.rint(cooling)
            } else {
                Math.rint(heating)
            }
        }

        fun minValue(value1: Double, value2: Double): Double {
            return minOf(value1, value2)
        }

        fun maxValue2(value1: Double, value2: Double): Double {
            return maxOf(value1, value2)
        }

        fun maxRounded(value1: Double, value2: Double): Double {
            return maxOf(Math.rint(value1), Math.rint(value2))
        }

        /**
         * Adds btx and 2 * pressureFactor to ytx in cooling or to atx otherwise; deltaCt 10 with
         * outTemp 35 in cooling gives 48.6.
         */
        fun offsetByMode(
            mode: PhDiagramConst.OperationMode,
            btx: Double,
            ytx: Double,
            atx: Double
        ): Double {
            val offset = if (mode == PhDiagramConst.OperationMode.COOLING) {
                ytx
            } else {
                atx
            }
            return offset + btx + 2 * pressureFactor
        }

        fun interpolatePSHEnthalpyRange(
            pSHEnthalpyMapData: List<Sample>,
            superHeat: Double,
            pressureMpa: Double
        ): Double {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(superHeat, pressureMpa)!!
        }

        /**
         * Zero-superheat read, giving the saturated gas enthalpy that caps condenserExitEnthalpy.
         */
        fun interpolatePSHEnthalpyFallback(
            pSHEnthalpyMapData: List<Sample>,
            pressureMpa: Double
        ): Double? {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(0.0, pressureMpa)
        }

        fun differenceBetween(minuend: Double, subtrahend: Double): Double {
            return minuend - subtrahend
        }

        /**
         * Zero-subcool read of the subcool density table, giving the saturated liquid density at
         * pressureMpa.
         */
        fun interpolateSCDensity(
            pSCDensityMapData: List<Sample>,
            pressureMpa: Double
        ): Double? {
            val interpolator = Interpolator2d(pSCDensityMapData, true)
            return interpolator.valueAt(0.0, pressureMpa)
        }

        fun divide(a: Double, b: Double): Double {
            return a / b
        }

        fun interpolateSuctionMoist(
            suctionMoistMapData: List<Sample>,
            lowPressure: Double,
            highPressure: Double
        ): Double {
            val interpolator = Interpolator2d(suctionMoistMapData, true)
            return interpolator.valueAt(lowPressure, highPressure)!!
        }

        /**
         * Zero-subcool read, giving the saturated liquid enthalpy used as the liquid end in
         * interpolateOrFallback.
         */
        fun interpolateSCEnthalpy(
            pSCEnthalpyMapData: List<Sample>,
            pressureMpa: Double
        ): Double? {
            val interpolator = Interpolator2d(pSCEnthalpyMapData, true)
            return interpolator.valueAt(0.0, pressureMpa)
        }

        fun interpolateSCDensityRange(
            pSCDensityMapData: List<Sample>,
            subCool: Double,
            pressureMpa: Double
        ): Double {
            val interpolator = Interpolator2d(pSCDensityMapData, true)
            return interpolator.valueAt(subCool, pressureMpa)!!
        }

        /**
         * A null result is handed back so fillCycleValues can record
         * FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA.
         */
        fun interpolateCvVst(
            cvVstInfoDataMapData: List<CurveSegment>,
            lev: Double
        ): Double? {
            val interpolator = Interpolator1d(cvVstInfoDataMapData, true)
            return interpolator.valueAt(lev)
        }

        fun interpolatePSHEnthalpyAt(
            pSHEnthalpyMapData: List<Sample>,
            superHeat: Double,
            pressureMpa: Double
        ): Double {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(superHeat, pressureMpa)!!
        }

        /**
         * Same zero-superheat read as interpolatePSHEnthalpyFallback; fillMoistValues records a
         * moist-compression error on null.
         */
        fun interpolateSaturationEnthalpy(
            pSHEnthalpyMapData: List<Sample>,
            pressureMpa: Double
        ): Double? {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(0.0, pressureMpa)
        }

        /**
         * Same read as interpolateSatGasHeat; fillMoistValues uses this one and fillCycleValues
         * the other, and a null read throws in both.
         */
        fun interpolateSatGasSpecificHeat(
            saturationGasSpecificHeatMapData: List<CurveSegment>,
            pressureMpa: Double
        ): Double {
            val interpolator = Interpolator1d(saturationGasSpecificHeatMapData, true)
            return interpolator.valueAt(pressureMpa)!!
        }

        fun interpolatePSHDensity(
            pSHDensityMapData: List<Sample>,
            superHeat: Double,
            pressureMpa: Double
        ): Double {
            val interpolator = Interpolator2d(pSHDensityMapData, true)
            return interpolator.valueAt(superHeat, pressureMpa)!!
        }

        fun subtract(minuend: Double, subtrahend: Double): Double {
            return minuend - subtrahend
        }

        fun interpolateSatGasHeat(
            saturationGasSpecificHeatMapData: List<CurveSegment>,
            pressureMpa: Double
        ): Double {
            val interpolator = Interpolator1d(saturationGasSpecificHeatMapData, true)
            return interpolator.valueAt(pressureMpa)!!
        }

        fun minOfPair(value1: Double, value2: Double): Double {
            return minOf(value1, value2)
        }

        fun subtractPair(minuend: Double, subtrahend: Double): Double {
            return minuend - subtrahend
        }

        fun calcSuperHeat(temp: Double, saturationTemp: Double): Double {
            return temp - saturationTemp
        }

        /**
         * In fillCycleValues the sum becomes synthesisVstCv for calcFlowRate.
         */
        fun sumInverseSquares(denominator1: Double, denominator2: Double): Double? {
            // どちらかがゼロの場合はnullを返す
            if (denominator1 != 0.0 && denominator2 != 0.0) {
                // 逆数の二乗和を計算
                return (1.0 / denominator1).pow(2.0) +
                        (1.0 / denominator2).pow(2.0)
            }
            return null
        }

        fun minTemp(value1: Double, value2: Double): Double {
            return minOf(value1, value2)
        }

        fun maxTemp(value1: Double, value2: Double): Double {
            return maxOf(value1, value2)
        }
    }
}
