package com.dormetia.base.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The encoding of LoadConfig's exchange with a node's /config: AES over the UTF-8 text with the
 * key both ends share, carried as Base64 text.
 */
object Secret {
    private val KEY = SecretKeySpec("dormetia-config!".toByteArray(), "AES")

    @JvmStatic
    fun encrypt(text: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()), Base64.NO_WRAP)

    @JvmStatic
    fun decrypt(text: String): String = String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)))

    private fun cipher(mode: Int) = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, KEY) }
}
