/*
 * Holds a list of text lines and a spacing value, defaulting to empty and zero.
 */
package jp.co.belvinor.ph.diagram.sdk.sources

class TextBlock(
    val text: List<String> = kotlin.collections.ArrayList(),
    val spacing: Float = 0.0f
)
