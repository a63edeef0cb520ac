/*
 * Encrypts and decrypts strings with an AES key kept in the Android Keystore under one fixed
 * alias, using AES/CBC/PKCS7. getOrCreateSecretKey supplies the key that callers pass to encrypt
 * and decrypt. encrypt puts the cipher's IV in front of the ciphertext and Base64-encodes the
 * pair, and decrypt splits that same layout apart, so output from encrypt is its expected input.
 * Failures inside the cipher steps are reported through the return value rather than thrown, while
 * null arguments to encrypt throw.
 */
package cl.linq.registro.miscs

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import java.security.KeyStore

object EncryptionUtils {
    private const val KEY_ALIAS = "MyAppSecretKey"
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
    private const val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
    private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7
    private const val KEY_SIZE = 256

    /**
     * The first call creates the key and later calls return the same entry, so text encrypted
     * earlier stays readable as long as the alias remains in the keystore.
     */
    fun getOrCreateSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        // A KeyStore must be loaded before any lookup; the Android keystore takes null because it
        // needs no stream or password.
        keyStore.load(null)

        return if (keyStore.containsAlias(KEY_ALIAS)) {
            // If the alias holds an entry that is not a secret key, this cast throws.
            val secretKeyEntry = keyStore.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry
            secretKeyEntry.secretKey
        } else {
            val keyGenerator = KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, ANDROID_KEY_STORE)
            val parameterSpec = KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).setBlockModes(ENCRYPTION_BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setKeySize(KEY_SIZE)
                .build()
            keyGenerator.init(parameterSpec)
            keyGenerator.generateKey()
        }
    }

    private fun getCipher(): Cipher {
        // Produces AES/CBC/PKCS7Padding from the three constants; encrypt and decrypt both go
        // through here, so they always agree on the transformation.
        val transformation = "$ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING"
        return Cipher.getInstance(transformation)
    }

    fun encrypt(data: String?, secretKey: SecretKey?): String {
        if (data == null) {
            Log.e("debugEncrypt", "Data to encrypt is null")
            throw IllegalArgumentException("Data to encrypt cannot be null")
        }
        if (secretKey == null) {
            Log.e("debugEncrypt", "SecretKey is null")
            throw IllegalArgumentException("SecretKey cannot be null")
        }

        try {
            Log.d("debugEncrypt", "Starting encryption process")
            
            // Obtain a Cipher instance with the specified transformation (algorithm, block mode, and padding)
            val cipher = getCipher()
            Log.d("debugEncrypt", "Cipher instance created with transformation: $ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING")
            
            // Initialize the cipher in ENCRYPT_MODE with the provided secretKey
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            Log.d("debugEncrypt", "Cipher initialized in ENCRYPT_MODE with secretKey")

            // Get the initialization vector (IV) from the cipher
            val iv = cipher.iv
            Log.d("debugEncrypt", "Initialization vector (IV) generated: ${iv?.size} bytes")
            
            // Encrypt the data and store the result in encryptedBytes
            val encryptedBytes = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            Log.d("debugEncrypt", "Data encrypted successfully, encrypted data length: ${encryptedBytes.size} bytes")

            // Combine the IV and the encrypted bytes for later use in decryption
            val combined = iv + encryptedBytes
            Log.d("debugEncrypt", "IV and encrypted data combined, combined length: ${combined.size} bytes")

            // Encode the combined byte array to a Base64 string
            val base64String = Base64.encodeToString(combined, Base64.DEFAULT)
            Log.d("debugEncrypt", "Encrypted data encoded to Base64: $base64String")

            return base64String
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("debugEncrypt", "Encryption failed with exception: ${e.message}")
            return ""
        }
    }

    fun decrypt(encryptedData: String?, secretKey: SecretKey): String? {
        if (encryptedData.isNullOrEmpty()) {
            Log.e("debugDecrypt", "Encrypted data is null or empty")
            return null
        }

        return try {
            val combined = Base64.decode(encryptedData, Base64.DEFAULT)
            Log.e("debugDecrypt","Size data ${combined.size}")
            // 16 bytes is the AES block size and thus the IV length that encrypt writes; shorter
            // input cannot hold an IV.
            if (combined.size < 16) {
                Log.e("debugDecrypt", "Decoded data size is too small: ${combined.size}")
                return null
            }

            // The first 16 bytes hold the IV, the rest is the ciphertext
            val iv = combined.sliceArray(0 until 16)
            val encryptedBytes = combined.sliceArray(16 until combined.size)

            // Exactly 16 bytes means an IV with no ciphertext, which is rejected as well.
            if (encryptedBytes.isEmpty()) {
                Log.e("debugDecrypt", "Encrypted bytes are empty")
                return null
            }

            val cipher = getCipher()
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("debugDecrypt", "Decryption failed with exception: ${e.message}")
            null
        }
    }
}
