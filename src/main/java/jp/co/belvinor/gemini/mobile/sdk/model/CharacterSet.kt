/*
 * Maps each code of a fixed 170-entry character table to the text it shows and to how many cells
 * it takes, and turns a received integer code back into a constant. Each constant carries its code
 * as rawValue through RawValued. displayText gives the string for a constant. cellWidth derives
 * the width from that string for the template entries and returns 1 for every other entry. The
 * codes run without gaps from 0x00 to 0xA9 in declaration order, so each constant's ordinal equals
 * its rawValue. Of the two reverse lookups, fromRawValue is a hand-written table that must be kept
 * in step with the constants, while findByRawValue scans values() and picks up any new constant by
 * itself.
 */
package jp.co.belvinor.gemini.mobile.sdk.model

import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

/**
 * 文字の種類
 */
enum class CharacterSet(override val rawValue: Int) : RawValued {
    /** 空白 */
    BLANK(0x00),

    // アルファベット。以下のコメントは各文字の Unicode コードポイント
    /** U+0041  */
    ALPHA_A(0x01),

    /** U+0042  */
    ALPHA_B(0x02),

    /** U+0043  */
    ALPHA_C(0x03),

    /** U+0044  */
    ALPHA_D(0x04),

    /** U+0045  */
    ALPHA_E(0x05),

    /** U+0046  */
    ALPHA_F(0x06),

    /** U+0047  */
    ALPHA_G(0x07),

    /** U+0048  */
    ALPHA_H(0x08),

    /** U+0049  */
    ALPHA_I(0x09),

    /** U+004A  */
    ALPHA_J(0x0A),

    /** U+004B  */
    ALPHA_K(0x0B),

    /** U+004C  */
    ALPHA_L(0x0C),

    /** U+004D  */
    ALPHA_M(0x0D),

    /** U+004E  */
    ALPHA_N(0x0E),

    /** U+004F  */
    ALPHA_O(0x0F),

    /** U+0050  */
    ALPHA_P(0x10),

    /** U+0051  */
    ALPHA_Q(0x11),

    /** U+0052  */
    ALPHA_R(0x12),

    /** U+0053  */
    ALPHA_S(0x13),

    /** U+0054  */
    ALPHA_T(0x14),

    /** U+0055  */
    ALPHA_U(0x15),

    /** U+0056  */
    ALPHA_V(0x16),

    /** U+0057  */
    ALPHA_W(0x17),

    /** U+0058  */
    ALPHA_X(0x18),

    /** U+0059  */
    ALPHA_Y(0x19),

    /** U+005A  */
    ALPHA_Z(0x1A),

    // 数字
    /** U+0030  */
    NUMBER_0(0x1B),

    /** U+0031  */
    NUMBER_1(0x1C),

    /** U+0032  */
    NUMBER_2(0x1D),

    /** U+0033  */
    NUMBER_3(0x1E),

    /** U+0034  */
    NUMBER_4(0x1F),

    /** U+0035  */
    NUMBER_5(0x20),

    /** U+0036  */
    NUMBER_6(0x21),

    /** U+0037  */
    NUMBER_7(0x22),

    /** U+0038  */
    NUMBER_8(0x23),

    /** U+0039  */
    NUMBER_9(0x24),

    // 各種記号
    /** U+002D  */
    DASH(0x25),

    /** U+002F  */
    SLASH(0x26),

    /** U+0028  */
    ROUND_BRACKET_START(0x27),

    /** U+0029  */
    ROUND_BRACKET_END(0x28),

    /** U+002E  */
    PERIOD(0x29),

    /** U+002C  */
    CAMMA(0x2A),

    // カナ
    /** 濁音  */
    KANA_SONANT(0x2B),

    /** 半濁音  */
    KANA_CONSONANT(0x2C),

    /** ア  */
    KANA_A(0x2D),

    /** イ  */
    KANA_I(0x2E),

    /** ウ  */
    KANA_U(0x2F),

    /** エ  */
    KANA_E(0x30),

    /** オ  */
    KANA_O(0x31),

    /** カ  */
    KANA_KA(0x32),

    /** キ  */
    KANA_KI(0x33),

