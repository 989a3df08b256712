// Part of the travel backend replacement (see BackendServer): the app's field encryption
// (Base64 of DES/ECB/PKCS5Padding, keyed by the first 8 bytes of a key string) and md5 (the same Md5Encrypt the app uses).
package backend;

import com.weltetia.jdsdk.utils.Md5Encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class Codec {
    private Codec() {
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secret);
        return cipher;
    }

    static String encrypt(String text, String key) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the text is not an encryption under this key. */
    static String decrypt(String text, String key) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) {
        return Md5Encrypt.md5(text);
    }
}
