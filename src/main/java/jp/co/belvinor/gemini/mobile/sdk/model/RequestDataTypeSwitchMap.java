/*
 * Maps RequestDataType MODE1 to MODE5 by ordinal onto keys 1 to 5, set once when the class
 * initializes.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class RequestDataTypeSwitchMap {
    /**
     * Length comes from values(), so every ordinal is a valid index; unassigned entries stay 0.
     */
    public static final int[] requestDataTypeIndex = new int[GeminiMobileData.RequestDataType.values().length];
    static
    {
        requestDataTypeIndex[GeminiMobileData.RequestDataType.MODE1.ordinal()] = 1;
        requestDataTypeIndex[GeminiMobileData.RequestDataType.MODE2.ordinal()] = 2;
        requestDataTypeIndex[GeminiMobileData.RequestDataType.MODE3.ordinal()] = 3;
        requestDataTypeIndex[GeminiMobileData.RequestDataType.MODE4.ordinal()] = 4;
        requestDataTypeIndex[GeminiMobileData.RequestDataType.MODE5.ordinal()] = 5;
    }
}
