package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoCleanSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoRecoverySetTempSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.Co2DisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.ContrastSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DaylightSavingTimeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DesignSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DetailModelCodeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.InitialSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.LockSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.MainDisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.OnOffTimerSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.OutdoorSilentModeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.PreventMisplacementTimerSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterBleDeviceNameSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterNameSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterShopSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RemoteControllerDisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.SaveEnergyOpertaionSchedule
import jp.co.belvinor.gemini.mobile.sdk.model.data.SetTempRangeLimitSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklySchedulePatternSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklyScheduleSetting

/**
 * Each setting has two parts: a key prefix used to address its persisted entry in Storage, and the
 * live value exposed to callers. Outside this module the values are read-only.
 */
public class GeminiMobileData : ObjectConvertInterface {

  private val onOffTimerSettingKey: String
  private val preventMisplacementTimerSettingKey: String
  private val weeklyScheduleSettingKey: String
  private val weeklySchedulePatternSettingKey: String
  private val setTempRangeLimitSettingKey: String
  private val lockSettingKey: String
  private val initialSettingKey: String
  private val daylightSavingTimeSettingKey: String
  private val registerNameSettingEncodeKey: String
  private val registerBleDeviceNameSettingEncodeKey: String
  private val mainDisplaySettingKey: String
  private val remoteControllerDisplaySettingKey: String
  private val designSettingKey: String
  private val contrastSettingKey: String
  private val co2DisplaySettingKey: String
  private val detailModelCodeSettingEncodeKey: String
  private val autoRecoverySetTempSettingKey: String
  private val saveEnergyOpertaionScheduleKey: String
  private val outdoorSilentModeSettingKey: String
  private val autoCleanSettingKey: String
  private val registerShopSettingKey: String

  public var onOffTimerSetting: OnOffTimerSetting
    internal set
  public var preventMisplacementTimerSetting: PreventMisplacementTimerSetting
    internal set
  public var weeklyScheduleSetting: WeeklyScheduleSetting
    internal set
  public var weeklySchedulePatternSetting: WeeklySchedulePatternSetting
    internal set
  public var setTempRangeLimitSetting: SetTempRangeLimitSetting
    internal set
  public var lockSetting: LockSetting
    internal set
  public var initialSetting: InitialSetting
    internal set
  public var daylightSavingTimeSetting: DaylightSavingTimeSetting
    internal set
  public var registerNameSetting: RegisterNameSetting
    internal set
  public var registerBleDeviceNameSetting: RegisterBleDeviceNameSetting
    internal set
  public var mainDisplaySetting: MainDisplaySetting
    internal set
  public var remoteControllerDisplaySetting: RemoteControllerDisplaySetting
    internal set
  public var designSetting: DesignSetting
    internal set
  public var contrastSetting: ContrastSetting
    internal set
  public var co2DisplaySetting: Co2DisplaySetting
    internal set
  public var detailModelCodeSetting: DetailModelCodeSetting
    internal set
  public var autoRecoverySetTempSetting: AutoRecoverySetTempSetting
    internal set
  public var saveEnergyOpertaionSchedule: SaveEnergyOpertaionSchedule
    internal set
  public var outdoorSilentModeSetting: OutdoorSilentModeSetting
    internal set
  public var autoCleanSetting: AutoCleanSetting
    internal set
  public var registerShopSetting: RegisterShopSetting
    internal set

