/*
 * Maps ModelSeries SERIES_40MA to key 1 and SERIES_01CR to key 2 by ordinal; unlisted constants
 * read 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class ModelSeriesSwitchMap {
    public static final int[] modelSeriesIndex = new int[GeminiMobileData.ModelSeries.values().length];
    static
    {
        modelSeriesIndex[GeminiMobileData.ModelSeries.SERIES_40MA.ordinal()] = 1;
        modelSeriesIndex[GeminiMobileData.ModelSeries.SERIES_01CR.ordinal()] = 2;
    }
}
