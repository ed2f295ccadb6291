/*
 * Concatenates the displayText of each non-null CharacterSet in list order, skipping nulls; an
 * empty list yields an empty string.
 */
package jp.co.belvinor.gemini.mobile.sdk.model

class ConcatHelper {
    companion object {
        fun join(from: List<CharacterSet?>): String {
            var returnStr = ""
            for (one in from) {
                if (one != null) {
                    returnStr += one.displayText
                }
            }
            return returnStr
        }
    }
}