    /** ク  */
    KANA_KU(0x34),

    /** ケ  */
    KANA_KE(0x35),

    /** コ  */
    KANA_KO(0x36),

    /** サ  */
    KANA_SA(0x37),

    /** シ  */
    KANA_SHI(0x38),

    /** ス  */
    KANA_SU(0x39),

    /** セ  */
    KANA_SE(0x3A),

    /** ソ  */
    KANA_SO(0x3B),

    /** タ  */
    KANA_TA(0x3C),

    /** チ  */
    KANA_CHI(0x3D),

    /** ツ  */
    KANA_TSU(0x3E),

    /** テ  */
    KANA_TE(0x3F),

    /** ト  */
    KANA_TO(0x40),

    /** ナ  */
    KANA_NA(0x41),

    /** ニ  */
    KANA_NI(0x42),

    /** ヌ  */
    KANA_NU(0x43),

    /** ネ  */
    KANA_NE(0x44),

    /** ノ  */
    KANA_NO(0x45),

    /** ハ  */
    KANA_HA(0x46),

    /** ヒ  */
    KANA_HI(0x47),

    /** フ  */
    KANA_HU(0x48),

    /** ヘ  */
    KANA_HE(0x49),

    /** ホ  */
    KANA_HO(0x4A),

    /** マ  */
    KANA_MA(0x4B),

    /** ミ  */
    KANA_MI(0x4C),

    /** ム  */
    KANA_MU(0x4D),

    /** メ  */
    KANA_ME(0x4E),

    /** モ  */
    KANA_MO(0x4F),

    /** ヤ  */
    KANA_YA(0x50),

    /** ユ  */
    KANA_YU(0x51),

    /** ヨ  */
    KANA_YO(0x52),

    /** ラ  */
    KANA_RA(0x53),

    /** リ  */
    KANA_RI(0x54),

    /** ル  */
    KANA_RU(0x55),

    /** レ  */
    KANA_RE(0x56),

    /** ロ  */
    KANA_RO(0x57),

    /** ワ  */
    KANA_WA(0x58),

    /** ヲ  */
    KANA_WO(0x59),

    /** ン  */
    KANA_NN(0x5A),

    /** ァ  */
    KANA_XA(0x5B),

    /** ィ  */
    KANA_XI(0x5C),

    /** ゥ  */
    KANA_XU(0x5D),

    /** ェ  */
    KANA_XE(0x5E),

    /** ォ  */
    KANA_XO(0x5F),

    /** ャ  */
    KANA_XYA(0x60),

    /** ュ  */
    KANA_XYU(0x61),

    /** ョ  */
    KANA_XYO(0x62),

    /** ッ  */
    KANA_XTSU(0x63),

    /** 定型文・熟語系  */
    TEMPLATE_CONFERENCE(0x64),
    /**
     * The template constants from TEMPLATE_CONFERENCE to TEMPLATE_CHAMBER (codes 0x64 to 0x76, 19
     * entries) are the only ones cellWidth treats as wide. A new template constant must also be
     * added to the cellWidth branch list; otherwise it falls to the else branch and counts as one
     * cell.
     */
    TEMPLATE_OFFICE(0x65),
    TEMPLATE_MEETING(0x66),
    TEMPLATE_AISLE(0x67),
    TEMPLATE_ROOM(0x68),
    TEMPLATE_CORRIDOR(0x69),
    TEMPLATE_AIRCON(0x6A),
    TEMPLATE_VENT(0x6B),
    TEMPLATE_EAST(0x6C),
    TEMPLATE_WEST(0x6D),
    TEMPLATE_SOUTH(0x6E),
    TEMPLATE_NORTH(0x6F),
    TEMPLATE_BESIDE(0x70),
    TEMPLATE_WINDOW(0x71),
    TEMPLATE_FRONT(0x72),
    TEMPLATE_SIDE(0x73),
    TEMPLATE_UNIT(0x74),
    TEMPLATE_SECTION(0x75),
    /**
     * TEMPLATE_CHAMBER ends the template range at 0x76, and the lowercase letters continue
     * directly at 0x77, so no code is left unused between the blocks.
     */
    TEMPLATE_CHAMBER(0x76),

