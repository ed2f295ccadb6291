/*
 * Maps each of sixteen GeminiMobileData.Language constants, by its ordinal(), to a label from 1
 * for ENGLISH to 16 for TRADITIONAL_CHINESE, following the order of the assignments below. Any
 * constant not listed reads 0, and the single table is filled once in the static initializer.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class LanguageSwitchMap
{
	/**
	 * The size is taken from values(), so there is one slot per Language constant. A language
	 * added to the enum reads 0 here until a label is assigned to it below.
	 */
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language = new int[GeminiMobileData.Language.values().length];

	static
	{
		// Labels are fixed literals that follow this listing, not the enum's order, so reordering
		// the enum leaves each language's label unchanged; GERMAN reads 9 wherever it sits. The
		// labels must stay distinct and nonzero, or two languages, or a listed and an unlisted
		// one, would look the same in a lookup.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.ENGLISH.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.FRENCH.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.SPANISH.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.ITALIAN.ordinal()] = 4;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.PORTUGUESE.ordinal()] = 5;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.GREEK.ordinal()] = 6;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.TURKISH.ordinal()] = 7;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.SWEDISH.ordinal()] = 8;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.GERMAN.ordinal()] = 9;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.DUTCH.ordinal()] = 10;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.RUSSIAN.ordinal()] = 11;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.CZECH.ordinal()] = 12;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.HUNGARIAN.ordinal()] = 13;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.POLISH.ordinal()] = 14;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.SIMPLIFIED_CHINESE.ordinal()] = 15;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Language[GeminiMobileData.Language.TRADITIONAL_CHINESE.ordinal()] = 16;
	}
}
