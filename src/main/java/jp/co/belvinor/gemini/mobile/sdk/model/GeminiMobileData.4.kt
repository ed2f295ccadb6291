package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

/**
 * 設定モデルオブジェクト
 */
class GeminiMobileData :ObjectConvertInterface{

    /**
     * 表示設定
     */
    enum class Display(override val rawValue:Int):RawValued {
        /**
         * 詳細
         */
        DETAIL(0),
        /**
         * シンプル
         */
        SIMPLE(1),
        /**
         * 詳細＋シンプル
         */
        BOTH(2);

        /**
         * Returns true only when a is strictly lower than b by rawValue. It takes two arguments
         * and is called on an instance, so it does not override Comparable.compareTo and the
         * receiver is ignored.
         */
        fun compareTo(a:Display, b:Display):Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 初期値
             */
            val default:Display= DETAIL

            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Display {
                // Unknown stored values fall back to default rather than throwing, so a corrupt or
                // missing entry reads as DETAIL.
                val res = Display.values().firstOrNull { it.rawValue == rawValue }
                return res ?: default
            }

            /**
             * Reads the persisted Int rawValue. This is the inverse of encode, not of
             * toRequestValue.
             */
            fun decode(aDecoder: Storage, forKey: String):Display {
                return Display.from(aDecoder.getInt(forKey))
            }

            /**
             * Decodes a request value. Here it matches rawValue one for one, but it is kept as a
             * separate table so the request codes can differ from storage, as Language's do.
             */
            fun from(value:Long):Display {
                return when(value){
                    0L -> DETAIL
                    1L -> SIMPLE
                    2L -> BOTH
                    else -> default
                }
            }
        }

