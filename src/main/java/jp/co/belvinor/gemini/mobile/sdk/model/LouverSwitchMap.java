/*
 * Maps Louver OFF to key 1 and ON to key 2 by ordinal; any other constant reads 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class LouverSwitchMap {
    public static final int[] louverIndex = new int[GeminiMobileData.Louver.values().length];
    static
    {
        louverIndex[GeminiMobileData.Louver.OFF.ordinal()] = 1;
        louverIndex[GeminiMobileData.Louver.ON.ordinal()] = 2;
    }
}
