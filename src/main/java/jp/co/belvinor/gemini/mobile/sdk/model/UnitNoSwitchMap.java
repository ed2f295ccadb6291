/*
 * Builds two lookup tables for GeminiMobileFunctionSelectData.UnitNo, each indexed by ordinal()
 * and filled once in the static initializer; unlisted constants read 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class UnitNoSwitchMap
{
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo = new int[GeminiMobileFunctionSelectData.UnitNo.values().length];
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo$;

	static
	{
		// COMMON, NO1 to NO4 and BULK read 1 to 6 in this order, so NO3, for example, reads 4.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo[GeminiMobileFunctionSelectData.UnitNo.COMMON.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo[GeminiMobileFunctionSelectData.UnitNo.NO1.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo[GeminiMobileFunctionSelectData.UnitNo.NO2.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo[GeminiMobileFunctionSelectData.UnitNo.NO3.ordinal()] = 4;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo[GeminiMobileFunctionSelectData.UnitNo.NO4.ordinal()] = 5;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo[GeminiMobileFunctionSelectData.UnitNo.BULK.ordinal()] = 6;
		// Only COMMON is labeled, so this table gives 1 for COMMON and 0 for NO1 through BULK. It
		// therefore separates the common unit from every numbered or bulk one.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo$ = new int[GeminiMobileFunctionSelectData.UnitNo.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileFunctionSelectData$UnitNo$[GeminiMobileFunctionSelectData.UnitNo.COMMON.ordinal()] = 1;
	}
}
