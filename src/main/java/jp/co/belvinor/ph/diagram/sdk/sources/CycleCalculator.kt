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

class CycleCalculator {

    companion object Formulas {
        private var kelvinOffset = 273.15
        private val lossPercent = 0.0
        private var pressureFactor = 1.8
        private var efficiency = 0.8
        private var ln2Constant = 0.693253087226584
        private var unity = 1.0
        private var flowFactor = 0.7
        private var marginTemp = 25.0

        fun applyLoss(standbyDemand: Double): Double {
            // With lossPercent at 0.0 the value is returned unchanged. A percentage p scales it by
            // 1 - p/100.
            return (1 - lossPercent / 100) * standbyDemand
        }

        fun maxValue(dischargeTemp: Double, flowRate: Double): Double {
            return maxOf(dischargeTemp, flowRate)
        }

        fun adjustIfNegative(currentValue: Double, defaultValue: Double, shThreshold: Double): Double {
            // A negative value raises the default by -value/threshold. For example, -10, default 5
            // and threshold 2 give 10. Zero or a positive value returns the default unchanged.
            return if (currentValue < 0.0) defaultValue - currentValue / shThreshold else defaultValue
        }

        fun polytropicValue(
            A133: Double,
            A132: Double,
            A134: Double,
            connectionPipeEt: Double
        ): Double {
            // Same polytropic form: the temperature is taken into kelvin, scaled by the pressure
            // ratio to the power (n-1)/n, and brought back to Celsius. For example, 20 with ratio
            // 3 and n 1.2 gives 293.15 * 3^(1/6) - 273.15, about 78.9. An index of zero gives a
            // non-finite result rather than an exception.
            return (A133 + kelvinOffset) * ((A132 / A134).pow((connectionPipeEt - 1) / connectionPipeEt)) - kelvinOffset
        }

        fun conditionalPolytropicValue(
            B61: Double,
            B133: Double,
            B62: Double,
            B63: Double,
            B132: Double,
            B134: Double
        ): Double {
            // The start temperature is B133 only when B61 is negative, and B62 otherwise. The
            // pressure ratio and exponent are the same as in polytropicValue.
            return ((if (B61 < 0.0) B133 else B62) + kelvinOffset) * ((B63 / B132).pow((B134 - 1) / B134)) - kelvinOffset
        }

        fun interpolateSingle(mapData: List<CurveSegment>, x: Double): Double {
            val interpolator = Interpolator1d(mapData, true)
            // The !! throws when the interpolator gives null, so callers of this and of the other
            // non-null helpers get an exception rather than an error number.
            return interpolator.valueAt(x)!!
        }

        fun interpolateTwoVar(
            nDashMapData: List<Sample>,
            rhs: Double,
            cycleModelLegacy: Double
        ): Double {
            val interpolator = Interpolator2d(nDashMapData, true)
            return interpolator.valueAt(rhs, cycleModelLegacy)!!
        }

        // deltaT が 0 以下のときは 0 の値から比熱で外挿する
        fun interpolateWithOffset(
            pSHEnthalpyMapData: List<Sample>,
            deltaT: Double,
            refData: Double,
            baseRef: Double
        ): Double {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            // For a positive deltaT the table is read directly. At zero or below, the value at 0
            // is extended linearly with slope baseRef. For example, a value of 420 at 0, slope 0.9
            // and deltaT -5 give 415.5.
            if (deltaT > 0.0) {
                return interpolator.valueAt(deltaT, refData)!!
            } else {
                val correctedDeltaT = interpolator.valueAt(0.0, refData)!! + baseRef * deltaT
                return correctedDeltaT
            }
        }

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

        fun selectTempInterpolateAdjusted(
            setTempMapData: List<CurveSegment>,
            outTempMapData: List<CurveSegment>,
            indTemp: Double,
            ocTemp: Double,
            tempDiff: Double,
            liquidCondensedSaturationTempSum: Double
        ): Double {
            val result = selectTempInterpolate(setTempMapData, outTempMapData, indTemp, ocTemp, tempDiff)
            // The retry with tempDiff - 0.05 runs only once. Its result is returned even if it is
            // still at or below the threshold.
            return if (result <= liquidCondensedSaturationTempSum) selectTempInterpolate(setTempMapData, outTempMapData, indTemp, ocTemp, tempDiff - 0.05) else result
        }

        fun selectByMode(
            mode: PhDiagramConst.OperationMode,
            coolingOutputInternalHeatExchangeSC: Double,
            heatingOutputInternalHeatExchangeSC: Double,
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                coolingOutputInternalHeatExchangeSC
            } else {
                heatingOutputInternalHeatExchangeSC
            }
        }

        fun modeDifference(
            mode: PhDiagramConst.OperationMode,
            suctionTemp: Double,
            heatingOutputInternalHeatExchangeSC: Double,
            coolingOutputInternalHeatExchangeSC: Double
        ): Double {
            val diff = if (mode == PhDiagramConst.OperationMode.COOLING) {
                suctionTemp - coolingOutputInternalHeatExchangeSC
            } else {
                suctionTemp - heatingOutputInternalHeatExchangeSC
            }
            // Negative subcool is reported as zero.
            return maxOf(diff, 0.0)
        }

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