    // 追加分 アルファベット(小文字含む)
    /** ASCII[U+0061]  */
    ALPHA_SMALL_A(0x77),

    /** ASCII[U+0062]  */
    ALPHA_SMALL_B(0x78),

    /** ASCII[U+0063]  */
    ALPHA_SMALL_C(0x79),

    /** ASCII[U+0064]  */
    ALPHA_SMALL_D(0x7A),

    /** ASCII[U+0065]  */
    ALPHA_SMALL_E(0x7B),

    /** ASCII[U+0066]  */
    ALPHA_SMALL_F(0x7C),

    /** ASCII[U+0067]  */
    ALPHA_SMALL_G(0x7D),

    /** ASCII[U+0068]  */
    ALPHA_SMALL_H(0x7E),

    /** ASCII[U+0069]  */
    ALPHA_SMALL_I(0x7F),

    /** ASCII[U+006A]  */
    ALPHA_SMALL_J(0x80),

    /** ASCII[U+006B]  */
    ALPHA_SMALL_K(0x81),

    /** ASCII[U+006C]  */
    ALPHA_SMALL_L(0x82),

    /** ASCII[U+006D]  */
    ALPHA_SMALL_M(0x83),

    /** ASCII[U+006E]  */
    ALPHA_SMALL_N(0x84),

    /** ASCII[U+006F]  */
    ALPHA_SMALL_O(0x85),

    /** ASCII[U+0070]  */
    ALPHA_SMALL_P(0x86),

    /** ASCII[U+0071]  */
    ALPHA_SMALL_Q(0x87),

    /** ASCII[U+0072]  */
    ALPHA_SMALL_R(0x88),

    /** ASCII[U+0073]  */
    ALPHA_SMALL_S(0x89),

    /** ASCII[U+0074]  */
    ALPHA_SMALL_T(0x8A),

    /** ASCII[U+0075]  */
    ALPHA_SMALL_U(0x8B),

    /** ASCII[U+0076]  */
    ALPHA_SMALL_V(0x8C),

    /** ASCII[U+0077]  */
    ALPHA_SMALL_W(0x8D),

    /** ASCII[U+0078]  */
    ALPHA_SMALL_X(0x8E),

    /** ASCII[U+0079]  */
    ALPHA_SMALL_Y(0x8F),

    /** ASCII[U+007A]  */
    ALPHA_SMALL_Z(0x90),

    // 追加分 記号
    /** ASCII[U+0021]  */
    EXCLAMATION_MARK(0x91),

    /** ASCII[U+0022]  */
    QUOTATION_MARK(0x92),

    /** ASCII[U+0023]  */
    NUMBER_SIGN(0x93),

    /** ASCII[U+0024]  */
    DOLLAR_SIGN(0x94),

    /** ASCII[U+0025]  */
    PERCENT_SIGN(0x95),

    /** ASCII[U+0026]  */
    AMPERSAND(0x96),

    /** ASCII[U+0027]  */
    APOSTROPHE(0x97),

    /** ASCII[U+002A]  */
    ASTERISK(0x98),

    /** ASCII[U+002B]  */
    PLUS_SIGN(0x99),

    /** ASCII[U+003A]  */
    COLON(0x9A),

    /** ASCII[U+003B]  */
    SEMI_COLON(0x9B),

    /** ASCII[U+003C]  */
    LESS_THAN(0x9C),

    /** ASCII[U+003D]  */
    EQUALS_SIGN(0x9D),

    /** ASCII[U+003E]  */
    GREATER_THAN(0x9E),

    /** ASCII[U+003F]  */
    QUSTION_MARK(0x9F),

    /** ASCII[U+005B]  */
    LEFT_SQUARE_BRACKET(0xA0),

    /** ASCII[U+005C]  */
    BACKSLASH(0xA1),

    /** ASCII[U+005D]  */
    RIGHT_SQUARE_BRACKET(0xA2),

    /** ASCII[U+005E]  */
    CARET(0xA3),

    /** ASCII[U+005F]  */
    UNDERSCORE(0xA4),

    /** ASCII[U+0060]  */
    ACUTE_ACCENT(0xA5),

