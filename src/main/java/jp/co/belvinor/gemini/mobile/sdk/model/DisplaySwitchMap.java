/*
 * Labels the three GeminiMobileData.Display constants by ordinal, with DETAIL reading 1, SIMPLE 2
 * and BOTH 3, and any other constant 0. The table is filled once when the class is initialized.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class DisplaySwitchMap
{
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Display = new int[GeminiMobileData.Display.values().length];

	static
	{
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Display[GeminiMobileData.Display.DETAIL.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Display[GeminiMobileData.Display.SIMPLE.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Display[GeminiMobileData.Display.BOTH.ordinal()] = 3;
	}
}