        /**
         * Persists rawValue under forKey, and decode reads it back through from(Int).
         */
        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * Must stay the exact inverse of from(Long). The when is exhaustive, so adding a constant
         * will not compile until it is mapped here.
         */
        fun toRequestValue():Long {
            return when(this){
                DETAIL -> 0
                SIMPLE -> 1
                BOTH -> 2
            }
        }
    }

    /**
     * 温度単位
     */
    enum class TempUnit(override val rawValue:Int): RawValued {
        /**
         * 摂氏
         */
        CELSIUS(0),
        /**
         * 華氏
         */
        FAHRENHEIT(1),
        /**
         * 摂氏(1度)
         */
        ONE_CELSIUS(2);

        fun compareTo(a:TempUnit, b:TempUnit):Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:TempUnit= CELSIUS

            /**
             * 抽出メソッド
             */
            fun from(rawValue:Int):TempUnit {
                // Values outside 0..2 decode as CELSIUS.
                val res = TempUnit.values().firstOrNull { it.rawValue == rawValue }
                return res ?: default
            }

            fun decode(aDecoder: Storage, forKey: String):TempUnit {
                return TempUnit.from(aDecoder.getInt(forKey))
            }

            /**
             * ONE_CELSIUS is request code 2 even though it is declared as a Celsius variant; the
             * order of the codes must not be assumed from unit type.
             */
            fun from(value:Long):TempUnit {
                return when(value) {
                    0L -> CELSIUS
                    1L -> FAHRENHEIT
                    2L -> ONE_CELSIUS
                    else -> default
                }
            }
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue,forKey)
        }

        fun toRequestValue():Long {
            return when(this){
                CELSIUS -> 0
                FAHRENHEIT -> 1
                ONE_CELSIUS -> 2
            }
        }
    }

    /**
     * 照明
     */
    enum class Lighting(override val rawValue: Int): RawValued {
        /**
         * rawValue is the ordinal 0..4 and does not equal the number in the name. For example,
         * THIRTY is stored and sent as 3.
         */
        FIVE(0),
        TEN(1),
        TWENTY(2),
        THIRTY(3),
        SIXTY(4);

        fun compareTo(a:Lighting, b:Lighting):Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:Lighting= THIRTY

            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Lighting {
                val res = Lighting.values().firstOrNull{it.rawValue == rawValue}
                return res ?: default
            }
            fun decode(aDecoder: Storage, forKey: String):Lighting {
                return Lighting.from(aDecoder.getInt(forKey))
            }

            /**
             * Codes outside 0..4 yield THIRTY.
             */
            fun from(value:Long):Lighting {
                return when(value) {
                    0L -> FIVE
                    1L -> TEN
                    2L -> TWENTY
                    3L -> THIRTY
                    4L -> SIXTY
                    else -> default
                }
            }
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        fun toRequestValue():Long {
            return when(this){
                FIVE -> 0
                TEN -> 1
                TWENTY -> 2
                THIRTY -> 3
                SIXTY -> 4
            }
        }
    }

    /**
     * サイン表示
     */
    enum class Sign(override val rawValue: Int): RawValued {
        /**
         *  設定
          */
        SETTING(0),
        /**
         * 屋内
         */
        INDOOR(1),
        /**
         * なし
         */
        NONE(2);

        fun compareTo(a:Sign, b:Sign):Boolean {
             return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:Sign= SETTING

            /**
             * 抽出メソッド
              */
            fun from(rawValue: Int):Sign {
                val res = Sign.values().firstOrNull{it.rawValue == rawValue }
                return res ?: default
            }
            fun decode(aDecoder: Storage, forKey: String):Sign {
                return Sign.from(aDecoder.getInt(forKey))
            }

            fun from(value:Long):Sign {
                return when(value) {
                    0L -> SETTING
                    1L -> INDOOR
                    2L -> NONE
                    else -> default
                }
            }
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        fun toRequestValue():Long {
            return when(this){
                SETTING -> 0
                INDOOR -> 1
                NONE -> 2
            }
        }
    }

    /**
     * 表現言語
     */
    enum class Language(override val rawValue: Int): RawValued {
        /**
         * 未定義
         */
        NOT_DEFINED(0),
        /**
         * 英語
         */
        ENGLISH(1),
        /**
         * フランス語
         */
        FRENCH(2),
        /**
         * スペイン語
         */
        SPANISH(3),
        /**
         * イタリア語
         */
        ITALIAN(4),
        /**
         * ポルトガル語
         */
        PORTUGUESE(5),
        /**
         * ギリシャ語
         */
        GREEK(6),
        /**
         * トルコ語
          */
        TURKISH(7),
        /**
         * スウェーデン語
         */
        SWEDISH(8),
        /**
         * ドイツ語
         */
        GERMAN(9),
        /**
         * オランダ語
         */
        DUTCH(10),
        /**
         * ロシア語
         */
        RUSSIAN(11),
        /**
         * チェコ語
         */
        CZECH(12),
        /**
         * ハンガリー語
         */
        HUNGARIAN(13),
        /**
         * ポーランド語
         */
        POLISH(14),
        /**
         * 中国語(簡体)
         */
        SIMPLIFIED_CHINESE(15),
        /**
         * 中国語(繁体)
         */
        TRADITIONAL_CHINESE(16);

        // 中国語は英語より前として扱う
        fun compareTo(a:Language, b:Language):Boolean {
            // Unlike the other enums, this ordering is not purely by rawValue: both Chinese
            // variants sort before ENGLISH even though their rawValues (15, 16) are higher. Any
            // other pair falls back to rawValue order, so SIMPLIFIED_CHINESE still sorts after
            // FRENCH.
            if ((a == SIMPLIFIED_CHINESE && b == ENGLISH) || (a == TRADITIONAL_CHINESE && b == ENGLISH)) {
                return true
            }
            if ((a == ENGLISH && b == SIMPLIFIED_CHINESE) || (a == ENGLISH && b == TRADITIONAL_CHINESE)) {
                return false
            }
            return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * Unlike the other enums, the fallback is the NOT_DEFINED marker rather than a real
             * setting.
             */
            val default:Language= NOT_DEFINED
            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Language {
                // This looks up the stored rawValue, not the request code, so it must not be given
                // a value from toRequestValue(). For example, 1 is ENGLISH here but FRENCH in
                // from(Long).
                val res = Language.values().firstOrNull { it.rawValue == rawValue }
                return res ?: default
            }
            fun decode(aDecoder: Storage, forKey: String):Language {
                return Language.from(aDecoder.getInt(forKey))
            }

            /**
             * The Long request code is offset by one from rawValue: request 0 is ENGLISH, whose
             * rawValue is 1, and request 14 is SIMPLIFIED_CHINESE (rawValue 15). NOT_DEFINED has
             * no request code here, so 255 and any other unknown value fall to default, which is
             * NOT_DEFINED.
             */
            fun from(value:Long):Language {
                return when(value) {
                    0L -> ENGLISH
                    1L -> FRENCH
                    2L -> SPANISH
                    3L -> ITALIAN
                    4L -> PORTUGUESE
                    5L -> GREEK
                    6L -> TURKISH
                    7L -> SWEDISH
                    8L -> GERMAN
                    9L -> DUTCH
                    10L -> RUSSIAN
                    11L -> CZECH
                    12L -> HUNGARIAN
                    13L -> POLISH
                    14L -> SIMPLIFIED_CHINESE
                    15L -> TRADITIONAL_CHINESE
                    else -> default
                }
            }
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * The inverse of from(Long): NOT_DEFINED is sent as 255, and every other language is sent
         * as rawValue minus one. Do not pass rawValue directly to a request, or every language
         * shifts by one.
         */
        fun toRequestValue():Long {
            return when(this){
                NOT_DEFINED -> 255
                ENGLISH -> 0
                FRENCH -> 1
                SPANISH -> 2
                ITALIAN -> 3
                PORTUGUESE -> 4
                GREEK -> 5
                TURKISH -> 6
                SWEDISH -> 7
                GERMAN -> 8
                DUTCH -> 9
                RUSSIAN -> 10
                CZECH -> 11
                HUNGARIAN -> 12
                POLISH -> 13
                SIMPLIFIED_CHINESE -> 14
                TRADITIONAL_CHINESE -> 15
           }
        }
    }

    /**
     * 輝度
     */
    enum class Luminance(override val rawValue: Int): RawValued {
        /**
         * 低
         */
        WEAK(0),
        /**
         * 中
         */
        MIDDLE(1),
        /**
         * 高
         */
        STRONG(2);

        fun compareTo(a:Luminance, b:Luminance):Boolean {
             return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:Luminance= MIDDLE

            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Luminance {
                val res = Luminance.values().firstOrNull{it.rawValue == rawValue }
                return res ?: default
            }

            fun decode(aDecoder: Storage, forKey: String):Luminance {
                return Luminance.from(aDecoder.getInt(forKey))
            }

            fun from(value:Long):Luminance {
                return when(value) {
                    0L -> WEAK
                    1L -> MIDDLE
                    2L -> STRONG
                    else -> default
                }
            }
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long{
            return when(this){
                WEAK -> 0
                MIDDLE -> 1
                STRONG -> 2
            }
        }
    }

    /**
     * 掃除選択
     */
    enum class Cleaning(override val rawValue: Int): RawValued {
        /**
         * 常に
          */
        ALWAYS(0),
        /**
         * 指定
         */
        DESIGNATE(1);

        /**
         * Cleaning has only two codes, so anything but 0 or 1 decodes as ALWAYS.
         */
        fun compareTo(a:Cleaning, b:Cleaning):Boolean {
           return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:Cleaning= ALWAYS

            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Cleaning {
                val res = Cleaning.values().firstOrNull{it.rawValue == rawValue}
                return res ?: default
            }
            fun decode(aDecoder: Storage, forKey: String):Cleaning {
                return Cleaning.from(aDecoder.getInt(forKey))
            }

            fun from(value:Long):Cleaning {
                return when(value) {
                    0L -> ALWAYS
                    1L -> DESIGNATE
                    else -> default
                }
            }
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        fun toRequestValue():Long {
            return when(this){
                ALWAYS -> 0
                DESIGNATE -> 1
            }
        }
    }

    /**
     * Exposes each shared constant through a computed getter, so every read returns the current
     * value of the backing field rather than a copy taken when the class loads.
     */
    companion object SingletonFactory{
        val valueRange: IntRange get() = VALUE_RANGE
        val indexRange: IntRange get() = INDEX_RANGE

        val latestSetting: Setting get() = LATEST_SETTING
        val enhancedSetting: Setting get() = ENHANCED_SETTING
        val defaultPattern: DesignPattern get() = DEFAULT_PATTERN
        val alternatePattern: DesignPattern get() = ALTERNATE_PATTERN

        val advancedSetting: Setting get() = ADVANCED_SETTING
        val extendedSetting: Setting get() = EXTENDED_SETTING
        val standardSetting: Setting get() = STANDARD_SETTING
        val baseSetting: Setting get() = BASE_SETTING

    }
}
