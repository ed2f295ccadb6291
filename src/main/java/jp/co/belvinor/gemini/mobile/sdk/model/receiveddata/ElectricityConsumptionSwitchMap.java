/*
 * Holds one table, indexed by ElectricityConsumption.Period ordinals, that gives TIME, DAY and
 * MONTH the numbers 1, 2 and 3.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata;

/**
 * Ordinal-to-case lookup table for switches over ElectricityConsumption.Period.
 */
public final class ElectricityConsumptionSwitchMap {
    /**
     * The table is sized by values().length so that each constant has a slot. A constant not
     * assigned below keeps the int default of 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period = new int[ElectricityConsumption.Period.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period[ElectricityConsumption.Period.TIME.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period[ElectricityConsumption.Period.DAY.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period[ElectricityConsumption.Period.MONTH.ordinal()] = 3;
    }
}
