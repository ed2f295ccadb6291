/*
 * Builds two lookup tables that turn a CharacterSet constant into a small positive int, so code
 * can branch with an int switch on table[constant.ordinal()] instead of on the constant itself.
 * Both arrays are sized from CharacterSet.values() and filled once, in source order, by the static
 * blocks when the class is first initialised, and nothing in this class changes them afterwards.
 * characterSetCodes gives each listed constant a distinct number from 0x0001 to 0x00AA, while
 * templateCodes numbers only the TEMPLATE_ constants, from 0x0001 to 0x0013. Any constant a table
 * does not assign keeps the int default 0, which no assignment here uses, so 0 marks an unmapped
 * entry.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * <p>
 * スイッチで使用するMap
 * </p>
 */
public final class CharCodeSwitchMap {

	/**
	 * スイッチ用の文字種別の分岐番号
	 */
	public static final int[] characterSetCodes = new int[CharacterSet.values().length];

	static {
		// Slots are addressed through ordinal() rather than a fixed position, so each number stays
		// with its constant even if CharacterSet is reordered; only the number on the right is
		// shared with whatever switch reads it. Numbers run consecutively in the order of these
		// lines, so KANA_A gets 0x0001 and each later line adds one.
		characterSetCodes[CharacterSet.KANA_A.ordinal()] = 0x0001;
		characterSetCodes[CharacterSet.KANA_I.ordinal()] = 0x0002;
		characterSetCodes[CharacterSet.KANA_U.ordinal()] = 0x0003;
		characterSetCodes[CharacterSet.KANA_E.ordinal()] = 0x0004;
		characterSetCodes[CharacterSet.KANA_O.ordinal()] = 0x0005;
		characterSetCodes[CharacterSet.KANA_KA.ordinal()] = 0x0006;
		characterSetCodes[CharacterSet.KANA_KI.ordinal()] = 0x0007;
		characterSetCodes[CharacterSet.KANA_KU.ordinal()] = 0x0008;
		characterSetCodes[CharacterSet.KANA_KE.ordinal()] = 0x0009;
		characterSetCodes[CharacterSet.KANA_KO.ordinal()] = 0x000A;
		characterSetCodes[CharacterSet.KANA_SA.ordinal()] = 0x000B;
		characterSetCodes[CharacterSet.KANA_SHI.ordinal()] = 0x000C;
		characterSetCodes[CharacterSet.KANA_SU.ordinal()] = 0x000D;
		characterSetCodes[CharacterSet.KANA_SE.ordinal()] = 0x000E;
		characterSetCodes[CharacterSet.KANA_SO.ordinal()] = 0x000F;
		characterSetCodes[CharacterSet.KANA_TA.ordinal()] = 0x0010;
		characterSetCodes[CharacterSet.KANA_CHI.ordinal()] = 0x0011;
		characterSetCodes[CharacterSet.KANA_TSU.ordinal()] = 0x0012;
		characterSetCodes[CharacterSet.KANA_TE.ordinal()] = 0x0013;
		characterSetCodes[CharacterSet.KANA_TO.ordinal()] = 0x0014;
		characterSetCodes[CharacterSet.KANA_NA.ordinal()] = 0x0015;
		characterSetCodes[CharacterSet.KANA_NI.ordinal()] = 0x0016;
		characterSetCodes[CharacterSet.KANA_NU.ordinal()] = 0x0017;
		characterSetCodes[CharacterSet.KANA_NE.ordinal()] = 0x0018;
		characterSetCodes[CharacterSet.KANA_NO.ordinal()] = 0x0019;
		characterSetCodes[CharacterSet.KANA_HA.ordinal()] = 0x001A;
		characterSetCodes[CharacterSet.KANA_HI.ordinal()] = 0x001B;
		characterSetCodes[CharacterSet.KANA_HU.ordinal()] = 0x001C;
		characterSetCodes[CharacterSet.KANA_HE.ordinal()] = 0x001D;
		characterSetCodes[CharacterSet.KANA_HO.ordinal()] = 0x001E;
		characterSetCodes[CharacterSet.KANA_MA.ordinal()] = 0x001F;
		characterSetCodes[CharacterSet.KANA_MI.ordinal()] = 0x0020;
		characterSetCodes[CharacterSet.KANA_MU.ordinal()] = 0x0021;
		characterSetCodes[CharacterSet.KANA_ME.ordinal()] = 0x0022;
		characterSetCodes[CharacterSet.KANA_MO.ordinal()] = 0x0023;
		characterSetCodes[CharacterSet.KANA_YA.ordinal()] = 0x0024;
		characterSetCodes[CharacterSet.KANA_YU.ordinal()] = 0x0025;
		characterSetCodes[CharacterSet.KANA_YO.ordinal()] = 0x0026;
		characterSetCodes[CharacterSet.KANA_RA.ordinal()] = 0x0027;
		characterSetCodes[CharacterSet.KANA_RI.ordinal()] = 0x0028;
		characterSetCodes[CharacterSet.KANA_RU.ordinal()] = 0x0029;
		characterSetCodes[CharacterSet.KANA_RE.ordinal()] = 0x002A;
		characterSetCodes[CharacterSet.KANA_RO.ordinal()] = 0x002B;
		characterSetCodes[CharacterSet.KANA_WA.ordinal()] = 0x002C;
		characterSetCodes[CharacterSet.KANA_WO.ordinal()] = 0x002D;
		// KANA_NN ends the basic kana at 0x002E (46), and the small kana that follow continue the
		// count without a gap from 0x002F.
		characterSetCodes[CharacterSet.KANA_NN.ordinal()] = 0x002E;
		characterSetCodes[CharacterSet.KANA_XA.ordinal()] = 0x002F;
		characterSetCodes[CharacterSet.KANA_XI.ordinal()] = 0x0030;
		characterSetCodes[CharacterSet.KANA_XU.ordinal()] = 0x0031;
		characterSetCodes[CharacterSet.KANA_XE.ordinal()] = 0x0032;
		characterSetCodes[CharacterSet.KANA_XO.ordinal()] = 0x0033;
		characterSetCodes[CharacterSet.KANA_XYA.ordinal()] = 0x0034;
		characterSetCodes[CharacterSet.KANA_XYU.ordinal()] = 0x0035;
		characterSetCodes[CharacterSet.KANA_XYO.ordinal()] = 0x0036;
		characterSetCodes[CharacterSet.KANA_XTSU.ordinal()] = 0x0037;
		// KANA_SONANT and KANA_CONSONANT close the kana range at 0x0038 and 0x0039 (56 and 57),
		// just before the letters.
		characterSetCodes[CharacterSet.KANA_SONANT.ordinal()] = 0x0038;
		characterSetCodes[CharacterSet.KANA_CONSONANT.ordinal()] = 0x0039;
		// Upper-case letters take 0x003A to 0x0053: ALPHA_A is 0x003A (58), and ALPHA_Z is 58 + 25
		// = 83, or 0x0053.
		characterSetCodes[CharacterSet.ALPHA_A.ordinal()] = 0x003A;
		characterSetCodes[CharacterSet.ALPHA_B.ordinal()] = 0x003B;
		characterSetCodes[CharacterSet.ALPHA_C.ordinal()] = 0x003C;
		characterSetCodes[CharacterSet.ALPHA_D.ordinal()] = 0x003D;
		characterSetCodes[CharacterSet.ALPHA_E.ordinal()] = 0x003E;
		characterSetCodes[CharacterSet.ALPHA_F.ordinal()] = 0x003F;
		characterSetCodes[CharacterSet.ALPHA_G.ordinal()] = 0x0040;
		characterSetCodes[CharacterSet.ALPHA_H.ordinal()] = 0x0041;
		characterSetCodes[CharacterSet.ALPHA_I.ordinal()] = 0x0042;
		characterSetCodes[CharacterSet.ALPHA_J.ordinal()] = 0x0043;
		characterSetCodes[CharacterSet.ALPHA_K.ordinal()] = 0x0044;
		characterSetCodes[CharacterSet.ALPHA_L.ordinal()] = 0x0045;
		characterSetCodes[CharacterSet.ALPHA_M.ordinal()] = 0x0046;
		characterSetCodes[CharacterSet.ALPHA_N.ordinal()] = 0x0047;
		characterSetCodes[CharacterSet.ALPHA_O.ordinal()] = 0x0048;
		characterSetCodes[CharacterSet.ALPHA_P.ordinal()] = 0x0049;
		characterSetCodes[CharacterSet.ALPHA_Q.ordinal()] = 0x004A;
		characterSetCodes[CharacterSet.ALPHA_R.ordinal()] = 0x004B;
		characterSetCodes[CharacterSet.ALPHA_S.ordinal()] = 0x004C;
		characterSetCodes[CharacterSet.ALPHA_T.ordinal()] = 0x004D;
		characterSetCodes[CharacterSet.ALPHA_U.ordinal()] = 0x004E;
		characterSetCodes[CharacterSet.ALPHA_V.ordinal()] = 0x004F;
		characterSetCodes[CharacterSet.ALPHA_W.ordinal()] = 0x0050;
		characterSetCodes[CharacterSet.ALPHA_X.ordinal()] = 0x0051;
		characterSetCodes[CharacterSet.ALPHA_Y.ordinal()] = 0x0052;
		characterSetCodes[CharacterSet.ALPHA_Z.ordinal()] = 0x0053;
		// Punctuation and BLANK take 0x0054 to 0x005A. The constant names CAMMA here and
		// QUSTION_MARK further down must match the spelling in CharacterSet exactly, or this block
		// will not compile.
		characterSetCodes[CharacterSet.PERIOD.ordinal()] = 0x0054;
		characterSetCodes[CharacterSet.CAMMA.ordinal()] = 0x0055;
		characterSetCodes[CharacterSet.DASH.ordinal()] = 0x0056;
		characterSetCodes[CharacterSet.SLASH.ordinal()] = 0x0057;
		characterSetCodes[CharacterSet.ROUND_BRACKET_START.ordinal()] = 0x0058;
		characterSetCodes[CharacterSet.ROUND_BRACKET_END.ordinal()] = 0x0059;
		characterSetCodes[CharacterSet.BLANK.ordinal()] = 0x005A;
		// Digits run from NUMBER_0 at 0x005B (91) to NUMBER_9 at 0x0064 (100), so a digit's code
		// minus 91 gives its face value: NUMBER_7 is 0x0062 = 98, and 98 - 91 = 7.
		characterSetCodes[CharacterSet.NUMBER_0.ordinal()] = 0x005B;
		characterSetCodes[CharacterSet.NUMBER_1.ordinal()] = 0x005C;
		characterSetCodes[CharacterSet.NUMBER_2.ordinal()] = 0x005D;
		characterSetCodes[CharacterSet.NUMBER_3.ordinal()] = 0x005E;
		characterSetCodes[CharacterSet.NUMBER_4.ordinal()] = 0x005F;
		characterSetCodes[CharacterSet.NUMBER_5.ordinal()] = 0x0060;
		characterSetCodes[CharacterSet.NUMBER_6.ordinal()] = 0x0061;
		characterSetCodes[CharacterSet.NUMBER_7.ordinal()] = 0x0062;
		characterSetCodes[CharacterSet.NUMBER_8.ordinal()] = 0x0063;
		characterSetCodes[CharacterSet.NUMBER_9.ordinal()] = 0x0064;
		// The TEMPLATE_ constants also get numbers in this table, 0x0065 to 0x0077, in the same
		// order they take in templateCodes. Each value here is exactly 0x0064 more than its
		// templateCodes value; for example, TEMPLATE_ROOM is 0x006E here and 0x000A there.
		characterSetCodes[CharacterSet.TEMPLATE_CONFERENCE.ordinal()] = 0x0065;
		characterSetCodes[CharacterSet.TEMPLATE_AISLE.ordinal()] = 0x0066;
		characterSetCodes[CharacterSet.TEMPLATE_EAST.ordinal()] = 0x0067;
		characterSetCodes[CharacterSet.TEMPLATE_WEST.ordinal()] = 0x0068;
		characterSetCodes[CharacterSet.TEMPLATE_SOUTH.ordinal()] = 0x0069;
		characterSetCodes[CharacterSet.TEMPLATE_NORTH.ordinal()] = 0x006A;
		characterSetCodes[CharacterSet.TEMPLATE_BESIDE.ordinal()] = 0x006B;
		characterSetCodes[CharacterSet.TEMPLATE_WINDOW.ordinal()] = 0x006C;
		characterSetCodes[CharacterSet.TEMPLATE_OFFICE.ordinal()] = 0x006D;
		characterSetCodes[CharacterSet.TEMPLATE_ROOM.ordinal()] = 0x006E;
		characterSetCodes[CharacterSet.TEMPLATE_FRONT.ordinal()] = 0x006F;
		characterSetCodes[CharacterSet.TEMPLATE_SIDE.ordinal()] = 0x0070;
		characterSetCodes[CharacterSet.TEMPLATE_UNIT.ordinal()] = 0x0071;
		characterSetCodes[CharacterSet.TEMPLATE_SECTION.ordinal()] = 0x0072;
		characterSetCodes[CharacterSet.TEMPLATE_CHAMBER.ordinal()] = 0x0073;
		characterSetCodes[CharacterSet.TEMPLATE_MEETING.ordinal()] = 0x0074;
		characterSetCodes[CharacterSet.TEMPLATE_CORRIDOR.ordinal()] = 0x0075;
		characterSetCodes[CharacterSet.TEMPLATE_AIRCON.ordinal()] = 0x0076;
		characterSetCodes[CharacterSet.TEMPLATE_VENT.ordinal()] = 0x0077;
		// Lower-case letters come after the templates rather than next to the upper case, taking
		// 0x0078 (120) for ALPHA_SMALL_A through 0x0091 (145) for ALPHA_SMALL_Z. New entries
		// belong at the end with the next free number, because changing an existing number breaks
		// any switch whose case labels rely on it.
		characterSetCodes[CharacterSet.ALPHA_SMALL_A.ordinal()] = 0x0078;
		characterSetCodes[CharacterSet.ALPHA_SMALL_B.ordinal()] = 0x0079;
		characterSetCodes[CharacterSet.ALPHA_SMALL_C.ordinal()] = 0x007A;
		characterSetCodes[CharacterSet.ALPHA_SMALL_D.ordinal()] = 0x007B;
		characterSetCodes[CharacterSet.ALPHA_SMALL_E.ordinal()] = 0x007C;
		characterSetCodes[CharacterSet.ALPHA_SMALL_F.ordinal()] = 0x007D;
		characterSetCodes[CharacterSet.ALPHA_SMALL_G.ordinal()] = 0x007E;
		characterSetCodes[CharacterSet.ALPHA_SMALL_H.ordinal()] = 0x007F;
		characterSetCodes[CharacterSet.ALPHA_SMALL_I.ordinal()] = 0x0080;
		characterSetCodes[CharacterSet.ALPHA_SMALL_J.ordinal()] = 0x0081;
		characterSetCodes[CharacterSet.ALPHA_SMALL_K.ordinal()] = 0x0082;
		characterSetCodes[CharacterSet.ALPHA_SMALL_L.ordinal()] = 0x0083;
		characterSetCodes[CharacterSet.ALPHA_SMALL_M.ordinal()] = 0x0084;
		characterSetCodes[CharacterSet.ALPHA_SMALL_N.ordinal()] = 0x0085;
		characterSetCodes[CharacterSet.ALPHA_SMALL_O.ordinal()] = 0x0086;
		characterSetCodes[CharacterSet.ALPHA_SMALL_P.ordinal()] = 0x0087;
		characterSetCodes[CharacterSet.ALPHA_SMALL_Q.ordinal()] = 0x0088;
		characterSetCodes[CharacterSet.ALPHA_SMALL_R.ordinal()] = 0x0089;
		characterSetCodes[CharacterSet.ALPHA_SMALL_S.ordinal()] = 0x008A;
		characterSetCodes[CharacterSet.ALPHA_SMALL_T.ordinal()] = 0x008B;
		characterSetCodes[CharacterSet.ALPHA_SMALL_U.ordinal()] = 0x008C;
		characterSetCodes[CharacterSet.ALPHA_SMALL_V.ordinal()] = 0x008D;
		characterSetCodes[CharacterSet.ALPHA_SMALL_W.ordinal()] = 0x008E;
		characterSetCodes[CharacterSet.ALPHA_SMALL_X.ordinal()] = 0x008F;
		characterSetCodes[CharacterSet.ALPHA_SMALL_Y.ordinal()] = 0x0090;
		characterSetCodes[CharacterSet.ALPHA_SMALL_Z.ordinal()] = 0x0091;
		// The remaining symbols take 0x0092 to 0x00AA, with TILDA last at 0x00AA (170), which also
		// equals the number of assignments in this block.
		characterSetCodes[CharacterSet.EXCLAMATION_MARK.ordinal()] = 0x0092;
		characterSetCodes[CharacterSet.QUOTATION_MARK.ordinal()] = 0x0093;
		characterSetCodes[CharacterSet.NUMBER_SIGN.ordinal()] = 0x0094;
		characterSetCodes[CharacterSet.DOLLAR_SIGN.ordinal()] = 0x0095;
		characterSetCodes[CharacterSet.PERCENT_SIGN.ordinal()] = 0x0096;
		characterSetCodes[CharacterSet.AMPERSAND.ordinal()] = 0x0097;
		characterSetCodes[CharacterSet.APOSTROPHE.ordinal()] = 0x0098;
		characterSetCodes[CharacterSet.ASTERISK.ordinal()] = 0x0099;
		characterSetCodes[CharacterSet.PLUS_SIGN.ordinal()] = 0x009A;
		characterSetCodes[CharacterSet.COLON.ordinal()] = 0x009B;
		characterSetCodes[CharacterSet.SEMI_COLON.ordinal()] = 0x009C;
		characterSetCodes[CharacterSet.LESS_THAN.ordinal()] = 0x009D;
		characterSetCodes[CharacterSet.EQUALS_SIGN.ordinal()] = 0x009E;
		characterSetCodes[CharacterSet.GREATER_THAN.ordinal()] = 0x009F;
		characterSetCodes[CharacterSet.QUSTION_MARK.ordinal()] = 0x00A0;
		characterSetCodes[CharacterSet.LEFT_SQUARE_BRACKET.ordinal()] = 0x00A1;
		characterSetCodes[CharacterSet.BACKSLASH.ordinal()] = 0x00A2;
		characterSetCodes[CharacterSet.RIGHT_SQUARE_BRACKET.ordinal()] = 0x00A3;
		characterSetCodes[CharacterSet.CARET.ordinal()] = 0x00A4;
		characterSetCodes[CharacterSet.UNDERSCORE.ordinal()] = 0x00A5;
		characterSetCodes[CharacterSet.ACUTE_ACCENT.ordinal()] = 0x00A6;
		characterSetCodes[CharacterSet.LEFT_CURLY_BRACE.ordinal()] = 0x00A7;
		characterSetCodes[CharacterSet.VERTICAL_BAR.ordinal()] = 0x00A8;
		characterSetCodes[CharacterSet.RIGHT_CURLY_BRACE.ordinal()] = 0x00A9;
		// A constant added to CharacterSet later gets a slot automatically through
		// values().length, but it reads 0 here until a line assigns it a number.
		characterSetCodes[CharacterSet.TILDA.ordinal()] = 0x00AA;
	}

