/*
 * Mutable holder for one unit's operating readings shown on the Mollier diagram, including the
 * refrigerant flag, the operation mode and the unit names. Fields start as zero, false, empty
 * names and cooling mode. They are internal, so only this module reads them. Callers fill them
 * through one of two setParam overloads, and each overload writes a different subset of fields.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

import jp.co.belvinor.ph.diagram.sdk.PhDiagramConst

/**
 * モリエ線図に表示するユニット動作状態。
 * @param isR32: 冷媒種別。true:R32
 * @param setTemp: 設定温度
 * @param outTemp: 外気温度
 * @param compFrequency: 圧縮機周波数
 * @param outerTpPipeTemp: 外側TP配管温度
 * @param outerPipeTemp: 外側配管温度
 * @param innerTpPipeTemp: 内側TP配管温度
 * @param innerPipeTemp: 内側配管温度
 * @param dischargeTemp: 吐出温度
 * @param subCool: 過冷却度
 * @param dischargeSuperHeat: 吐出過熱度
 */
class PhUnitData {
    internal var isR32: Boolean = false
    internal var setTemp: Double = 0.0
    internal var outTemp: Double = 0.0
    internal var compFrequency: Double = 0.0
    /**
     * levA and levB are set only by the first setParam overload.
     */
    internal var levA: Double = 0.0
    internal var levB: Double = 0.0
    internal var outerTpPipeTemp: Double = 0.0
    internal var outerPipeTemp: Double = 0.0
    internal var innerTpPipeTemp: Double = 0.0
    internal var innerPipeTemp: Double = 0.0
    internal var dischargeTemp: Double = 0.0
    /**
     * subCool and dischargeSuperHeat are set only by the second setParam overload.
     */
    internal var subCool: Double = 0.0
    internal var dischargeSuperHeat: Double = 0.0
    /**
     * Empty until a setParam call passes names.
     */
    internal var ocName = ""
    internal var icName = ""
    internal var mode: PhDiagramConst.OperationMode = PhDiagramConst.OperationMode.COOLING

    /**
     * Sets every field except subCool and dischargeSuperHeat, which keep whatever an earlier call
     * stored. Omitted names reset to empty strings rather than keeping their earlier values.
     */
    fun setParam(isR32: Boolean, mode: PhDiagramConst.OperationMode, setTemp: Double, outTemp: Double, compFrequency: Double,
                 levA: Double, levB: Double,
                 outerTpPipeTemp: Double, outerPipeTemp: Double, innerTpPipeTemp: Double, innerPipeTemp: Double,
                 dischargeTemp: Double,
                 ocName: String = "",
                 icName: String = ""
    ) {
        this.isR32 = isR32
        this.ocName = ocName
        this.icName = icName
        this.mode = mode
        this.setTemp = setTemp
        this.outTemp = outTemp
        this.compFrequency = compFrequency
        this.levA = levA
        this.levB = levB
        this.outerTpPipeTemp = outerTpPipeTemp
        this.outerPipeTemp = outerPipeTemp
        this.innerTpPipeTemp = innerTpPipeTemp
        this.innerPipeTemp = innerPipeTemp
        this.dischargeTemp = dischargeTemp
    }
    /**
     * Takes subCool and dischargeSuperHeat as given. compFrequency, levA, levB, outerPipeTemp and
     * innerPipeTemp are not touched, so on a reused instance they keep values from earlier calls.
     */
    fun setParam(isR32: Boolean, mode: PhDiagramConst.OperationMode, setTemp: Double, outTemp: Double,
                 outerTpPipeTemp: Double, innerTpPipeTemp: Double,
                 dischargeTemp: Double, subCool: Double, dischargeSuperHeat: Double, ocName: String = "", icName: String = ""
    ) {
        this.isR32 = isR32
        this.ocName = ocName
        this.icName = icName
        this.mode = mode
        this.setTemp = setTemp
        this.outTemp = outTemp
        this.outerTpPipeTemp = outerTpPipeTemp
        this.innerTpPipeTemp = innerTpPipeTemp
        this.dischargeTemp = dischargeTemp
        this.subCool = subCool
        this.dischargeSuperHeat = dischargeSuperHeat
    }
}
