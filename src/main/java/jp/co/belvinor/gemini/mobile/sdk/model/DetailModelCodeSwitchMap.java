/*
 * Builds five public lookup tables that turn a GeminiMobileData enum constant into a small integer
 * label. Each array is indexed by the constant's ordinal() and holds 1, 2, 3 and so on for the
 * constants listed, and 0 for every constant not listed. All tables are filled once, in the static
 * initializer, when the class is first initialized, and are only read after that. Three tables
 * cover DetailModelCode with the same nine constants numbered in three different orders; one
 * covers RemoteControllerType and one covers ModelSeries.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class DetailModelCodeSwitchMap
{
	/**
	 * The size comes from values().length, so the array has exactly one slot per DetailModelCode
	 * constant. A constant added to the enum gets a slot that stays 0 until an assignment below
	 * names it.
	 */
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode = new int[GeminiMobileData.DetailModelCode.values().length];
	/**
	 * These four arrays are declared without an initializer, so they are blank finals. Each must
	 * be assigned exactly once inside the static block, and each is created there just before its
	 * entries are written.
	 */
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$;

	static
	{
		// Labels come from the literals written here, not from the enum's own order, so PAC_SF01CR
		// reads 1 whatever its ordinal is. Every constant named in this block must exist in the
		// enum when the class is initialized.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAC_SF01CR.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAR_40MA.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAR_41MA.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAR_42MA.ordinal()] = 4;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAR_43MA.ordinal()] = 5;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAR_CT01MAU.ordinal()] = 6;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAR_CT01MA.ordinal()] = 7;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAR_CT01MAC.ordinal()] = 8;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode[GeminiMobileData.DetailModelCode.PAR_40MAAC.ordinal()] = 9;
		// Holds the same nine constants as the first table but numbers them differently, so a
		// label means something only inside its own table. For example, PAR_40MA reads 2 in the
		// first table and 1 here, and PAR_CT01MAC reads 8 there and 6 here.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$ = new int[GeminiMobileData.DetailModelCode.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAR_40MA.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAR_40MAAC.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAC_SF01CR.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAR_CT01MA.ordinal()] = 4;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAR_CT01MAU.ordinal()] = 5;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAR_CT01MAC.ordinal()] = 6;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAR_41MA.ordinal()] = 7;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAR_42MA.ordinal()] = 8;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$[GeminiMobileData.DetailModelCode.PAR_43MA.ordinal()] = 9;
		// Five RemoteControllerType constants get the labels 1 to 5, and any other constant of
		// that enum reads 0.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType = new int[GeminiMobileData.RemoteControllerType.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_40MA.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_41MA.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_42MA.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_43MA.ordinal()] = 4;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_01CR.ordinal()] = 5;
		// Only SERIES_40MA is labeled, and every other ModelSeries constant reads 0. A lookup in
		// this table therefore tells just that one series apart from all the rest.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries = new int[GeminiMobileData.ModelSeries.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries[GeminiMobileData.ModelSeries.SERIES_40MA.ordinal()] = 1;
		// This is a third ordering of the nine detail codes. PAR_40MA and PAR_40MAAC keep 1 and 2
		// as in the second table, and PAR_41MA, PAR_42MA and PAR_43MA end at 7, 8 and 9 in both.
		// The three CT01 codes and PAC_SF01CR are renumbered within 3 to 6: for example,
		// PAR_CT01MAC reads 3 here but 6 in the second table.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$ = new int[GeminiMobileData.DetailModelCode.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAR_40MA.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAR_40MAAC.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAR_CT01MAC.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAR_CT01MAU.ordinal()] = 4;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAR_CT01MA.ordinal()] = 5;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAC_SF01CR.ordinal()] = 6;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAR_41MA.ordinal()] = 7;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAR_42MA.ordinal()] = 8;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailModelCode$$[GeminiMobileData.DetailModelCode.PAR_43MA.ordinal()] = 9;
	}
}
