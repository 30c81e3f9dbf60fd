/*
 * Decrypts Base64 text with a password-based cipher. The constructor derives a key from the
 * passphrase, the eight-byte salt field and 200 iterations, then prepares an encrypting and a
 * decrypting cipher with the same parameters. decrypt Base64-decodes its input, runs it through
 * the decrypting cipher and reads the result as UTF-8.
 */
package bane.dildar.desijugaad.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class StringCipher {

    byte[] salt = new byte[8];
    int iterationCount = 200;
    Cipher encryptCipher;
    Cipher decryptCipher;

    /**
     * Any failure here is only printed, so the cipher fields stay null. A later decrypt then
     * throws inside its own catch and returns null.
     */
    public StringCipher(String passphrase) {

        try {
            PBEKeySpec pbeKeySpec = new PBEKeySpec(passphrase.toCharArray(), salt, iterationCount);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBCQohuQJA076Ddo992UnhNDE-GGL-SY");
            SecretKey keyTmp = factory.generateSecret(pbeKeySpec);
            SecretKey key = keyTmp;
            encryptCipher = Cipher.getInstance(key.getAlgorithm());
            decryptCipher = Cipher.getInstance(key.getAlgorithm());
            PBEParameterSpec pbeCipherSpec = new PBEParameterSpec(salt, iterationCount);
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, pbeCipherSpec);
            decryptCipher.init(Cipher.DECRYPT_MODE, key, pbeCipherSpec);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Returns null whenever Base64 decoding, decryption or UTF-8 conversion throws.
     */
    public String decrypt(String encryptedowrr) {
        try {
            byte[] dec = Base64.decode(encryptedowrr, Base64.DEFAULT);
            byte[] utf8 = decryptCipher.doFinal(dec);
            return new String(utf8, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
