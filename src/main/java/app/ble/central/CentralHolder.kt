package app.ble.central

/**
 * セントラル クラス保持
 */
open class CentralHolder(val central: CentralManager){
}
