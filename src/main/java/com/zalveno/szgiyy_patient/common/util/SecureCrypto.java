/*
 * Singleton CryptoUtil subclass. encrypt and decrypt use the key field, while the WithKey variants
 * take any key. Both paths pass the key through buildKey and wrap encryptBytes and decryptBytes
 * with encode and decode.
 */
package com.zalveno.szgiyy_patient.common.util;

import com.zalveno.fast.gofast.util.CryptoUtil;

public class SecureCrypto extends CryptoUtil {
    private static SecureCrypto instance;
    String key = "YOUR_ENCRYPTION_KEY";

    private SecureCrypto() {
    }

    public static SecureCrypto getInstance() {
        // The unsynchronized check skips the lock once an instance exists; createInstance checks
        // again under the lock so only one instance is made.
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) instance = new SecureCrypto();
    }

    public String encryptWithKey(String data, String secureKey) {
        // getBytes and new String use the platform default charset, so both ends must share it to
        // round-trip text.
        return new String(encode(encryptBytes(buildKey(secureKey).getBytes(), data.getBytes())));
    }

    @Override
    public String encrypt(String data) {
       return encryptWithKey(data, key);
    }

    public String decryptWithKey(String data, String secureKey) {
        return new String(decryptBytes(buildKey(secureKey).getBytes(), decode(data.getBytes())));
    }

    @Override
    public String decrypt(String data) {
       return decryptWithKey(data, key);
    }

}
