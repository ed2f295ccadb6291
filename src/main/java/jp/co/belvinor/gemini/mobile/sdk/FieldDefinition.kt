package jp.co.belvinor.gemini.mobile.sdk

class FieldDefinition {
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
    var members: List<FieldDefinition> = listOf()
        private set

    /**
     * オフセット
     */
    var offset: Int = 0

    /**
     * constructor
     * @param key 名称
     * @param definition ビット幅
     */
    constructor(key:String, definition: Int) {
        this.name = key
        this.bitSize = definition
    }

    /**
     * constructor
     * @param key 名称
     * @param definition 構造体定義
     */
    constructor(key: String, definition: List<FieldDefinition>) {
        // Sum of member bit sizes, recursing into nested structures.
        fun getBitSize(fields: List<FieldDefinition>): Int {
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

        this.name = key
        this.members = definition
        // Members must be assigned first, so the recursion sees the nested definitions; bitSize
        // becomes their total.
        this.bitSize = getBitSize(definition)
    }
}
