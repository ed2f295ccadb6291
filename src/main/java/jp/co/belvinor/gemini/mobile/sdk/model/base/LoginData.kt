/*
 * Builds the 7-byte login packet: a fixed 56-bit layout of a session type, a user type and a
 * license type, with each type followed by four 4-bit digit fields. Callers construct it with a
 * session type and a UserInfo, whose authType, authCode, userLevel and password are spread across
 * those fields. The packed bytes are then read through the BitLayout accessors.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.base

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils

/**
 * Login data packet
 */
internal class LoginData : BitLayout {
    constructor() : super() {
        // Offsets are assigned in list order, so user_type_mc starts at bit 8 (6+2),
        // license_type_mc at bit 32 (8+8+4*4), and the last digit ends at bit 56.
        setFields(
            mutableListOf(
                FieldDefinition(sessionType, 6),
                FieldDefinition(reserved, 2),
                FieldDefinition(userType, 8),
                FieldDefinition(userPasswd1, 4),
                FieldDefinition(userPasswd2, 4),
                FieldDefinition(userPasswd3, 4),
                FieldDefinition(userPasswd4, 4),
                FieldDefinition(licenseType, 8),
                FieldDefinition(licensePasswd1, 4),
                FieldDefinition(licensePasswd2, 4),
                FieldDefinition(licensePasswd3, 4),
                FieldDefinition(licensePasswd4, 4)
            )
        )
    }

    /**
     * Constructor
     * @param [sessionTypeValue] Session type
     * @param [userInfo] User information
     */
    constructor(sessionTypeValue: Long, userInfo: UserInfo) : this() {

            // Runs after this() has built the layout, which setValue relies on being present.
            setSessionType(sessionTypeValue)
            setUserInfo(userInfo)
    }

    /**
     * Sets the session type.
     * @param [value] Session type
     */
    fun setSessionType(value: Long) {
        setValue(sessionType, value)
    }

    /**
     * Sets the UserInfo
     * @param [newValue] UserInfo
     */
    fun setUserInfo(newValue: UserInfo) {
        setValue(userType, newValue.authType)
        // Field 1 takes digit index 3 and field 4 takes index 0, so the digit order runs opposite
        // to the field numbers; the !! throws if hexDigitAt returns null.
        setValue(userPasswd1, ProtocolUtils.hexDigitAt(newValue.authCode, 3)!!)
        setValue(userPasswd2, ProtocolUtils.hexDigitAt(newValue.authCode, 2)!!)
        setValue(userPasswd3, ProtocolUtils.hexDigitAt(newValue.authCode, 1)!!)
        setValue(userPasswd4, ProtocolUtils.hexDigitAt(newValue.authCode, 0)!!)

        // userLevel goes into the license type field, and password supplies the license digits.
        setValue(licenseType, newValue.userLevel)
        setValue(licensePasswd1, ProtocolUtils.hexDigitAt(newValue.password, 3)!!)
        setValue(licensePasswd2, ProtocolUtils.hexDigitAt(newValue.password, 2)!!)
        setValue(licensePasswd3, ProtocolUtils.hexDigitAt(newValue.password, 1)!!)
        setValue(licensePasswd4, ProtocolUtils.hexDigitAt(newValue.password, 0)!!)
    }

    /**
     * These keys must match the names passed to setFields, because BitLayout looks values up by
     * name.
     */
    private val sessionType = "session_type_mb"
    private val reserved = "reserved"
    private val userType = "user_type_mc"
    private val userPasswd1 = "user_passwd_mu_1"
    private val userPasswd2 = "user_passwd_mu_2"
    private val userPasswd3 = "user_passwd_mu_3"
    private val userPasswd4 = "user_passwd_mu_4"
    private val licenseType = "license_type_mc"
    private val licensePasswd1 = "license_passwd_mu_1"
    private val licensePasswd2 = "license_passwd_mu_2"
    private val licensePasswd3 = "license_passwd_mu_3"
    private val licensePasswd4 = "license_passwd_mu_4"
}