    /** ASCII[U+007B]  */
    LEFT_CURLY_BRACE(0xA6),

    /** ASCII[U+007C]  */
    VERTICAL_BAR(0xA7),

    /** ASCII[U+007D]  */
    RIGHT_CURLY_BRACE(0xA8),

    /**
     * TILDA holds the highest code, 0xA9, and its semicolon ends the constant list. An entry
     * appended after it keeps ordinals equal to codes only if it takes 0xAA.
     */
    TILDA(0xA9); // 追加ここまで


    /**
     * 文字1つの幅
     */
    val cellWidth: Int
        get() = when (this) {
            // Template entries are two cells per character of displayText. TEMPLATE_CONFERENCE
            // "会議室" has length 3 and gives 6, TEMPLATE_AISLE "通路" gives 4, and TEMPLATE_EAST "東"
            // gives 2. Because the width is computed from displayText, changing a template's text
            // also changes its width. String.length counts UTF-16 units, and each of these kanji
            // is a single unit, so the length equals the visible character count here.
            TEMPLATE_CONFERENCE,
            TEMPLATE_AISLE,
            TEMPLATE_EAST,
            TEMPLATE_WEST,
            TEMPLATE_SOUTH,
            TEMPLATE_NORTH,
            TEMPLATE_BESIDE,
            TEMPLATE_WINDOW,
            TEMPLATE_OFFICE,
            TEMPLATE_ROOM,
            TEMPLATE_FRONT,
            TEMPLATE_SIDE,
            TEMPLATE_UNIT,
            TEMPLATE_SECTION,
            TEMPLATE_CHAMBER,
            TEMPLATE_MEETING,
            TEMPLATE_CORRIDOR,
            TEMPLATE_AIRCON,
            TEMPLATE_VENT -> displayText.length * 2
            else -> 1
        }

