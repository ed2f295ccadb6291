package jp.co.belvinor.gemini.mobile.sdk.delegate

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError

/** コールバック通知を受け取るデリゲート。 */
interface GeminiMobileSDKUsualDelegate {

    /**
     * ログインに成功した時に呼び出される通知。ユーザー操作権限でのログインをした時に呼び出される。
     */
    fun didLogin()

    /**
     * ログインに失敗した時に呼び出される通知。ユーザー操作権限でのログインをした時に呼び出される。
     * @param error エラー内容。
     */
    fun didFailToLogin(error: GeminiMobileSDKError?)

    /**
     * 1個以上のGEMINIデバイスを検知した時に呼び出される通知。SDKがBLEスキャンをしている時に呼び出される。
     * @param name GEMINIデバイスのBLE広告に含まれているBLEデバイス名。
     * @param uuid GEMINIデバイスのOSによるUUID。
     * @param rssi 受信強度。
     */
    fun didDiscoverDevice(name: String?, uuid: String, rssi: Long)

    /**
     * 1個以上のGEMINIデバイスがスキャン範囲に無くなった時に呼び出される通知。
     * @param uuid GEMINIデバイスのOSによるUUID。
     */
    fun didLoseDevice(uuid: String)

    /**
     * コマンド送信に失敗した場合に呼び出されるデリゲートメソッド。
     * @param error 発生したエラー
     */
    fun didFailToCommunicate(error: GeminiMobileSDKError?)

    /**
     * コマンド送信に成功した場合に呼び出されるデリゲートメソッド。
     */
    fun didSendCommand()

    /**
     * 接続確認に成功した場合に呼び出されるデリゲートメソッド。
     * 接続確認に失敗した場合はdidFailToConfirmConnectionで通知される。
     */
    fun didConfirmConnection()

    /**
     * 接続確認に失敗した場合に呼び出されるデリゲートメソッド。
     * 接続確認に成功した場合はdidConfirmConnectionで通知される。
     * @param error エラー内容。
     */
    fun didFailToConfirmConnection(error: GeminiMobileSDKError?)

    /**
     * 状態情報を更新した時に呼び出される通知。
     */
    fun didUpdateStatus()

    /**
     * 状態情報の取得に失敗した時に呼び出される通知。
     * @param error エラー内容。
     * @param isJobEmpty 送信待ちのコマンドが無いか
     */
    fun didFailToUpdateStatus(error: GeminiMobileSDKError?, isJobEmpty: Boolean)

    /**
     * BluetoothのON/OFFを検知した時に呼び出される通知。
     * @param enabled Bluetoothの状態。true:有効 ⇒ Bluetooth ON、false:無効 ⇒ Bluetooth OFF
     */
    fun didUpdateBleDeviceState(enabled: Boolean)
}
