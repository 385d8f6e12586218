/*
 * Converts between text and RSA ciphertext, passing every key and ciphertext around as an Android
 * Base64 string. genKeyPair produces a public key in X.509 form and a private key in PKCS#8 form.
 * These are the encodings the four cipher helpers parse back, so its output feeds them directly.
 * Data encrypted with one key of a pair is decrypted with the other: encryptByPublicKey pairs with
 * decryptByPrivateKey, and encryptByPrivateKey pairs with decryptByPublicKey. Every method catches
 * all exceptions, prints the stack trace and returns null.
 */
package com.dormetia.base.http.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Description: RSA非对称加密工具类 <br>
 */
public class RSAUtil {

    /**
     * 生成公钥以及私钥
     *
     * @return 返回指定长度的数组，其中index0：公钥，index1:私钥
     */
    public static String[] genKeyPair() {
        String[] strings = new String[2];
        KeyPairGenerator keyPairGen = null;
        try {
            keyPairGen = KeyPairGenerator.getInstance("RSA");
            SecureRandom random = new SecureRandom();
            // A 1024-bit modulus gives 128-byte cipher blocks, so each ciphertext is 128 bytes
            // before Base64 encoding. With PKCS#1 padding, a plaintext can be at most 128 - 11 =
            // 117 bytes.
            keyPairGen.initialize(1024, random);
            // 生成密匙对
            KeyPair keyPair = keyPairGen.generateKeyPair();
            // 得到私钥
            RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
            // 得到公钥
            RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
            // Base64.DEFAULT inserts line breaks into long output, so the key strings contain
            // newlines. The Base64.decode calls in the other methods accept them.
            String publicKeyStr = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);//公钥

            String privateKeyStr = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);//私钥
            strings[0] = publicKeyStr;
            strings[1] = privateKeyStr;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return strings;

    }


    /**
     * 公钥加密
     *
     * @param publicKeyS 公钥
     */
    public static String encryptByPublicKey(String publicKeyS, String message) {
        Cipher cipher;
        try {
            byte[] publicKeyBinaryData = Base64.decode(publicKeyS, Base64.DEFAULT);//公钥
            // 得到公钥对象
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBinaryData);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey keyPublic = keyFactory.generatePublic(keySpec);
            // A single doFinal handles one block, so a message longer than the padding limit (117
            // UTF-8 bytes for a 1024-bit key) makes it throw, and the method returns null.
            // Non-ASCII characters count as several bytes each.
            cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 私钥加密
     *
     * @param privateKeyS 私钥
     */
    public static String encryptByPrivateKey(String privateKeyS, String message) {
        Cipher cipher;
        try {
            byte[] privateBinaryData = Base64.decode(privateKeyS, Base64.DEFAULT);//私钥
            // 得到私钥对象
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateBinaryData);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey keyPrivate = keyFactory.generatePrivate(keySpec);
            cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            // Output encrypted with the private key is reversed only by decryptByPublicKey with
            // the matching public key.
            cipher.init(Cipher.ENCRYPT_MODE, keyPrivate);
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 私钥解密
     *
     * @param privateKeyS 私钥
     */
    public static String decryptByPrivateKey(String privateKeyS, String encryptStr) {
        try {
            // 解密数据
            byte[] resultBytes = Base64.decode(encryptStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

            byte[] privateBinaryData = Base64.decode(privateKeyS, Base64.DEFAULT);//私钥
            // 得到私钥对象
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateBinaryData);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey keyPrivate = keyFactory.generatePrivate(keySpec);

            // 解密数据
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPrivate);

            // new String without a charset uses the platform default, which is UTF-8 on Android
            // and so matches the UTF-8 bytes that were encrypted.
            return new String(cipher.doFinal(resultBytes));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 公钥解密
     *
     * @param publicKeyS 公钥
     */
    public static String decryptByPublicKey(String publicKeyS, String encryptStr) {
        try {
            // 解密数据
            byte[] resultBytes = Base64.decode(encryptStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

            byte[] privateBinaryData = Base64.decode(publicKeyS, Base64.DEFAULT);//公钥
            // 得到公钥对象
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(privateBinaryData);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey keyPublic = keyFactory.generatePublic(keySpec);


            // 解密数据
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPublic);

            // Same decoding rule as decryptByPrivateKey: the platform default charset turns the
            // recovered bytes back into text.
            return new String(cipher.doFinal(resultBytes));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

}