    /**
     * 文字の表示テキストを示す
     */
    val displayText: String
        get() {
            // This when has no else branch, so the compiler requires a branch for every constant
            // and a new constant will not build until its text is added here. fromRawValue is
            // different: its else hides a missing entry by returning null.
            return when (this) {
                // BLANK shows as one space character, which matches its cellWidth of 1.
                BLANK -> " "
                // A capital letter's code is its position in the alphabet. ALPHA_A is 0x01, so
                // ALPHA_Z is 26 = 0x1A; the code is not the ASCII value of the letter.
                ALPHA_A -> "A"
                ALPHA_B -> "B"
                ALPHA_C -> "C"
                ALPHA_D -> "D"
                ALPHA_E -> "E"
                ALPHA_F -> "F"
                ALPHA_G -> "G"
                ALPHA_H -> "H"
                ALPHA_I -> "I"
                ALPHA_J -> "J"
                ALPHA_K -> "K"
                ALPHA_L -> "L"
                ALPHA_M -> "M"
                ALPHA_N -> "N"
                ALPHA_O -> "O"
                ALPHA_P -> "P"
                ALPHA_Q -> "Q"
                ALPHA_R -> "R"
                ALPHA_S -> "S"
                ALPHA_T -> "T"
                ALPHA_U -> "U"
                ALPHA_V -> "V"
                ALPHA_W -> "W"
                ALPHA_X -> "X"
                ALPHA_Y -> "Y"
                ALPHA_Z -> "Z"
                // Digit codes are offset from the digit they show. NUMBER_0 has code 0x1B, so
                // NUMBER_5 is 0x1B + 5 = 0x20 and shows "5".
                NUMBER_0 -> "0"
                NUMBER_1 -> "1"
                NUMBER_2 -> "2"
                NUMBER_3 -> "3"
                NUMBER_4 -> "4"
                NUMBER_5 -> "5"
                NUMBER_6 -> "6"
                NUMBER_7 -> "7"
                NUMBER_8 -> "8"
                NUMBER_9 -> "9"
                DASH -> "-"
                SLASH -> "/"
                ROUND_BRACKET_START -> "("
                ROUND_BRACKET_END -> ")"
                PERIOD -> "."
                CAMMA -> ","
                // The two sound marks are the standalone half-width forms U+FF9E and U+FF9F. They
                // are separate constants with their own codes and are not merged with the kana
                // before them, so each has its own displayText and a cellWidth of 1.
                KANA_SONANT -> "\uFF9E" // ﾞ
                KANA_CONSONANT -> "\uFF9F" // ﾟ
                // The kana map into the half-width block of Unicode (U+FF66 to U+FF9F), not to
                // full-width katakana, which is consistent with cellWidth giving each of them one
                // cell.
                KANA_A -> "\uFF71" // ｱ
                KANA_I -> "\uFF72" // ｲ
                KANA_U -> "\uFF73" // ｳ
                KANA_E -> "\uFF74" // ｴ
                KANA_O -> "\uFF75" // ｵ
                KANA_KA -> "\uFF76"// ｶ
                KANA_KI -> "\uFF77" // ｷ
                KANA_KU -> "\uFF78" // ｸ
                KANA_KE -> "\uFF79"// ｹ
                KANA_KO -> "\uFF7A"// ｺ
                KANA_SA -> "\uFF7B" // ｻ
                KANA_SHI -> "\uFF7C" // ｼ
                KANA_SU -> "\uFF7D" // ｽ
                KANA_SE -> "\uFF7E" // ｾ
                KANA_SO -> "\uFF7F" // ｿ
                KANA_TA -> "\uFF80"// ﾀ
                KANA_CHI -> "\uFF81" // ﾁ
                KANA_TSU -> "\uFF82"// ﾂ
                KANA_TE -> "\uFF83" // ﾃ
                KANA_TO -> "\uFF84"// ﾄ
                KANA_NA -> "\uFF85" // ﾅ
                KANA_NI -> "\uFF86" // ﾆ
                KANA_NU -> "\uFF87" // ﾇ
                KANA_NE -> "\uFF88" // ﾈ
                KANA_NO -> "\uFF89" // ﾉ
                KANA_HA -> "\uFF8A"// ﾊ
                KANA_HI -> "\uFF8B" // ﾋ
                KANA_HU -> "\uFF8C"// ﾌ
                KANA_HE -> "\uFF8D" // ﾍ
                KANA_HO -> "\uFF8E"// ﾎ
                KANA_MA -> "\uFF8F"// ﾏ
                KANA_MI -> "\uFF90"// ﾐ
                KANA_MU -> "\uFF91"// ﾑ
                KANA_ME -> "\uFF92"// ﾒ
                KANA_MO -> "\uFF93"// ﾓ
                KANA_YA -> "\uFF94"// ﾔ
                KANA_YU -> "\uFF95"// ﾕ
                KANA_YO -> "\uFF96"// ﾖ
                KANA_RA -> "\uFF97"// ﾗ
                KANA_RI -> "\uFF98"// ﾘ
                KANA_RU -> "\uFF99"// ﾙ
                KANA_RE -> "\uFF9A"// ﾚ
                KANA_RO -> "\uFF9B" // ﾛ
                KANA_WA -> "\uFF9C"// ﾜ
                // KANA_WO is U+FF66, below KANA_A's U+FF71, because in the half-width block ｦ and
                // the small kana come before ｱ. From here on, the code points do not follow the
                // order of the raw values.
                KANA_WO -> "\uFF66"// ｦ
                KANA_NN -> "\uFF9D"// ﾝ
                // The small kana use U+FF67 to U+FF6F, the code points just after KANA_WO, while
                // their raw values, 0x5B to 0x63, come after KANA_NN.
                KANA_XA -> "\uFF67"// ｧ
                KANA_XI -> "\uFF68"// ｨ
                KANA_XU -> "\uFF69"// ｩ
                KANA_XE -> "\uFF6A"// ｪ
                KANA_XO -> "\uFF6B"// ｫ
                KANA_XYA -> "\uFF6C"// ｬ
                KANA_XYU -> "\uFF6D"// ｭ
                KANA_XYO -> "\uFF6E"// ｮ
                KANA_XTSU -> "\uFF6F"// ｯ
                // Template texts are full-width kanji strings of one to three characters. Their
                // length feeds cellWidth, so these strings decide each template constant's width.
                TEMPLATE_CONFERENCE -> "会議室"
                TEMPLATE_OFFICE -> "事務所"
                TEMPLATE_MEETING -> "打合せ"
                TEMPLATE_AISLE -> "通路"
                TEMPLATE_ROOM -> "部屋"
                TEMPLATE_CORRIDOR -> "廊下"
                TEMPLATE_AIRCON -> "空調"
                TEMPLATE_VENT -> "換気"
                TEMPLATE_EAST -> "東"
                TEMPLATE_WEST -> "西"
                TEMPLATE_SOUTH -> "南"
                TEMPLATE_NORTH -> "北"
                TEMPLATE_BESIDE -> "側"
                TEMPLATE_WINDOW -> "窓"
                TEMPLATE_FRONT -> "前"
                TEMPLATE_SIDE -> "横"
                TEMPLATE_UNIT -> "課"
                TEMPLATE_SECTION -> "部"
                TEMPLATE_CHAMBER -> "室"
                // A lowercase letter's code is 0x76 plus its position in the alphabet.
                // ALPHA_SMALL_A is 0x77 and ALPHA_SMALL_Z is 0x76 + 26 = 0x90.
                ALPHA_SMALL_A -> "a"
                ALPHA_SMALL_B -> "b"
                ALPHA_SMALL_C -> "c"
                ALPHA_SMALL_D -> "d"
                ALPHA_SMALL_E -> "e"
                ALPHA_SMALL_F -> "f"
                ALPHA_SMALL_G -> "g"
                ALPHA_SMALL_H -> "h"
                ALPHA_SMALL_I -> "i"
                ALPHA_SMALL_J -> "j"
                ALPHA_SMALL_K -> "k"
                ALPHA_SMALL_L -> "l"
                ALPHA_SMALL_M -> "m"
                ALPHA_SMALL_N -> "n"
                ALPHA_SMALL_O -> "o"
                ALPHA_SMALL_P -> "p"
                ALPHA_SMALL_Q -> "q"
                ALPHA_SMALL_R -> "r"
                ALPHA_SMALL_S -> "s"
                ALPHA_SMALL_T -> "t"
                ALPHA_SMALL_U -> "u"
                ALPHA_SMALL_V -> "v"
                ALPHA_SMALL_W -> "w"
                ALPHA_SMALL_X -> "x"
                ALPHA_SMALL_Y -> "y"
                ALPHA_SMALL_Z -> "z"
                EXCLAMATION_MARK -> "!"
                // The quotation mark must be escaped inside a Kotlin string literal; the resulting
                // string is one character.
                QUOTATION_MARK -> "\""
                NUMBER_SIGN -> "#"
                // A lone "$" is not a template expression in Kotlin because no identifier or brace
                // follows it, so this literal is the single dollar character.
                DOLLAR_SIGN -> "$"
                PERCENT_SIGN -> "%"
                AMPERSAND -> "&"
                APOSTROPHE -> "'"
                ASTERISK -> "*"
                PLUS_SIGN -> "+"
                COLON -> ":"
                SEMI_COLON -> ";"
                LESS_THAN -> "<"
                EQUALS_SIGN -> "="
                GREATER_THAN -> ">"
                QUSTION_MARK -> "?"
                LEFT_SQUARE_BRACKET -> "["
                // The doubled backslash is the escape for one backslash, so BACKSLASH shows a
                // single character and stays one cell wide.
                BACKSLASH -> "\\"
                RIGHT_SQUARE_BRACKET -> "]"
                CARET -> "^"
                UNDERSCORE -> "_"
                ACUTE_ACCENT -> "`"
                LEFT_CURLY_BRACE -> "{"
                VERTICAL_BAR -> "|"
                RIGHT_CURLY_BRACE -> "}"
                TILDA -> "~"
            }
        }

