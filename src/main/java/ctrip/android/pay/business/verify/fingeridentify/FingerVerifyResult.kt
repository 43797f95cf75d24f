/*
 * Defines the callback result codes 1000 to 1006 for fingerprint and password verification
 * outcomes.
 */
package ctrip.android.pay.business.verify.fingeridentify

class FingerVerifyResult {
    /**
     * As const val members of a companion object they are compile-time constants, usable in when
     * branches and as static fields from Java.
     */
    companion object {
        /**
         * 指纹认证成功回调码
         */
        public  const val AUTHENTIFICATION_SUCCESS = 1000

        /**
         * 密码认证成功回调码
         */
        public  const val AUTHENTIFICATION_PASSWORD_SUCCESS = 1001

        /**
         * 指纹认证失败回调码
         */
        public const val AUTHENTIFICATION_FAILED = 1002

        /**
         * 指纹认证取消回调码
         */
        public const val USER_CANCELLED = 1003

        /**
         * 多次指纹密码均验证失败，进入密码锁定状态，请稍后再试
         */
        public const val TIMEOUT = 1004

        /**
         * 调用指纹传感器失败
         */
        public const val SENSOR_FAILED = 1005

        /**
         * 本地指纹校验失败
         */
        public const val VERIFY_SIGNATURE_FAILED = 1006
    }
}