	/**
	 * スイッチ用の定型文の分岐番号
	 */
	public static final int[] templateCodes = new int[CharacterSet.values().length];

	static {
		// This block has to stay below the templateCodes declaration. Java runs field initialisers
		// and static blocks in source order, and indexing a static field above its declaration is
		// an illegal forward reference.
		templateCodes[CharacterSet.TEMPLATE_CONFERENCE.ordinal()] = 0x0001;
		templateCodes[CharacterSet.TEMPLATE_AISLE.ordinal()] = 0x0002;
		templateCodes[CharacterSet.TEMPLATE_EAST.ordinal()] = 0x0003;
		templateCodes[CharacterSet.TEMPLATE_WEST.ordinal()] = 0x0004;
		templateCodes[CharacterSet.TEMPLATE_SOUTH.ordinal()] = 0x0005;
		templateCodes[CharacterSet.TEMPLATE_NORTH.ordinal()] = 0x0006;
		templateCodes[CharacterSet.TEMPLATE_BESIDE.ordinal()] = 0x0007;
		templateCodes[CharacterSet.TEMPLATE_WINDOW.ordinal()] = 0x0008;
		templateCodes[CharacterSet.TEMPLATE_OFFICE.ordinal()] = 0x0009;
		// Only the 19 template constants are written here, from 0x0001 for TEMPLATE_CONFERENCE up
		// to 0x0013 (19) for TEMPLATE_VENT. Every kana, letter, digit and symbol reads 0 from this
		// table, so a switch on it can send anything that is not a template to its default branch.
		templateCodes[CharacterSet.TEMPLATE_ROOM.ordinal()] = 0x000A;
		templateCodes[CharacterSet.TEMPLATE_FRONT.ordinal()] = 0x000B;
		templateCodes[CharacterSet.TEMPLATE_SIDE.ordinal()] = 0x000C;
		templateCodes[CharacterSet.TEMPLATE_UNIT.ordinal()] = 0x000D;
		templateCodes[CharacterSet.TEMPLATE_SECTION.ordinal()] = 0x000E;
		templateCodes[CharacterSet.TEMPLATE_CHAMBER.ordinal()] = 0x000F;
		templateCodes[CharacterSet.TEMPLATE_MEETING.ordinal()] = 0x0010;
		templateCodes[CharacterSet.TEMPLATE_CORRIDOR.ordinal()] = 0x0011;
		templateCodes[CharacterSet.TEMPLATE_AIRCON.ordinal()] = 0x0012;
		templateCodes[CharacterSet.TEMPLATE_VENT.ordinal()] = 0x0013;
	}

}
