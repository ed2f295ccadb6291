package jp.co.belvinor.gemini.mobile.sdk

internal class FieldDefinition {
    /**
     * フィールド名
     */
    var name: String = ""
        private set

    /**
     * 整数ビット幅/サイズ
     */
    var bitSize: Int = 8
        private set

    /**
     * 構造体定義
     */
    var members: MutableList<FieldDefinition> = mutableListOf()
        private set

    /**
     * オフセット
     */
    var offset: Int = 0

    /**
     * constructor
     * @param _name 名称
     * @param bits ビット幅
     */
    constructor(_name:String, bits: Int) {
        this.name = _name
        this.bitSize = bits
    }

    /**
     * constructor
     * @param _name 名称
     * @param _members 構造体定義
     */
    constructor(_name: String, _members: MutableList<FieldDefinition>) {
        // Sum of member bit sizes, recursing into nested structures.
        fun getBitSize(fields: MutableList<FieldDefinition>): Int {
            var bitSize = 0
            for(field in fields) {
                // A member with a nonempty member list takes its size from its members, ignoring
                // its own bitSize.
                val size = if (field.members.size > 0) {
                    getBitSize(field.members)
                } else {
                    field.bitSize
                }
                bitSize += size
            }
            return bitSize
        }

        this.name = _name
        this.members = _members
        // Members must be assigned first, so the recursion sees the nested definitions; bitSize
        // becomes their total.
        this.bitSize = getBitSize(_members)
    }
}