    /**
     * Both lookups sit on the companion so that callers can resolve a code without an instance.
     * For every code in the table they return the constant whose rawValue matches, and null
     * otherwise.
     */
    companion object {
        /**
         * 生の値から enum 値を取得
         *
         * @param	rawValue 生の値
         * @return	enum 値
         */
        fun fromRawValue(rawValue: Int): CharacterSet? {
            // Each branch repeats the rawValue given in the constant list, so a change in either
            // place must be mirrored in the other. Nothing forces this at compile time, because
            // the else branch accepts any missing code. No array is built for the lookup.
            return when (rawValue) {
                // Code 0 resolves to BLANK, not to null. Only codes outside 0x00 to 0xA9 give
                // null.
                0x00 -> BLANK
                0x01 -> ALPHA_A
                0x02 -> ALPHA_B
                0x03 -> ALPHA_C
                0x04 -> ALPHA_D
                0x05 -> ALPHA_E
                0x06 -> ALPHA_F
                0x07 -> ALPHA_G
                0x08 -> ALPHA_H
                0x09 -> ALPHA_I
                0x0A -> ALPHA_J
                0x0B -> ALPHA_K
                0x0C -> ALPHA_L
                0x0D -> ALPHA_M
                0x0E -> ALPHA_N
                0x0F -> ALPHA_O
                0x10 -> ALPHA_P
                0x11 -> ALPHA_Q
                0x12 -> ALPHA_R
                0x13 -> ALPHA_S
                0x14 -> ALPHA_T
                0x15 -> ALPHA_U
                0x16 -> ALPHA_V
                0x17 -> ALPHA_W
                0x18 -> ALPHA_X
                0x19 -> ALPHA_Y
                0x1A -> ALPHA_Z
                0x1B -> NUMBER_0
                0x1C -> NUMBER_1
                0x1D -> NUMBER_2
                0x1E -> NUMBER_3
                0x1F -> NUMBER_4
                0x20 -> NUMBER_5
                0x21 -> NUMBER_6
                0x22 -> NUMBER_7
                0x23 -> NUMBER_8
                0x24 -> NUMBER_9
                0x25 -> DASH
                0x26 -> SLASH
                0x27 -> ROUND_BRACKET_START
                0x28 -> ROUND_BRACKET_END
                0x29 -> PERIOD
                0x2A -> CAMMA
                0x2B -> KANA_SONANT
                0x2C -> KANA_CONSONANT
                0x2D -> KANA_A
                0x2E -> KANA_I
                0x2F -> KANA_U
                0x30 -> KANA_E
                0x31 -> KANA_O
                0x32 -> KANA_KA
                0x33 -> KANA_KI
                0x34 -> KANA_KU
                0x35 -> KANA_KE
                0x36 -> KANA_KO
                0x37 -> KANA_SA
                0x38 -> KANA_SHI
                0x39 -> KANA_SU
                0x3A -> KANA_SE
                0x3B -> KANA_SO
                0x3C -> KANA_TA
                0x3D -> KANA_CHI
                0x3E -> KANA_TSU
                0x3F -> KANA_TE
                0x40 -> KANA_TO
                0x41 -> KANA_NA
                0x42 -> KANA_NI
                0x43 -> KANA_NU
                0x44 -> KANA_NE
                0x45 -> KANA_NO
                0x46 -> KANA_HA
                0x47 -> KANA_HI
                0x48 -> KANA_HU
                0x49 -> KANA_HE
                0x4A -> KANA_HO
                0x4B -> KANA_MA
                0x4C -> KANA_MI
                0x4D -> KANA_MU
                0x4E -> KANA_ME
                0x4F -> KANA_MO
                0x50 -> KANA_YA
                0x51 -> KANA_YU
                0x52 -> KANA_YO
                0x53 -> KANA_RA
                0x54 -> KANA_RI
                0x55 -> KANA_RU
                0x56 -> KANA_RE
                0x57 -> KANA_RO
                0x58 -> KANA_WA
                0x59 -> KANA_WO
                0x5A -> KANA_NN
                0x5B -> KANA_XA
                0x5C -> KANA_XI
                0x5D -> KANA_XU
                0x5E -> KANA_XE
                0x5F -> KANA_XO
                0x60 -> KANA_XYA
                0x61 -> KANA_XYU
                0x62 -> KANA_XYO
                0x63 -> KANA_XTSU
                // At 0x64 the codes move from kana to the template entries, and later to the added
                // lowercase letters and symbols. The branches follow the same order as the
                // constant declarations.
                0x64 -> TEMPLATE_CONFERENCE
                0x65 -> TEMPLATE_OFFICE
                0x66 -> TEMPLATE_MEETING
                0x67 -> TEMPLATE_AISLE
                0x68 -> TEMPLATE_ROOM
                0x69 -> TEMPLATE_CORRIDOR
                0x6A -> TEMPLATE_AIRCON
                0x6B -> TEMPLATE_VENT
                0x6C -> TEMPLATE_EAST
                0x6D -> TEMPLATE_WEST
                0x6E -> TEMPLATE_SOUTH
                0x6F -> TEMPLATE_NORTH
                0x70 -> TEMPLATE_BESIDE
                0x71 -> TEMPLATE_WINDOW
                0x72 -> TEMPLATE_FRONT
                0x73 -> TEMPLATE_SIDE
                0x74 -> TEMPLATE_UNIT
                0x75 -> TEMPLATE_SECTION
                0x76 -> TEMPLATE_CHAMBER
                0x77 -> ALPHA_SMALL_A
                0x78 -> ALPHA_SMALL_B
                0x79 -> ALPHA_SMALL_C
                0x7A -> ALPHA_SMALL_D
                0x7B -> ALPHA_SMALL_E
                0x7C -> ALPHA_SMALL_F
                0x7D -> ALPHA_SMALL_G
                0x7E -> ALPHA_SMALL_H
                0x7F -> ALPHA_SMALL_I
                0x80 -> ALPHA_SMALL_J
                0x81 -> ALPHA_SMALL_K
                0x82 -> ALPHA_SMALL_L
                0x83 -> ALPHA_SMALL_M
                0x84 -> ALPHA_SMALL_N
                0x85 -> ALPHA_SMALL_O
                0x86 -> ALPHA_SMALL_P
                0x87 -> ALPHA_SMALL_Q
                0x88 -> ALPHA_SMALL_R
                0x89 -> ALPHA_SMALL_S
                0x8A -> ALPHA_SMALL_T
                0x8B -> ALPHA_SMALL_U
                0x8C -> ALPHA_SMALL_V
                0x8D -> ALPHA_SMALL_W
                0x8E -> ALPHA_SMALL_X
                0x8F -> ALPHA_SMALL_Y
                0x90 -> ALPHA_SMALL_Z
                0x91 -> EXCLAMATION_MARK
                0x92 -> QUOTATION_MARK
                0x93 -> NUMBER_SIGN
                0x94 -> DOLLAR_SIGN
                0x95 -> PERCENT_SIGN
                0x96 -> AMPERSAND
                0x97 -> APOSTROPHE
                0x98 -> ASTERISK
                0x99 -> PLUS_SIGN
                0x9A -> COLON
                0x9B -> SEMI_COLON
                0x9C -> LESS_THAN
                0x9D -> EQUALS_SIGN
                0x9E -> GREATER_THAN
                0x9F -> QUSTION_MARK
                0xA0 -> LEFT_SQUARE_BRACKET
                0xA1 -> BACKSLASH
                0xA2 -> RIGHT_SQUARE_BRACKET
                0xA3 -> CARET
                0xA4 -> UNDERSCORE
                0xA5 -> ACUTE_ACCENT
                0xA6 -> LEFT_CURLY_BRACE
                0xA7 -> VERTICAL_BAR
                0xA8 -> RIGHT_CURLY_BRACE
                // 0xA9 is the last mapped code. The else below returns null for 0xAA and above and
                // for any negative Int; for example, fromRawValue(0xAA) and fromRawValue(-1) both
                // give null.
                0xA9 -> TILDA
                else -> null
            }
        }

        /**
         * Walks values() in declaration order and returns the first constant whose rawValue equals
         * the argument, or null if none does. It gives the same answer as fromRawValue for every
         * code in that table, but it needs no update when a constant is added. If two constants
         * ever shared a rawValue, it would return the one declared first.
         */
        fun findByRawValue(rawValue: Int): CharacterSet? {
            // values() builds a new array on each call, so every lookup allocates and scans up to
            // 170 entries. For 0xA9, all 170 are compared before TILDA is found; a miss such as
            // 0xAA also compares all 170 before returning null.
            return CharacterSet.values().firstOrNull { rawValue == it.rawValue }
        }
    }
}
