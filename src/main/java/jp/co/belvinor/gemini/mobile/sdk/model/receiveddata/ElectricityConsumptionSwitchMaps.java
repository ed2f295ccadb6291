/*
 * Holds two tables indexed by ElectricityConsumption.Period ordinals. The static block fills both
 * the same way: TIME to 1, DAY to 2 and MONTH to 3.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata;

/**
 * Ordinal-to-case lookup tables for switches over ElectricityConsumption.Period.
 */
public final class ElectricityConsumptionSwitchMaps {
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period = new int[ElectricityConsumption.Period.values().length];
    /**
     * This field is declared without an initializer. As a static final, it is assigned exactly
     * once, in the static block, before its entries are written.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period$;

    static {
        // Any Period constant other than these three keeps 0 in both tables, which separates
        // unmapped constants from mapped ones.
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period[ElectricityConsumption.Period.TIME.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period[ElectricityConsumption.Period.DAY.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period[ElectricityConsumption.Period.MONTH.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period$ = new int[ElectricityConsumption.Period.values().length];
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period$[ElectricityConsumption.Period.TIME.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period$[ElectricityConsumption.Period.DAY.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$receiveddata$ElectricityConsumption$Period$[ElectricityConsumption.Period.MONTH.ordinal()] = 3;
    }
}
