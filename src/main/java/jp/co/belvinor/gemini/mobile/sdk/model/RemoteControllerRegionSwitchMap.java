/*
 * Holds ten lookup tables for GeminiMobileData.RemoteControllerType, Region and ModelSeries. Each
 * is an int array indexed by a constant's ordinal(), where listed constants read a small positive
 * label and every other constant reads 0. The static initializer creates and fills them once, in
 * declaration order, when the class is first initialized, and afterwards they are only read.
 * Several tables label just one or two constants, so a lookup separates those constants from all
 * others. The same enum also gets tables numbered in different orders.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class RemoteControllerRegionSwitchMap
{
	/**
	 * Like every table here, this one is sized from values().length, so it has exactly one slot
	 * per constant of its enum.
	 */
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType = new int[GeminiMobileData.RemoteControllerType.values().length];
	/**
	 * These nine arrays are blank finals, each assigned once in the static block right before its
	 * entries are written.
	 */
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$$;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$$$;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$$;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$$$;
	public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region$;

	static
	{
		// The five controller types are labeled 1 to 5 in this order, which differs from the
		// RemoteControllerType table in DetailModelCodeSwitchMap. For example, TYPE_01CR reads 2
		// here but 5 there.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_40MA.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_01CR.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_41MA.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_42MA.ordinal()] = 4;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType[GeminiMobileData.RemoteControllerType.TYPE_43MA.ordinal()] = 5;
		// Only TYPE_01CR is labeled in this table and in the next one. Both therefore give 1 for
		// that type and 0 for TYPE_40MA, TYPE_41MA and every other type.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$ = new int[GeminiMobileData.RemoteControllerType.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$[GeminiMobileData.RemoteControllerType.TYPE_01CR.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$$ = new int[GeminiMobileData.RemoteControllerType.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$$[GeminiMobileData.RemoteControllerType.TYPE_01CR.ordinal()] = 1;
		// TYPE_01CR reads 1 and TYPE_40MA reads 2. TYPE_41MA, TYPE_42MA and TYPE_43MA fall to 0,
		// together with any unlisted type.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$$$ = new int[GeminiMobileData.RemoteControllerType.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$$$[GeminiMobileData.RemoteControllerType.TYPE_01CR.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$RemoteControllerType$$$[GeminiMobileData.RemoteControllerType.TYPE_40MA.ordinal()] = 2;
		// JAPAN reads 1, NORTH_AMERICA 2, EUROPE 3 and CHINA 4. The later Region table swaps the
		// labels of EUROPE and NORTH_AMERICA.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region = new int[GeminiMobileData.Region.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region[GeminiMobileData.Region.JAPAN.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region[GeminiMobileData.Region.NORTH_AMERICA.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region[GeminiMobileData.Region.EUROPE.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region[GeminiMobileData.Region.CHINA.ordinal()] = 4;
		// The four ModelSeries tables hold identical entries, with SERIES_40MA reading 1 and
		// SERIES_01CR reading 2, and any other series 0. Each is still a separate array, so
		// writing to one does not change the others.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries = new int[GeminiMobileData.ModelSeries.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries[GeminiMobileData.ModelSeries.SERIES_40MA.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries[GeminiMobileData.ModelSeries.SERIES_01CR.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$ = new int[GeminiMobileData.ModelSeries.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$[GeminiMobileData.ModelSeries.SERIES_40MA.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$[GeminiMobileData.ModelSeries.SERIES_01CR.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$$ = new int[GeminiMobileData.ModelSeries.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$$[GeminiMobileData.ModelSeries.SERIES_40MA.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$$[GeminiMobileData.ModelSeries.SERIES_01CR.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$$$ = new int[GeminiMobileData.ModelSeries.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$$$[GeminiMobileData.ModelSeries.SERIES_40MA.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$ModelSeries$$$[GeminiMobileData.ModelSeries.SERIES_01CR.ordinal()] = 2;
		// Holds the same four regions as the first Region table, with EUROPE and NORTH_AMERICA
		// exchanged. EUROPE reads 2 here and 3 there, and NORTH_AMERICA reads 3 here and 2 there,
		// while JAPAN and CHINA keep 1 and 4.
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region$ = new int[GeminiMobileData.Region.values().length];
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region$[GeminiMobileData.Region.JAPAN.ordinal()] = 1;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region$[GeminiMobileData.Region.EUROPE.ordinal()] = 2;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region$[GeminiMobileData.Region.NORTH_AMERICA.ordinal()] = 3;
		$SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Region$[GeminiMobileData.Region.CHINA.ordinal()] = 4;
	}
}