        fun modeMinConditional(
            mode: PhDiagramConst.OperationMode,
            innerPipeTemp: Double,
            innerTpPipeTemp: Double,
            outerPipeTemp: Double,
            outerTpPipeTemp: Double,
            identifiedLevSC: Double,
            recheckLevSC: Double,
        ): Double {
            // The second candidate is taken only when the Tp pipe in the active mode reads higher
            // than the plain pipe. Otherwise the first value is returned as is.
            return if ((mode == PhDiagramConst.OperationMode.COOLING && innerTpPipeTemp > innerPipeTemp) ||
                (mode == PhDiagramConst.OperationMode.HEATING && outerTpPipeTemp > outerPipeTemp)
            ) {
                minOf(identifiedLevSC, recheckLevSC)
            } else {
                identifiedLevSC
            }
        }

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
                // compFrequency is compared against marginTemp, which is 25.0. The heating branch
                // does not check the set and outside temperatures.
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
        fun computeIntersectTemp(graphData: DiagramState): Double {
            val rHat = graphData.getSuctionMoistEnthalpy()
            val s = graphData.getDischargeMoistEnthalpy()
            val b = log10(graphData.getSuctionPressureLimit())
            val aLog = log10(graphData.getDischargeMoistPressure())
            val k = s - rHat
            val c = log10(graphData.getCondensedPressureLower()) - (s * b - rHat * aLog) / k
            val m = (aLog - b) / k
            return c / m
        }

        fun clampToRange(graphData: DiagramState, temp: Double): Double {
            // The bounds are strict, so a value equal to either limit is replaced by the lower
            // pressure.
            return if (graphData.getCondensedPressureLower() < temp && temp < graphData.getCondensedPressureUpper()) temp else graphData.getCondensedPressureLower()
        }

        fun minIfFlag(isCapaHolding: Boolean, minValue: Double, currentValue: Double): Double {
            return if (isCapaHolding) minOf(minValue, currentValue) else currentValue
        }

        fun calcFlowRate(
            suctionDensity: Double,
            synthesisVstCv: Double,
            compFrequency: Double,
            highPressure: Double,
            lowPressure: Double
        ): Double? {
            // Equal high and low pressure would divide by zero below, so this case returns null
            // and the caller records an error instead.
            if (highPressure == lowPressure) return null
            // The result is density * 0.95^2 * synthesisVstCv * f^2 / 86.5^2 / (high - low) *
            // 3600^2 / 10^12. synthesisVstCv is already a sum of squares, so it is not squared
            // again here. For example, density 30, synthesisVstCv 0.5, f 60 and a pressure gap of
            // 2 give about 2.1e-5.
            val result = suctionDensity *
                0.95.pow(2.0) *
                synthesisVstCv.pow(2.0) *
                compFrequency.pow(2.0) /
                86.5.pow(2.0) /
                (highPressure - lowPressure) *
                3600.0.pow(2.0) /
                1000000000000L
            return result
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
            // The table lookup is used only when both the subcool and the density tests pass.
            // Otherwise the liquid and gas enthalpies are mixed by wetness. For example, wetness
            // 0.25 with 250 and 420 gives 292.5. A null from the table is passed on to the caller.
            return if (subCool > subCoolDecisionTemp && levCvDensity > gasDensity) {
                val interpolator = Interpolator2d(pSCEnthalpyMapData, true)
                interpolator.valueAt(subCool, highPressure)
            } else {
                (1 - wetness) * liquidEnthalpy + wetness * gasEnthalpy
            }
        }

