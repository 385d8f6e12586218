package com.dormetia.base.utils

/**
 * Fixed values of the app.
 */
object Constants {
    /** The API server's RSA public key (Base64 X.509), which ShieldInterceptor signs with. */
    private const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpvIAWQli+6YOzK+s6Qa0Ri+POUjNIE247kwoaZkSPT0qH6seh9594iR4yAK34FIlSLoiyivXY4Zp5bSabKSR2ZoLEPcu+h2cZ6t9GbpIKmItFbc+GNgzEEaCP7mA6ZuxpUJCUcNsuddKi8rTN1EoS5dj8CuABAOGZXJNaySGBTwIDAQAB"

    fun getPublicKey(): String = PUBLIC_KEY
}