  /**
   * Rebuilt on every read, so each access returns a new list that reflects the current property
   * values; adding to or removing from it does not change this object.
   */
  public override val objectMap: MutableList<ObjectMapEntry>
    get() {
    var result = mutableListOf<ObjectMapEntry>()

    // Every entry is exposed as BOTH, so each setting can be both read and written through the
    // map. The string here is the name the bridge uses, and it matches the Kotlin property name
    // exactly, including the spelling of saveEnergyOpertaionSchedule.
    result.add(ObjectMapEntry("onOffTimerSetting", this.onOffTimerSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("preventMisplacementTimerSetting", this.preventMisplacementTimerSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("weeklyScheduleSetting", this.weeklyScheduleSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("weeklySchedulePatternSetting", this.weeklySchedulePatternSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("setTempRangeLimitSetting", this.setTempRangeLimitSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("lockSetting", this.lockSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("initialSetting", this.initialSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("daylightSavingTimeSetting", this.daylightSavingTimeSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("registerNameSetting", this.registerNameSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("registerBleDeviceNameSetting", this.registerBleDeviceNameSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("mainDisplaySetting", this.mainDisplaySetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("remoteControllerDisplaySetting", this.remoteControllerDisplaySetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("designSetting", this.designSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("contrastSetting", this.contrastSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("co2DisplaySetting", this.co2DisplaySetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("detailModelCodeSetting", this.detailModelCodeSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("autoRecoverySetTempSetting", this.autoRecoverySetTempSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("saveEnergyOpertaionSchedule", this.saveEnergyOpertaionSchedule, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("outdoorSilentModeSetting", this.outdoorSilentModeSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("autoCleanSetting", this.autoCleanSetting, ObjectMapEntry.AccessMode.BOTH))
    result.add(ObjectMapEntry("registerShopSetting", this.registerShopSetting, ObjectMapEntry.AccessMode.BOTH))

    return result
    }

  // Removes every stored setting entry whose key ends with the given id.
  internal fun remove(aCoder: Storage, id: Long) {
    // Each storage key is the setting's key prefix followed by the decimal id. For example, a
    // prefix "lock" with id 42 gives "lock42". Removal relies on the prefixes staying exactly as
    // they were when the entries were written.
    aCoder.remove(onOffTimerSettingKey + id.toString())
    aCoder.remove(preventMisplacementTimerSettingKey + id.toString())
    aCoder.remove(weeklyScheduleSettingKey + id.toString())
    aCoder.remove(weeklySchedulePatternSettingKey + id.toString())
    // This list covers the same 21 prefixes as the properties, but in a different order from
    // objectMap. Comparing the two lists by position will not show whether a setting is missing
    // here.
    aCoder.remove(lockSettingKey + id.toString())
    aCoder.remove(initialSettingKey + id.toString())
    // Three prefixes are named EncodeKey rather than Key, so a new setting needs its real prefix
    // field added here by name.
    aCoder.remove(registerBleDeviceNameSettingEncodeKey + id.toString())
    aCoder.remove(mainDisplaySettingKey + id.toString())
    aCoder.remove(remoteControllerDisplaySettingKey + id.toString())
    aCoder.remove(designSettingKey + id.toString())
    aCoder.remove(contrastSettingKey + id.toString())
    aCoder.remove(co2DisplaySettingKey + id.toString())
    aCoder.remove(detailModelCodeSettingEncodeKey + id.toString())
    aCoder.remove(autoRecoverySetTempSettingKey + id.toString())
    aCoder.remove(saveEnergyOpertaionScheduleKey + id.toString())
    aCoder.remove(registerShopSettingKey + id.toString())
    aCoder.remove(daylightSavingTimeSettingKey + id.toString())
    aCoder.remove(registerNameSettingEncodeKey + id.toString())
    aCoder.remove(setTempRangeLimitSettingKey + id.toString())
    aCoder.remove(outdoorSilentModeSettingKey + id.toString())
    aCoder.remove(autoCleanSettingKey + id.toString())
  }

  public companion object

  /**
   * The order runs from the least output to the most.
   */
  public enum class LogLevel {
    NONE,
    INFO,
    VERBOSE;
  }

  /**
   * rawValue is the number stored by encode, so changing these numbers changes how saved values
   * are interpreted.
   */
  public enum class LoginUserType(public override val rawValue: Int) : RawValued {
    GUEST(0),
    USER(1),
    ADMIN(2),
    SERVICE(3);

    public companion object {
      /**
       * GUEST is the lowest rawValue, so this default grants the least privileged type.
       */
      public val defaultValue: LoginUserType = GUEST
    }

    /**
     * This takes two explicit arguments and ignores the receiver. It returns true only when a
     * ranks strictly lower than b. For example, GUEST(0) and ADMIN(2) give true, and equal types
     * give false. It is not the Comparable compareTo, which returns an Int.
     */
    public fun compareTo(a: LoginUserType, b: LoginUserType): Boolean {
    return a.rawValue < b.rawValue
    }

    /**
     * Only the integer rawValue is written under forKey; the enum name is not. Reading the value
     * back depends on mapping the integer to a constant again.
     */
    internal fun encode(aDecoder: Storage, forKey: String) {
    aDecoder.put(this.rawValue, forKey)
    }
  }

  /**
   * As with LoginUserType, the numbers are the raw values, and STANDARD, at 0, is the default.
   */
  public enum class GetInfoType(public override val rawValue: Int) : RawValued {
    STANDARD(0),
    DEVICE_INFO_ONLY(1),
    DEVICE_INFO_WITH_TIME(2);

    public companion object {
      public val defaultValue: GetInfoType = STANDARD
    }
  }
}