        /**
         * Steps run in a fixed order because each one reads values stored by earlier ones.
         * fillCycleValues needs the limits from fillTempInfo. addRangePoints plots the pressures
         * and enthalpies that fillCycleValues stored. setOtherValues reads the target cycle limits
         * from setModeValues, and setDerivedValues reads the normal temperatures from
         * setOtherValues. fillMoistValues and fillTempRange read the condensed pressures from
         * setDerivedValues, and addProtectPoints reads the compressor-error values from
         * fillTempRange. Reordering any of these makes a step read a value that has not been set
         * yet.
         */
        fun calculate(unitData: PhUnitData, refDataProtocol: CycleModel, canCalcLevA: Boolean, shouldDebugLog: Boolean): DiagramState {
            val graphData: DiagramState = DiagramState()
            val outTempSeries = refDataProtocol.findSeries(unitData.outTemp)
            // An unknown outside or set temperature is the only case that returns early. Every
            // later failure only records an error number, and the rest of the calculation still
            // runs on whatever values are already stored.
            if (outTempSeries == null) {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.INVALID_OUT_TEMP)
                return graphData // 不正な外気温度の場合、returnで処理抜け
            }
            val outTempMapData = outTempSeries.getMapData()
            val setTempSeries = refDataProtocol.findSeries(unitData.setTemp)
            if (setTempSeries == null) {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.INVALID_SET_TEMP)
                return graphData // 不正な設定温度の場合、returnで処理抜け
            }
            val setTempMapData = setTempSeries.getMapData()

            fillTempInfo(graphData, unitData, refDataProtocol, outTempMapData, setTempMapData)
            fillCycleValues(graphData, unitData, refDataProtocol)
            addRangePoints(graphData, unitData)

            // When canCalcLevA is false, graphData holds only the actual cycle and the range
            // points, and all four area lists stay empty.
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
            if ( shouldDebugLog ) {
                dumpGraphData(graphData)
            }
            return graphData
        }

        /**
         * Same line intersection as computeIntersectTemp, but on the compressor-error points. The
         * lower of the crossing and the protect temperature is kept, and the flag is true only
         * when the protect temperature wins.
         */
        fun computeProtectIntersection(graphData: DiagramState, protectDischageTempIsothermData: PointSeries): Pair<Double, Boolean> {
            val rHat = graphData.getCompErrorSuctionEnthalpy()
            val s = graphData.getCompErrorDischargeEnthalpyError()
            val b = log10(graphData.getNormalHighPressureLower())
            val aLog = log10(graphData.getCondensedPressureUpper())
            val k = s - rHat
            val c = log10(graphData.getCondensedPressureLower()) - (s * b - rHat * aLog) / k
            val m = (aLog - b) / k
            val xCrossing = c / m

            val protectTemp = Interpolator1d(protectDischageTempIsothermData.getMapData(), true).valueAt(graphData.getCondensedPressureLower())!!
            return if (xCrossing < protectTemp) Pair(xCrossing, false) else Pair(protectTemp, true)
        }

        fun computeProtectPoint(
            graphData: DiagramState,
            protectDischageTempIsothermData: PointSeries,
            polytropicTemp: Double,
            xCrossing: Double,
            containsTemp: Boolean
        ): Pair<Double, Boolean> {
            val xProtect = Interpolator1d(protectDischageTempIsothermData.getMapData(), true).valueAt(polytropicTemp)!!
            // The protect point is used only when polytropicTemp lies strictly between the two
            // condensed pressures.
            return if (graphData.getCondensedPressureLower() < polytropicTemp && polytropicTemp < graphData.getCondensedPressureUpper()) {
                Pair(xProtect, true)
            } else {
                Pair(xCrossing, containsTemp)
            }
        }

        fun addProtectPoints(graphData: DiagramState, refDataProtocol: CycleModel) {
            val protectDischageTempIsothermDataSeries = refDataProtocol.findSeries(refDataProtocol.getReferenceTemp())
            if (protectDischageTempIsothermDataSeries == null) {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_RIGHT_TOP_AREA_GRAPH_DATA)
            } else {
                val x1 = computeIntersectTemp(graphData)

                val (xCrossing, containsTemp) = computeProtectIntersection(graphData, protectDischageTempIsothermDataSeries)

                val polytropicTemp = calcPolytropicTemp(graphData, refDataProtocol.getReferenceTemp())

                val (xProtect, point3IsProtect) = computeProtectPoint(graphData, protectDischageTempIsothermDataSeries, polytropicTemp, xCrossing, containsTemp)

                val x3 = clampToRange(graphData, polytropicTemp)

                val y4 = minProtectTemp(graphData, protectDischageTempIsothermDataSeries)

                val x5 = graphData.getDischargeMoistEnthalpy()

                val middlePoints: List<CurvePoint> =
                    protectDischageTempIsothermDataSeries.pointsBetween(xProtect, y4)

                // The points are added in polygon order: along the lower pressure, up the protect
                // side, then back along the upper pressure. Inserting points elsewhere changes the
                // shape that is drawn.
                graphData.getAreaRightTopData().add(CurvePoint(x1, graphData.getCondensedPressureLower()))
                graphData.getAreaRightTopData().add(CurvePoint(xCrossing, graphData.getCondensedPressureLower()))
                graphData.getAreaRightTopData().add(CurvePoint(xProtect, x3))
                // The isotherm points between the protect point and y4 are drawn only when the
                // third point came from the protect curve.
                if (point3IsProtect) {
                    for (point in middlePoints) {
                        graphData.getAreaRightTopData().add(point)
                    }
                }
                graphData.getAreaRightTopData().add(CurvePoint(y4, graphData.getCondensedPressureUpper()))
                graphData.getAreaRightTopData().add(CurvePoint(x5, graphData.getCondensedPressureUpper()))
            }
        }

        // グラフ範囲点設定
        fun addRangePoints(graphData: DiagramState, unitData: PhUnitData) {
            graphData.getCyclePoints().add(CurvePoint(graphData.getSuctionEnthalpy(), graphData.getLowPressure()))
            graphData.getCyclePoints().add(CurvePoint(graphData.getDischargeEnthalpy(), graphData.getHighPressure()))
            graphData.getCyclePoints().add(CurvePoint(graphData.getCondenserExitEnthalpy(), graphData.getHighPressure()))
            graphData.getCyclePoints().add(CurvePoint(graphData.getCondenserExitEnthalpy(), graphData.getLowPressure()))

            graphData.setMaxSuctionTemp(maxValue(graphData.getEt(), graphData.getSuctionTemp()))
            graphData.setCycleDisplayValue(graphData.getReferenceCycleValue())
            // Cooling gives outerPipeTemp and heating gives innerPipeTemp.
            graphData.setLiquidPipeTemp(selectByMode(unitData.mode, unitData.outerPipeTemp, unitData.innerPipeTemp))
            // Cooling gives innerTpPipeTemp and heating gives outerPipeTemp.
            graphData.setGasPipeTemp(selectByModeReverse(unitData.mode, unitData.outerPipeTemp, unitData.innerTpPipeTemp))
        }


        fun fillCycleValues(graphData: DiagramState, unitData: PhUnitData, refDataProtocol: CycleModel) {
            graphData.setCt(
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
            )
            graphData.setHighPressure(refDataProtocol.evaluatePiecewise(graphData.getCt()))

            val condenserExit: Double = modeMin(
                unitData.mode,
                unitData.innerPipeTemp,
                unitData.innerTpPipeTemp,
                unitData.outerPipeTemp,
                unitData.outerTpPipeTemp
            )

            val dischargeTemp = calcIsothermalPower(
                unitData.outTemp,
                unitData.setTemp,
                unitData.dischargeTemp,
                graphData.getHighPressure(),
                refDataProtocol.getLowerReference()
            )
            // If the value is null, Et keeps its previous value, and lowPressure below is computed
            // from it anyway.
            if (dischargeTemp != null) {
                val levACvVst = refDataProtocol.getScaledValue(dischargeTemp)

                graphData.setEt(modeMinConditional(unitData.mode, unitData.innerPipeTemp, unitData.innerTpPipeTemp, unitData.outerPipeTemp, unitData.outerTpPipeTemp, condenserExit, levACvVst))
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            graphData.setLowPressure(refDataProtocol.evaluatePiecewise(graphData.getEt()))

            graphData.setDischargeSuperHeat(differenceBetween(unitData.dischargeTemp, graphData.getCt()))

            graphData.setDischargeEnthalpy(interpolatePSHEnthalpyRange(refDataProtocol.getUpperSegments(), graphData.getDischargeSuperHeat(), graphData.getHighPressure()))

            val saturationRatio: Double? = calcPolytropicFallback(
                unitData.dischargeTemp, graphData.getHighPressure(),
                graphData.getLowPressure(),
                refDataProtocol.getLowerReference()
            )
            if (saturationRatio != null) {
                graphData.setSuctionTemp(saturationRatio)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            graphData.setSuctionSuperHeat(
                calcSuperHeat(
                    graphData.getSuctionTemp(),
                    graphData.getEt()
                )
            )

            graphData.setSuctionSaturationGasSpecificHeat(
                interpolateSatGasHeat(
                    refDataProtocol.getUpperConstant(),
                    graphData.getLowPressure()
                )
            )

            graphData.setSuctionEnthalpy(
                interpolateWithOffset(
                    refDataProtocol.getUpperSegments(),
                    graphData.getSuctionSuperHeat(),
                    graphData.getLowPressure(),
                    graphData.getSuctionSaturationGasSpecificHeat()
                )
            )

            graphData.setSubCool(
                modeDifference(
                    unitData.mode,
                    graphData.getCt(), unitData.innerPipeTemp, unitData.outerPipeTemp
                )
            )

            // LEVSC密度
            graphData.setLevScDensity(
                interpolateSCDensityRange(
                    refDataProtocol.getLowerCurves(),
                    graphData.getSubCool(),
                    graphData.getHighPressure()
                )
            )

            val levACvVstValue = interpolateCvVst(refDataProtocol.getLowSegments(), unitData.levA)
            if (levACvVstValue != null) {
                graphData.setLevACvVst(levACvVstValue)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            val levBCvVstValue = interpolateCvVst(refDataProtocol.getLowSegments(), unitData.levB)
            if (levBCvVstValue != null) {
                graphData.setLevBCvVst(levBCvVstValue)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            val synthesisVstCv = sumInverseSquares(graphData.getLevACvVst(), graphData.getLevBCvVst())
            if (synthesisVstCv != null) {
                graphData.setSynthesisVstCv(synthesisVstCv)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            graphData.setSuctionDensity(
                interpolatePSHDensity(
                    refDataProtocol.getCoolingAltSegments(),
                    graphData.getSuctionSuperHeat(),
                    graphData.getLowPressure()
                )
            )

            val levCvDensity = calcFlowRate(
                graphData.getSuctionDensity(),
                graphData.getSynthesisVstCv(),
                unitData.compFrequency,
                graphData.getHighPressure(),
                graphData.getLowPressure()
            )
            if (levCvDensity != null) {
                graphData.setLevCvDensity(levCvDensity)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            val gasDensity = interpolateDensity(refDataProtocol.getCoolingAltSegments(), graphData.getHighPressure())
            if (gasDensity != null) {
                graphData.setHighPressureSaturationGasDensity(gasDensity)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            val liquidDensity = interpolateSCDensity(refDataProtocol.getLowerCurves(), graphData.getHighPressure())
            if (liquidDensity != null) {
                graphData.setHighPressureSaturationLiquidDensity(liquidDensity)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            // Only while capacity holding is true is the flow density capped at the saturated
            // liquid density.
            graphData.setLevCvDensityFinal(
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
                    graphData.getLevCvDensity(),
                    graphData.getHighPressureSaturationLiquidDensity()
                )
            )

            val wetVaporPrediction = calcSaturationRatio(
                graphData.getLevCvDensityFinal(),
                graphData.getHighPressureSaturationLiquidDensity(),
                graphData.getHighPressureSaturationGasDensity()
            )
            if (wetVaporPrediction != null) {
                graphData.setWetVaporPrediction(wetVaporPrediction)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            val gasEnthalpy = interpolatePSHEnthalpyFallback(refDataProtocol.getUpperSegments(), graphData.getHighPressure())
            if (gasEnthalpy != null) {
                graphData.setHighPressureSaturationGasEnthalpy(gasEnthalpy)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            val liquidEnthalpy = interpolateSCEnthalpy(refDataProtocol.getSubCoolEnthalpySegments(), graphData.getHighPressure())
            if (liquidEnthalpy != null) {
                graphData.setHighPressureSaturationLiquidEnthalpy(liquidEnthalpy)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }

            graphData.setSubCoolDecisionTemp(
                minCapacityRatio(
                    unitData.mode,
                    graphData.getCt(),
                    unitData.outTemp,
                    unitData.setTemp
                )
            )

            val condenserExitEnthalpy = interpolateOrFallback(
                refDataProtocol.getSubCoolEnthalpySegments(),
                graphData.getSubCoolDecisionTemp(),
                graphData.getSubCool(),
                graphData.getHighPressure(),
                graphData.getLevCvDensityFinal(),
                graphData.getHighPressureSaturationGasDensity(),
                graphData.getWetVaporPrediction(),
                graphData.getHighPressureSaturationLiquidEnthalpy(),
                graphData.getHighPressureSaturationGasEnthalpy()
            )
            if (condenserExitEnthalpy != null) {
                // The exit enthalpy never exceeds the saturated gas enthalpy at high pressure.
                graphData.setCondenserExitEnthalpy(minOf(condenserExitEnthalpy, graphData.getHighPressureSaturationGasEnthalpy()))
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_ACTUAL_CYCLE_DATA)
            }
        }

        fun fillTempInfo(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel,
            outTempMapData: List<CurveSegment>,
            setTempMapData: List<CurveSegment>
        ) {
            graphData.setR32(unitData.isR32)
            graphData.setOcName(unitData.ocName)
            graphData.setIcName(unitData.icName)
            // 運転モード
            graphData.setOperationMode(unitData.mode)
            // 設定温度
            graphData.setSetTemp(unitData.setTemp)
            // 外気温度
            graphData.setOutTemp(unitData.outTemp)
            // 吐出温度
            graphData.setDischargeTemp(unitData.dischargeTemp)
            graphData.setCondensingTempLimit(refDataProtocol.getReferenceValue(unitData.mode))
            graphData.setCondensingPressureLimit(refDataProtocol.evaluatePiecewise(graphData.getCondensingTempLimit()))
            graphData.setEvaporatingTempLimit(refDataProtocol.getReferenceLimit(unitData.mode))
            graphData.setEvaporatingPressureLimit(refDataProtocol.evaluatePiecewise(graphData.getEvaporatingTempLimit()))
            graphData.setProtectDischargeTemp(refDataProtocol.getReferenceTemp())
            graphData.setHeatingReference(refDataProtocol.getHeatingReference())
            graphData.setOrigin(refDataProtocol.getOrigin())

            // Both range points are shifted right by 5.0 from their interpolated positions.
            val margin = 5.0
            graphData.setSetTempRangePoint(
                CurvePoint(
                    interpolateSingle(setTempMapData, 7.5) + margin,
                    7.5
                ))
            graphData.setOutTempRangePoint(
                CurvePoint(
                    interpolateSingle(outTempMapData, 5.8) + margin,
                    5.8
                ))
        }

        fun addAreaPoints(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel,
            outTempMapData: List<CurveSegment>
        ) {
            val lowerX = interpolateAbnormal(refDataProtocol.getAbnormalRefLineSegments(unitData.mode), graphData.getLowPressure(), graphData.getCondensedPressureLower())
            val upperX = interpolateAbnormal(refDataProtocol.getAbnormalRefLineSegments(unitData.mode), graphData.getLowPressure(), graphData.getCondensedPressureUpper())
            val outTempX = interpolateSingle(outTempMapData, graphData.getCondensedPressureUpper())
            graphData.getAreaLeftTopData().add(CurvePoint(lowerX, graphData.getCondensedPressureLower()))
            graphData.getAreaLeftTopData().add(CurvePoint(upperX, graphData.getCondensedPressureUpper()))
            graphData.getAreaLeftTopData().add(CurvePoint(outTempX, graphData.getCondensedPressureUpper()))
            graphData.getAreaLeftTopData().add(CurvePoint(outTempX, graphData.getCondensedPressureLower()))
        }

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
                graphData.getIsothermBasePressure()
            )
            val moistEnthalpy = interpolateSuctionMoist(refDataProtocol.getSegmentsAlt(), graphData.getIsothermBasePressure(), graphData.getHighPressure())
            val endX = selectTempInterpolateAdjusted(
                setTempMapData, outTempMapData,
                unitData.setTemp, unitData.outTemp,
                graphData.getSuctionPressureLimit(), moistEnthalpy
            )
            // The corner is the lower of the suction moist enthalpy and endX.
            val cornerX = minOfPair(graphData.getSuctionMoistEnthalpy(), endX)
            var middlePoints: List<CurvePoint> = ArrayList()
            // This uses the same outside-versus-set comparison as selectTempInterpolate, so the
            // middle points come from the same isotherm as startX and endX.
            middlePoints = if (unitData.outTemp > unitData.setTemp) {
                isothermOutTemp.pointsBetween(startX, endX)
            } else {
                isothermSetTemp.pointsBetween(startX, endX)
            }
            // Points are added from the base pressure up to the suction limit and back, which
            // closes the lower right area.
            graphData.getAreaRightBottomData().add(CurvePoint(startX, graphData.getIsothermBasePressure()))
            for (point in middlePoints) {
                graphData.getAreaRightBottomData().add(point)
            }
            graphData.getAreaRightBottomData().add(CurvePoint(endX, graphData.getSuctionPressureLimit()))
            graphData.getAreaRightBottomData().add(CurvePoint(cornerX, graphData.getSuctionPressureLimit()))
            graphData.getAreaRightBottomData().add(CurvePoint(moistEnthalpy, graphData.getIsothermBasePressure()))
        }

        fun fillTempRange(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel,
            outTempMapData: List<CurveSegment>,
            setTempMapData: List<CurveSegment>
        ) {
            graphData.setCompErrorSuctionEnthalpy(
                selectTempInterpolate(
                    setTempMapData, outTempMapData,
                    unitData.setTemp, unitData.outTemp,
                    graphData.getNormalHighPressureLower()
                )
            )

            graphData.setCompErrorDischargePressure(graphData.getCondensedPressureUpper())

            graphData.setAbnormalPolytropicIndex(
                interpolateTwoVar(
                    refDataProtocol.getNDashSegments(),
                    graphData.getNormalHighPressureLower(),
                    graphData.getCompErrorDischargePressure()
                )
            )

            graphData.setCompErrorDischargeTempError(
                polytropicValue(
                    graphData.getNormalHighPressureTempLower(),
                    graphData.getCompErrorDischargePressure(),
                    graphData.getNormalHighPressureLower(),
                    graphData.getAbnormalPolytropicIndex()
                )
            )

            graphData.setCompErrorDischargeSuperHeatError(
                difference(
                    graphData.getCompErrorDischargeTemp(),
                    graphData.getTcxAfterCompare()
                )
            )

            graphData.setCompErrorDischargeEnthalpyError(
                interpolateEnthalpy(
                    refDataProtocol.getUpperSegments(),
                    graphData.getCompErrorDischargeSuperHeat(),
                    graphData.getCompErrorDischargePressure()
                )
            )
        }

        fun subtractIfPositive(p1Value: Double, coolingOutputInputEnthalpy: Double): Double {
            return if (coolingOutputInputEnthalpy > 0.0) {
                p1Value - coolingOutputInputEnthalpy
            } else {
                p1Value
            }
        }

        // 二次方程式の正の解から補正値を引く
        fun solveQuadratic(a: Double, b: Double, c: Double): Double {
            val discriminant = sqrt(b.pow(2.0) - 4 * a * c)
            return (-b + discriminant) / 2.0 / a - 2 * pressureFactor
        }

        fun interpolateEnthalpy(
            pSHEnthalpyMapData: List<Sample>,
            alpha: Double,
            beta: Double
        ): Double {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(alpha, beta)!!
        }

        fun difference(a: Double, b: Double): Double {
            return a - b
        }

        fun interpolateAbnormal(
            abnormalRefLineMapData: List<Sample>,
            rhs: Double,
            cycleModelLegacy: Double
        ): Double {
            val interpolator = Interpolator2d(abnormalRefLineMapData, true)
            val interpolatedValue = interpolator.valueAt(rhs, cycleModelLegacy)
            return interpolatedValue!!
        }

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

        fun minCapacityRatio(
            mode: PhDiagramConst.OperationMode,
            referenceTemp: Double,
            outTemp: Double,
            setTemp: Double
        ): Double {
            // The result is capped at 1. For example, 45 against 35 gives 7, which is reported as
            // 1, while 36 against 35 gives 0.7.
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                minOf(unity, (referenceTemp - outTemp) * flowFactor)
            } else {
                minOf(unity, (referenceTemp - setTemp) * flowFactor)
            }
        }

        fun calcPolytropicTemp(
            graphData: DiagramState,
            temp: Double
        ): Double {
            // Inverse of the polytropic relation: the pressure is scaled by the kelvin temperature
            // ratio to the power n/(n-1). An index of 1 gives a non-finite result here, because
            // this path has no null guard.
            return graphData.getNormalHighPressureLower() * ((temp + kelvinOffset) / (graphData.getNormalHighPressureTempLower() + kelvinOffset)).pow(
                (graphData.getAbnormalPolytropicIndex() / (graphData.getAbnormalPolytropicIndex() - 1))
            )
        }

        fun minProtectTemp(
            graphData: DiagramState,
            protectDischageTempIsothermData: PointSeries
        ): Double {
            val interpolator = Interpolator1d(
                protectDischageTempIsothermData.getMapData(),
                true
            )

            return minOf(
                graphData.getCompErrorDischargeEnthalpyError(), interpolator.valueAt(graphData.getCondensedPressureUpper())!!
            )
        }

        // 比容積から乾き度を求める
        fun calcSaturationRatio(
            density: Double,
            liquidDensity: Double,
            gasDensity: Double
        ): Double? {
            // The quality comes from specific volumes, the reciprocals of the densities: (1/d -
            // 1/dl) / (1/dg - 1/dl). For example, d 100, dl 1000 and dg 50 give 0.009 / 0.019,
            // about 0.474. Any zero density returns null so that no reciprocal is infinite.
            if (density != 0.0 && liquidDensity != 0.0 && gasDensity != 0.0 && liquidDensity != 0.0) {
                val one = 1.0
                val inverseLiquid = one / liquidDensity
                return (one / density - inverseLiquid) / (one / gasDensity - inverseLiquid)
            }
            return null
        }

        fun calcPolytropicFallback(
            dischargeTemp: Double,
            highPressure: Double,
            lowPressure: Double,
            polytropicIndex: Double
        ): Double? {
            // Polytropic relation T2 = (T1 + 273.15) * (low/high)^((n-1)/n) - 273.15. For example,
            // 80, low 1, high 3 and n 1.2 give about 20.9. A zero high pressure or a zero index
            // returns null.
            if (highPressure != 0.0 && polytropicIndex != 0.0) {
                return (dischargeTemp + kelvinOffset) * (lowPressure / highPressure).pow((polytropicIndex - 1) / polytropicIndex) - kelvinOffset
            }
            return null
        }

        fun calcIsothermalPower(
            outTemp: Double,
            setTemp: Double,
            dischargeTemp: Double,
            pressure: Double,
            polytropicIndex: Double
        ): Double? {
            // An index of exactly 1 would make the exponent n/(n-1) divide by zero, so this case
            // returns null. The larger of the outside and set temperatures is converted to kelvin
            // and divided by the kelvin discharge temperature.
            if (polytropicIndex == 1.0) return null
            return ((maxOf(outTemp, setTemp) + kelvinOffset) / (dischargeTemp + kelvinOffset))
                .pow(polytropicIndex / (polytropicIndex - 1)) * pressure
        }

        fun interpolateDensity(
            pSHDensityMapData: List<Sample>,
            kannitsuHeat: Double
        ): Double? {
            val interpolator = Interpolator2d(pSHDensityMapData, true)
            return interpolator.valueAt(0.0, kannitsuHeat)
        }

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

            for (leftTopIndex in graphData.getAreaLeftTopData().indices) {
                print("\u30a8\u30f3\u30bf\u30eb\u30d4(\u5de6\u4e0a\u30a8\u30ea\u30a2[(leftTopIndex)]=(graphData.areaLeftTopData[leftTopIndex].x)")
            }
            for (rightBottomIndex in graphData.getAreaRightBottomData().indices) {
                print("\u30a8\u30f3\u30bf\u30eb\u30d4(\u53f3\u4e0b\u30a8\u30ea\u30a2[(rightBottomIndex)]=(graphData.areaRightBottomData[rightBottomIndex].x)")
            }
            for (rightTopIndex in graphData.getAreaRightTopData().indices) {
                print("\u30a8\u30f3\u30bf\u30eb\u30d4(\u53f3\u4e0a\u30a8\u30ea\u30a2[(rightTopIndex)]=(graphData.areaRightTopData[rightTopIndex].x)")
            }
        }

        fun setDerivedValues(
            graphData: DiagramState,
            unitData: PhUnitData, refDataProtocol: CycleModel
        ) {
            graphData.setTcx(
                calcDischargeEnthalpy(
                    unitData.mode, graphData.getNormalHighPressureTempUpper(),
                    graphData.getNormalLowPressureTempLower()
                )
            )

            graphData.setTex(
                calcTex(
                    unitData.mode, graphData.getNormalHighPressureTempUpper(),
                    graphData.getNormalLowPressureTempLower()
                )
            )

            // Tcx is capped by the reference value and Tex is raised to the reference limit before
            // either is turned into a pressure.
            graphData.setTcxAfterCompare(
                minTemp(
                    refDataProtocol.getReferenceValue(unitData.mode), graphData.getTcx()
                )
            )

            graphData.setTexAfterCompare(
                maxTemp(
                    refDataProtocol.getReferenceLimit(unitData.mode), graphData.getTex()
                )
            )

            graphData.setCondensedPressureUpper(
                refDataProtocol.evaluatePiecewise(graphData.getTcxAfterCompare())
            )

            graphData.setCondensedPressureLower(
                refDataProtocol.evaluatePiecewise(graphData.getTexAfterCompare())
            )
        }

        fun setModeValues(
            graphData: DiagramState,
            unitData: PhUnitData, refDataProtocol: CycleModel
        ) {
            graphData.setExpectedFanRotation(refDataProtocol.getValueAt(unitData.mode, unitData.outTemp))

            val denominator = selectByModeSimple(
                unitData.mode,
                refDataProtocol.getUpperBase(),
                refDataProtocol.getOffset()
            )
            graphData.setFanRotationFixedRatio(
                divide(
                    graphData.getExpectedFanRotation(),
                    denominator
                )
            )

            graphData.setTargetCycleLimitEt(
                solveQuadratic(
                    refDataProtocol.computeCurveValue(
                        unitData.mode,
                        unitData.compFrequency,
                        ln2Constant,
                        graphData.getFanRotationFixedRatio(),
                        unitData.setTemp
                    ),
                    refDataProtocol.computeShiftedValue(
                        unitData.mode,
                        unitData.compFrequency,
                        ln2Constant,
                        graphData.getFanRotationFixedRatio(),
                        unitData.setTemp
                    ),
                    refDataProtocol.computeResidual(
                        unitData.mode,
                        unitData.compFrequency,
                        ln2Constant,
                        graphData.getFanRotationFixedRatio(),
                        unitData.setTemp,
                        unitData.outTemp
                    )
                )
            )
            // The predicted low pressure is the piecewise pressure at the target Et after
            // applyLoss.
            graphData.setPredictedLowPressure(applyLoss(refDataProtocol.evaluatePiecewise(graphData.getTargetCycleLimitEt())))
            graphData.setDeltaCt(
                refDataProtocol.computeEfficiency(
                    unitData.mode,
                    unitData.compFrequency,
                    ln2Constant,
                    graphData.getFanRotationFixedRatio(),
                    graphData.getPredictedLowPressure()
                )
            )

            graphData.setTargetCycleLimitCt(
                offsetByMode(
                    unitData.mode,
                    graphData.getDeltaCt(),
                    unitData.outTemp,
                    unitData.setTemp
                )
            )
        }

        fun fillMoistValues(
            graphData: DiagramState,
            unitData: PhUnitData, refDataProtocol: CycleModel
        ) {
            graphData.setSuctionMoistPressure(graphData.getSuctionPressureLimit())
            graphData.setSuctionMoistEnthalpy(
                interpolateSuctionMoist(
                    refDataProtocol.getSegmentsAlt(),
                    graphData.getSuctionPressureLimit(),
                    graphData.getHighPressure()
                )
            )
            graphData.setDischargeMoistPressure(
                refDataProtocol.evaluatePiecewise(graphData.getTcxAfterCompare())
            )

            graphData.setSaturationTemp(graphData.getNormalLowPressureTempUpper())

            val saturationEnthalpy: Double? = interpolateSaturationEnthalpy(
                refDataProtocol.getUpperSegments(),
                graphData.getSuctionPressureLimit()
            )
            if (saturationEnthalpy != null) {
                graphData.setSaturationEnthalpy(saturationEnthalpy)
            } else {
                graphData.setErrorNo(PhDiagramConst.ErrorNo.FAILED_TO_CALCULATE_MOIST_COMPRESSION_DATA)
            }

            graphData.setSaturationMoistEnthalpyDifference(
                subtractPair(
                    graphData.getSaturationEnthalpy(),
                    graphData.getSuctionMoistEnthalpy()
                )
            )

            graphData.setSaturationGasSpecificHeat(
                interpolateSatGasSpecificHeat(
                    refDataProtocol.getUpperConstant(),
                    graphData.getSuctionSaturationTemp()
                )
            )
            graphData.setSuctionMoistTemp(
                adjustIfNegative(
                    graphData.getSaturationMoistEnthalpyDifference(), graphData.getSaturationTemp(),
                    graphData.getSaturationGasSpecificHeat()
                )
            )

            graphData.setDischargeTempVirtual(
                conditionalPolytropicValue(
                    graphData.getSaturationMoistEnthalpyDifference(),
                    graphData.getSuctionMoistTemp(),
                    graphData.getSaturationTemp(),
                    graphData.getDischargeMoistPressure(),
                    graphData.getSuctionPressureLimit(),
                    refDataProtocol.getLowerReference()
                )
            )

            graphData.setPredictedDischargeSuperHeat(
                subtract(
                    graphData.getDischargeTempVirtual(),
                    graphData.getTcxAfterCompare()
                )
            )

            graphData.setPredictedDischargeMoistEnthalpy(
                interpolatePSHEnthalpyAt(
                    refDataProtocol.getUpperSegments(),
                    graphData.getPredictedDischargeSuperHeat(),
                    graphData.getDischargeMoistPressure()
                )
            )

            // The difference is subtracted only when it is positive.
            graphData.setDischargeMoistEnthalpy(
                subtractIfPositive(
                    graphData.getPredictedDischargeMoistEnthalpy(),
                    graphData.getSaturationMoistEnthalpyDifference()
                )
            )
        }

        fun setOtherValues(
            graphData: DiagramState,
            unitData: PhUnitData,
            refDataProtocol: CycleModel
        ) {
            // The upper normal high temperature never exceeds the mode reference value.
            graphData.setNormalHighPressureTempUpper(
                minValue(
                    refDataProtocol.getReferenceValue(unitData.mode),
                    graphData.getTargetCycleLimitCt()
                )
            )

            graphData.setNormalHighPressureTempLower(
                maxRounded(
                    unitData.setTemp,
                    unitData.outTemp
                )
            )

            graphData.setNormalLowPressureTempUpper(
                roundByMode(
                    unitData.mode,
                    unitData.setTemp,
                    unitData.outTemp
                )
            )
            // The lower normal low temperature is never below the mode reference limit.
            graphData.setNormalLowPressureTempLower(
                maxValue2(
                    graphData.getTargetCycleLimitEt(),
                    refDataProtocol.getReferenceLimit(unitData.mode)
                )
            )

            graphData.setNormalHighPressureLower(
                refDataProtocol.evaluatePiecewise(graphData.getNormalHighPressureTempLower())
            )

            graphData.setNormalLowPressureUpper(
                refDataProtocol.evaluatePiecewise(graphData.getNormalLowPressureTempUpper())
            )

            graphData.setNormalLowPressureLower(graphData.getPredictedLowPressure())
        }

        fun calcDischargeEnthalpy(
            mode: PhDiagramConst.OperationMode,
            p2: Double,
            p1: Double
        ): Double {
            // Cooling extends the difference by the efficiency, p1 + (p2 - p1) / 0.8. For example,
            // 50 and 10 give 60. Heating uses the kelvin form with the same factor.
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
            // The mirror of calcDischargeEnthalpy: cooling uses the kelvin form and heating uses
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

        fun roundByMode(
            mode: PhDiagramConst.OperationMode,
            suctionTemp: Double,
            dischargeTemp: Double
        ): Double {
            return if (mode == PhDiagramConst.OperationMode.COOLING) {
                // Math.rint rounds half to even, so 2.5 becomes 2.0 and 3.5 becomes 4.0.
                Math.rint(suctionTemp)
            } else {
                Math.rint(dischargeTemp)
            }
        }

        fun minValue(value1: Double, value2: Double): Double {
            return minOf(value1, value2)
        }

        fun maxValue2(value1: Double, value2: Double): Double {
            return maxOf(value1, value2)
        }

        fun maxRounded(value1: Double, value2: Double): Double {
            // Both values are rounded with rint before they are compared.
            return maxOf(Math.rint(value1), Math.rint(value2))
        }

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
            // Adds a fixed 2 * pressureFactor, which is 3.6, on top of the selected temperature
            // and btx.
            return offset + btx + 2 * pressureFactor
        }

        fun interpolatePSHEnthalpyRange(
            pSHEnthalpyMapData: List<Sample>,
            altKannitsuHeat: Double,
            pressureMpa: Double
        ): Double {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(altKannitsuHeat, pressureMpa)!!
        }

        fun interpolatePSHEnthalpyFallback(
            pSHEnthalpyMapData: List<Sample>,
            pressureMpa: Double
        ): Double? {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            // This reads the table at 0 on the first axis and can return null. The caller turns a
            // null into an error number.
            return interpolator.valueAt(0.0, pressureMpa)
        }

        fun differenceBetween(minuend: Double, subtrahend: Double): Double {
            return minuend - subtrahend
        }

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
            x: Double,
            y: Double
        ): Double {
            val interpolator = Interpolator2d(suctionMoistMapData, true)
            return interpolator.valueAt(x, y)!!
        }

        fun interpolateSCEnthalpy(
            pSCEnthalpyMapData: List<Sample>,
            pressureMpa: Double
        ): Double? {
            val interpolator = Interpolator2d(pSCEnthalpyMapData, true)
            return interpolator.valueAt(0.0, pressureMpa)
        }

        fun interpolateSCDensityRange(
            pSCDensityMapData: List<Sample>,
            x: Double,
            y: Double
        ): Double {
            val interpolator = Interpolator2d(pSCDensityMapData, true)
            return interpolator.valueAt(x, y)!!
        }

        fun interpolateCvVst(
            cvVstInfoDataMapData: List<CurveSegment>,
            lev: Double
        ): Double? {
            val interpolator = Interpolator1d(cvVstInfoDataMapData, true)
            return interpolator.valueAt(lev)
        }

        fun interpolatePSHEnthalpyAt(
            pSHEnthalpyMapData: List<Sample>,
            x: Double,
            y: Double
        ): Double {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(x, y)!!
        }

        fun interpolateSaturationEnthalpy(
            pSHEnthalpyMapData: List<Sample>,
            pressureMpa: Double
        ): Double? {
            val interpolator = Interpolator2d(pSHEnthalpyMapData, true)
            return interpolator.valueAt(0.0, pressureMpa)
        }

        fun interpolateSatGasSpecificHeat(
            saturationGasSpecificHeatMapData: List<CurveSegment>,
            x: Double
        ): Double {
            val interpolator = Interpolator1d(saturationGasSpecificHeatMapData, true)
            return interpolator.valueAt(x)!!
        }

        fun interpolatePSHDensity(
            pSHDensityMapData: List<Sample>,
            x: Double,
            y: Double
        ): Double {
            val interpolator = Interpolator2d(pSHDensityMapData, true)
            return interpolator.valueAt(x, y)!!
        }

        fun subtract(minuend: Double, subtrahend: Double): Double {
            return minuend - subtrahend
        }

        fun interpolateSatGasHeat(
            saturationGasSpecificHeatMapData: List<CurveSegment>,
            x: Double
        ): Double {
            val interpolator = Interpolator1d(saturationGasSpecificHeatMapData, true)
            return interpolator.valueAt(x)!!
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
         * Returns (1/a)^2 + (1/b)^2, and null when either value is zero. For example, 2 and 4 give
         * 0.25 + 0.0625 = 0.3125.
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
