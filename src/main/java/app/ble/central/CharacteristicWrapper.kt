/*
 * Captures a BluetoothGattCharacteristic when built: its value goes into a ByteBuffer, and its
 * permissions and properties are recorded, while the characteristic itself is kept for descriptor
 * lookup. The internal no-arg constructor leaves the characteristic null, with an empty value and
 * null properties.
 */
package app.ble.central

import app.context.callback.ByteBuffer
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import java.util.UUID

/*
 * キャラクタリスティックタイプ
 */
class CharacteristicWrapper : UuidContainer {

    /**
     * valueの実体
     */
    private var value: ByteBuffer = ByteBuffer()

    /**
     * キャラクタリスティック インスタンス
     */
    private var characteristic: BluetoothGattCharacteristic? = null

    /**
     * パーミッション値
     */
    private var permissions: Int = 0

    /**
     * プロパティ値
     */
    private var properties: CharacteristicProperties? = null

    /**
     * デフォルトコンストラクタ
     */
    internal constructor() : super() {
    }

    /**
     * コントラクタ
     * @param chardata キャラクタリスティック インスタンス
     */
    constructor(chardata: BluetoothGattCharacteristic) : super(chardata.uuid) {
        characteristic = chardata
        // A null characteristic value leaves the empty ByteBuffer in place.
        if (chardata.value != null) {
            val value = chardata.value
            this.value = ByteBuffer(value)
        }

        permissions = chardata.permissions
        properties = CharacteristicProperties(chardata.properties)
    }

    /**
     * 指定されたDescriptor UUIDのディスクリプタを返します。
     * @param uuidStr ディスクリプタのUUID文字列
     * @return ディスクリプタ（キャラクタリスティックがなければnull）
     */
    internal fun getDescriptor(uuidStr: String): BluetoothGattDescriptor? {
        // Returns null for instances built without a characteristic; UUID.fromString throws on
        // malformed text when a characteristic is present.
        if(characteristic != null) {
            return characteristic?.getDescriptor(UUID.fromString(uuidStr))
        } else {
            return null
        }
    }

    /**
     * 変数キャラクタリスティックを取得
     * @return キャラクタリスティック
     */
    fun getCharacteristic(): BluetoothGattCharacteristic {
        // Throws NullPointerException on instances built with the no-arg constructor.
        return characteristic!!
    }

    /**
     * プロパティ値を取得
     * @return プロパティ値
     */
    val propertiesValue: CharacteristicProperties?
        get() = properties

    /**
     * 変数value保持を取得
     * @return value保持
     */
    val valueHolder: ByteBuffer
        get() = value

    /**
     * キャラクタリスティック発行情報を文字列にして返す
     * @return キャラクタリスティック文字列
     */
    override fun toString(): String {
        // Produces text like uuid[...] properties[...] permission[...], with null shown when the
        // UUID or properties are absent.
        val buf = StringBuilder()
        buf.append("uuid[")
        buf.append(uuid?.uuid)
        buf.append("] properties[")
        buf.append(properties?.value)
        buf.append("] permission[")
        buf.append(permissions)
        buf.append(']')
        return buf.toString()
    }
}
