/*
 * Generates a 2048-bit RSA key pair, keeps both halves in this object as Base64 text, and encrypts
 * or decrypts strings with RSA/ECB/PKCS1Padding. Keys move around as Base64 strings: the public
 * key in X.509 form and the private key in PKCS#8 form. They are rebuilt through KeyFactory before
 * every cipher operation. The S3Credentials overload of decrypt reads the private key stored by
 * the most recent generateKeyPair call, so that call has to come first. Each new call replaces the
 * stored pair.
 */
package com.garratia.edugram.util

import android.util.Base64
import com.garratia.edugram.dataLayer.models.responses.S3Credentials
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object CryptoUtil {

    private const val CRYPTO_METHOD = "RSA"
    private const val CRYPTO_BITS = 2048
    private val transform = "RSA/ECB/PKCS1Padding"
    /**
     * Set only by generateKeyPair; the S3Credentials overload of decrypt depends on mPrivateKey
     * matching the public key that was used to encrypt.
     */
    var mPublicKey: String = ""
        private set
    var mPrivateKey: String = ""
        private set
    const val PUBLIC = "PUBLIC"
    const val PRIVATE = "PRIVATE"

    fun generateKeyPair(): Map<String, String> {
        val keyGen = KeyPairGenerator.getInstance(CRYPTO_METHOD)
        keyGen.initialize(CRYPTO_BITS)
        val pair = keyGen.genKeyPair()
        val publicKey = pair.public
        val privateKey = pair.private
        val map = hashMapOf<String, String>()
        // Flag 0 is Base64.DEFAULT, which inserts line breaks; stringToPublicKey and
        // stringToPrivateKey decode with DEFAULT, which accepts them.
        mPublicKey = Base64.encodeToString(publicKey.encoded, 0)
        mPrivateKey = Base64.encodeToString(privateKey.encoded, 0)
        map[PRIVATE] = mPrivateKey
        map[PUBLIC] = mPublicKey
        return map
    }

    @Throws(Exception::class)
    fun encrypt(plain: String, pubk: String): String {
        val cipher = Cipher.getInstance(transform)
        cipher.init(Cipher.ENCRYPT_MODE, stringToPublicKey(pubk))
        // With PKCS#1 v1.5 padding and a 2048-bit key, one doFinal takes at most 245 bytes (256
        // minus 11), so longer UTF-8 text throws instead of being split.
        val result = cipher.doFinal(plain.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(result, 0)
    }

    @Throws(Exception::class)
    fun decrypt(result: String?, privk: String): String {
        val cipher = Cipher.getInstance(transform)
        cipher.init(Cipher.DECRYPT_MODE, stringToPrivateKey(privk))
        val plain = cipher.doFinal(Base64.decode(result, 0))
        return String(plain)
    }

    /**
     * Returns null for null input. Otherwise copy keeps every other field and replaces these four
     * with their decrypted values, each using the stored private key.
     */
    @Throws(Exception::class)
    fun decrypt(s3: S3Credentials?): S3Credentials? = s3?.copy(
        accessKey = decrypt(s3.accessKey, mPrivateKey),
        buckeName = decrypt(s3.buckeName, mPrivateKey),
        region = decrypt(s3.region, mPrivateKey),
        secretKey = decrypt(s3.secretKey, mPrivateKey)
    )


    /**
     * Expects Base64 text of an X.509 SubjectPublicKeyInfo, the form generateKeyPair stores.
     */
    @Throws(java.lang.Exception::class)
    private fun stringToPublicKey(publicKeyString: String): PublicKey {
        val publicBytes = Base64.decode(publicKeyString, Base64.DEFAULT)
        val spec = X509EncodedKeySpec(publicBytes)
        val keyFactory = KeyFactory.getInstance(CRYPTO_METHOD)
        return keyFactory.generatePublic(spec)
    }

    /**
     * Expects Base64 text of a PKCS#8 private key, the form generateKeyPair stores.
     */
    @Throws(java.lang.Exception::class)
    private fun stringToPrivateKey(privateKeyString: String): PrivateKey {
        val privateBytes = Base64.decode(privateKeyString, Base64.DEFAULT)
        val spec = PKCS8EncodedKeySpec(privateBytes)
        val keyFactory = KeyFactory.getInstance(CRYPTO_METHOD)
        return keyFactory.generatePrivate(spec)
    }

}
