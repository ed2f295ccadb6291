package jp.co.belvinor.gemini.mobile.sdk.delegate

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData

/** コールバック通知を受け取るデリゲート。 */
interface GeminiMobileSDKAdminDelegate {

    /**
     * ログインに成功した時に呼び出される通知。管理者権限でのログインをした時に呼び出される。
     * @param isTimeIsNotSet ログイン時に時刻が未設定の状態かを表すフラグ。true:未設定状態 <br>
     * 取得していないときは null
     */
    fun didLoginAdmin(isTimeIsNotSet: Boolean?)

    /**
     * ログインに失敗した時に呼び出される通知。管理者権限でのログインをした時に呼び出される。
     * @param error エラー内容。
     */
    fun didFailToLoginAdmin(error: GeminiMobileSDKError?)

    /**
     * 管理設定パラメータの送信に成功した場合に呼び出されるデリゲートメソッド。
     * @param bleDefaultDeviceName BLEデバイス名
     * @param excludedCommands 除外されたコマンド種別一覧
     */
    fun didSendAdminSettings(bleDefaultDeviceName: String, excludedCommands: List<Int>)

    /**
     * 機能選択設定結果の送信に成功した場合に呼び出されるデリゲートメソッド。
     */
    fun didSendFunctionSelectSetting()

    /**
     * 機能選択状態取得結果の送信に成功した場合に呼び出されるデリゲートメソッド。
     */
    fun didSendFunctionSelectStatus()

    /**
     * ロゴ画像の送信に成功した場合に呼び出されるデリゲートメソッド。
     */
    fun didSendLogoImage()

    /**
     * 管理者コマンドの送信に成功した場合に呼び出されるデリゲートメソッド。
     * @param isTimeIsNotSet 時刻が未設定の状態の場合に true になる。
     */
    fun didSendCommandWithTimeInfo(isTimeIsNotSet: Boolean)

    /**
     * 管理設定パラメータの送信に失敗した場合に呼び出されるデリゲートメソッド。
     * @param errors 発生したエラー
     */
    fun didFailToSendAdminSettings(errors: List<GeminiMobileSDKError>)

    /**
     * 機能選択状態取得結果の送信に失敗した場合に呼び出されるデリゲートメソッド。
     * @param error 発生したエラー
     */
    fun didFailToSendFunctionSelectStatus(error: GeminiMobileSDKError?)

    /**
     * ロゴ画像の送信に失敗した場合に呼び出されるデリゲートメソッド。
     * @param error 発生したエラー
     */
    fun didFailToSendLogoImage(error: GeminiMobileSDKError?)

    /**
     * 消費電力リセットの状態変更時に呼び出されるデリゲートメソッド。
     * @param progress 進捗
     */
    fun didSendElectricityConsumptionUpdateState(progress: Int)

    /**
     * 時刻常時同期結果の送信に成功した場合に呼び出されるデリゲートメソッド。
     */
    fun didSyncTime()

    /**
     * 時刻常時同期の送信に失敗した場合に呼び出されるデリゲートメソッド。
     * @param error 発生したエラー
     */
    fun didFailToSyncTime(error: GeminiMobileSDKError?)

    /**
     * 機能選択状態変更完了の通知を受け取った時の通知。
     */
    fun didUpdateFunctionSelectStatus()

    /**
     * 機能選択状態の更新に失敗した際に呼び出されるデリゲートメソッド。
     * @param error 発生したエラー
     * @param isJobEmpty 送信待ちのコマンドが無いか
     */
    fun didFailToUpdateFunctionSelectStatus(error: GeminiMobileSDKError?, isJobEmpty: Boolean)

    /**
     * 本装置管理設定パラメータを受信した場合に呼び出されるデリゲートメソッド。
     * @param excludedCommands 除外されたコマンド種別一覧
     */
    fun didReceiveAdminSettings(excludedCommands: List<Int>)

    /**
     * 本装置管理設定パラメータ受信に失敗した場合に呼び出されるデリゲートメソッド。
     * @param error 発生したエラー
     */
    fun didFailToReceiveAdminSettings(error: GeminiMobileSDKError?)

    /**
     * 取得状態が変更された際に呼び出されるデリゲートメソッド。
     * @param state 装置から取得中のデータ種別
     * @param subState 取得状態
     */
    fun didUpdateReceiveServiceSettingsState(state: GeminiMobileServiceData.ReceiveState, subState: Int?)
}
