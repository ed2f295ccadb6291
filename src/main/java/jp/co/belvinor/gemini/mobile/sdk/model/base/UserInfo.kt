package jp.co.belvinor.gemini.mobile.sdk.model.base

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.LoginUserType

/**
 * User information
 */
internal class UserInfo {

    /**
     *  User authentication type
     */
    var authType: Long = 255

    /**
     * User authentication code
     */
    var authCode: String = ""

    /**
     * User level
     */
    var userLevel: Long = 255

    /**
     * User password
     */
    var password: String = ""

    /**
     * The login user type.
     */
    val loginUserType: GeminiMobileData.LoginUserType?
        get() = when {
            // Guest and user are told apart by authType when userLevel is 0, and admin and service
            // by userLevel when authType is 2; any other pair gives null.
            userLevel == 0x00L && authType == 0x00L -> { LoginUserType.GUEST }
            userLevel == 0x00L && authType == 0x01L -> { LoginUserType.USER }
            authType == 0x02L && userLevel == 0x01L -> { LoginUserType.ADMIN }
            authType == 0x02L && userLevel == 0x02L -> { LoginUserType.SERVICE }
            else -> null
        }

    companion object Factory {
        /**
         * Create guest userInfo.
         * @return UserInfo object
         */
        fun createGuest(): UserInfo {
            return UserInfo().apply {
                authType = 0x00L
                // Fixed digits; LoginData reads each hex digit of authCode and password, so they
                // must stay 4 hex characters.
                authCode = "AAAA"
                userLevel = 0x00L
                password = "0000"
            }
        }

        /**
         * Create admin UserInfo object. If the password is invalid, it returns null.
         * @ param [password] Admin login password. Password should be 4 uppercase hexadecimal characters.
         * @return UserInfo object
         */
        fun createAdmin(password: String): UserInfo? {
            if (!isValidPassword(password)) {
                return null
            }
            return UserInfo().apply {
                authType = 0x02L
                // Admin and service share this authCode and differ only in userLevel.
                authCode = "32BC"
                userLevel = 0x01L
                this.password = password
            }
        }

        /**
         * Create service UserInfo object. If the password is invalid, it returns null.
         * @ param [password] Service login password. Password should be 4 uppercase hexadecimal characters.
         * @return UserInfo object
         */
        fun createService(password: String): UserInfo? {
            if (!isValidPassword(password)) {
                return null
            }
            return UserInfo().apply {
                authType = 0x02L
                authCode = "32BC"
                userLevel = 0x02L
                this.password = password
            }
        }

        /**
         * Create user UserInfo object. If the password is invalid, it returns null.
         * @ param [password] User login password. Password should be 4 uppercase hexadecimal characters.
         * @return UserInfo object
         */
        fun createUser(password: String): UserInfo? {
            if (!isValidPassword(password)) {
                return null
            }
            return UserInfo().apply {
                authType = 0x01L
                // For a user the password goes into authCode, and password is set to "0000".
                authCode = password
                userLevel = 0x00L
                this.password = "0000"
            }
        }

        /**
         * Check if the password is valid
         */
        fun isValidPassword(password: String): Boolean {
            // The regex alone also enforces the length; this check just returns early.
            if (password.length != 4) {
                return false
            }
            // Lowercase hex letters are rejected.
            if (!password.matches(Regex("[0-9A-F]{4}"))) {
                return false
            }
            return true
        }
    }
}
