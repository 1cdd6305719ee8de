/*
 * Encrypts and decrypts strings and byte arrays with AES-GCM and returns Base64 text, using one
 * AES key that is kept in preferences wrapped by an RSA key pair held in the Android keystore. A
 * single lazily built instance loads or creates the RSA pair and the wrapped key in initKeyStore,
 * which retries once after a short sleep. Each AES encrypt or decrypt entry point re-runs that
 * setup under the instance lock while the private key is still missing, and gives an empty result
 * if it stays missing. The unwrapped AES key and the Base64 key and IV texts are cached in fields
 * after first use. The context must be passed through getInstance(Context) before the first
 * instance is built.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

public class KeystoreCrypto {
    public static final String TAG = LogTagBuilder.getTag("PhotoKit_DataCollect_", "KeyStoreUtil");

    /**
     * Holder idiom: INSTANCE, and with it the constructor's keystore setup, is created only when
     * this class is first touched, and JVM class initialization makes that happen once.
     */
    public static final class InstanceHolder {
        public static final KeystoreCrypto INSTANCE = new KeystoreCrypto();

        public static KeystoreCrypto getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Both keys are volatile so the unlocked null checks in the encrypt and decrypt methods see
     * values set by initKeyStore on another thread; a non-null privateKey is the sign that setup
     * succeeded.
     */
    public volatile PublicKey publicKey;
    public volatile Key privateKey;

    /**
     * Static and reassigned on every getInstance(Context) call, but only read when prefs is first
     * created.
     */
    public static Context appContext;
    /**
     * Cached Base64 texts of the wrapped AES key and the stored IV; hasMissingKeyPrefs refreshes
     * both from preferences each time it runs.
     */
    public volatile String aesKeyBase64;
    public volatile String ivBase64;
    /**
     * Unwrapped AES key, filled once by getAesKey and then returned as is.
     */
    public SecretKeySpec aesKey;
    public static PreferenceStore prefs;

    /**
     * Runs setup with the 200 ms budget; a failure here only logs and leaves the keys null, so the
     * first encrypt or decrypt call tries setup again.
     */
    public KeystoreCrypto() {
        initKeyStore(SYNC_WAIT_MS);
    }

    /**
     * appContext is assigned before the holder is touched so that the constructor, which runs on
     * first access, has a context for the preference store.
     */
    public static KeystoreCrypto getInstance(Context ctx) {
        appContext = ctx;
        return InstanceHolder.getInstance();
    }

    /**
     * The short entry points use the default 200 ms wait budget.
     */
    public String encrypt(String data){
        return encryptWithTimeout(data,SYNC_WAIT_MS);
    }

    public String decrypt(String data){
        return decryptWithTimeout(data,SYNC_WAIT_MS);
    }

    public String encryptBytes(byte[] bytes){
        return encryptBytesWithTimeout(bytes,SYNC_WAIT_MS);
    }

    /**
     * Unlike the other wrappers this does not screen empty input; a GeneralSecurityException gives
     * an empty array.
     */
    public byte[] decryptToBytes(String data){
        try {
            return aesDecryptBytes(data,SYNC_WAIT_MS);
        } catch (GeneralSecurityException e) {
            logging.Logger2.error(TAG, "decryptAes2Bytes" + e.getMessage());
        }
        return new byte[0];
    }

    

    /**
     * Spends one retry and, if any remain, sleeps half of remainingTime when it exceeds 200 ms,
     * else 100 ms; an interrupt only logs. With retry 2 and remainingTime 200 the count drops to
     * 1, it sleeps 100 ms and returns 1; on the next failure it drops to 0 and returns at once,
     * ending the caller's loop.
     */
    public final int retryDelay(long remainingTime, int currentRetry) {
        currentRetry--;
        if (currentRetry > 0) {
            long sleepTime = remainingTime > 200 ? remainingTime >> 1 : 100;
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                logging.Logger2.error(TAG, "KeyStore init wait:" + e.getMessage());
            }
        }
        return currentRetry;
    }

    /**
     * Null or empty input and any cryptographic failure both give "", so callers cannot tell them
     * apart from the result.
     */
    public final String encryptWithTimeout(String value, long maxLockTime) {
        if (TextUtils.isEmpty(value)) {
            logging.Logger2.info(TAG, "input in encrypt is empty");
            return "";
        }
        try {
            return aesEncryptString(value, maxLockTime);
        } catch (GeneralSecurityException e) {
            logging.Logger2.error(TAG, "encrypt String " + e.getMessage());
            return "";
        }
    }

    public final String aesEncryptString( String value, long maxLockTime)
            throws GeneralSecurityException {
        // Unlocked check, then setup and a second check under the instance lock so only one thread
        // runs initKeyStore at a time; if the private key is still missing the result is "" rather
        // than an exception.
        if (privateKey == null) {
            synchronized (this) {
                initKeyStore(maxLockTime);
                if (privateKey == null) {
                    return "";
                }
            }
        }

        byte[] encryptBytes = value.getBytes(StandardCharsets.UTF_8);
        // Output is Base64 of the IV followed by ciphertext and 16-byte tag: 5 UTF-8 bytes give 12
        // + 5 + 16 = 33 bytes, which encode to 44 Base64 characters.
        return Base64.encodeToString(gcmEncrypt(encryptBytes), Base64.DEFAULT);
    }

    // Each message gets its own random IV, stored in front of the ciphertext.
    private byte[] gcmEncrypt(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV per call keeps repeated messages from sharing an IV under the single
        // long-lived key, which GCM relies on.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AES_ALGO);
        // 128 is the GCM tag length in bits, so each output carries a 16-byte tag.
        cipher.init(Cipher.ENCRYPT_MODE, getAesKey(), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    // Data written before per-message IVs is still read with the stored IV.
    private byte[] gcmDecrypt(byte[] data) throws GeneralSecurityException {
        // 28 bytes (12 IV plus 16 tag) is the shortest input the per-message layout can have;
        // shorter data can only be the older layout and goes straight to the stored IV.
        if (data.length >= IV_LENGTH + 16) {
            try {
                Cipher cipher = Cipher.getInstance(AES_ALGO);
                cipher.init(Cipher.DECRYPT_MODE, getAesKey(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
                return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            } catch (AEADBadTagException e) {
                logging.Logger2.info(TAG, "decrypt with stored iv");
            }
        }
        Cipher storedIvCipher = Cipher.getInstance(AES_ALGO);
        GCMParameterSpec storedIvSpec = new GCMParameterSpec(128, getIvBytes());
        storedIvCipher.init(Cipher.DECRYPT_MODE, getAesKey(), storedIvSpec);
        // Here the entire input is ciphertext plus tag; a wrong tag again throws
        // AEADBadTagException to the caller.
        return storedIvCipher.doFinal(data);
    }

    public String decryptWithTimeout(String encryptedB64, long maxLockTime) {
        if (TextUtils.isEmpty(encryptedB64)) {
            logging.Logger2.info(TAG, "empty input in decrypt");
            return "";
        }
        try {
            return aesDecryptString(encryptedB64, maxLockTime);
        } catch (GeneralSecurityException e) {
            logging.Logger2.error(TAG, "decrypt string " + e.getMessage());
            return "";
        }
    }

    public String encryptBytesWithTimeout(byte[] cleartext, long maxLockTime) {
        if (cleartext == null || cleartext.length == 0){
            logging.Logger2.info(TAG, "input in encrypt is empty");
            return "";
        }
        try {
            return aesEncryptBytes(cleartext, maxLockTime);
        } catch (GeneralSecurityException e) {
            logging.Logger2.error(TAG, "encrypt bytes " + e.getMessage());
            return "";
        }
    }

    public final String aesEncryptBytes(byte[] value, long maxLockTime)
            throws GeneralSecurityException {
        if (privateKey == null) {
            synchronized (this) {
                initKeyStore(maxLockTime);
                if (privateKey == null) {
                    return "";
                }
                }
            }

        return Base64.encodeToString(gcmEncrypt(value), Base64.DEFAULT);
    }

    public final String aesDecryptString(String encryptedB64Bytes, long maxLockTime) throws GeneralSecurityException {
        if (privateKey == null) {
            synchronized (this) {
                initKeyStore(maxLockTime);
                if (privateKey == null) {
                    return "";
                }
            }
        }

        byte[] encryptBytes = Base64.decode(encryptedB64Bytes.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // Bytes become text with the platform default charset, which is UTF-8 on Android, matching
        // the UTF-8 encoding in aesEncryptString.
        return new String(gcmDecrypt(encryptBytes));
    }

    public final byte[] aesDecryptBytes(String encryptedB64Bytes, long maxLockTime) throws GeneralSecurityException {
        if (privateKey == null) {
            synchronized (this) {
                initKeyStore(maxLockTime);
                if (privateKey == null) {
                    // A missing key gives an empty array, the same result decryptToBytes returns
                    // on failure.
                    return "".getBytes(StandardCharsets.UTF_8);
                }
                }
            }

        byte[] encryptBytes = Base64.decode(encryptedB64Bytes.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        return gcmDecrypt(encryptBytes);
    }


    public final void initKeyStore(long remainingTime) {
        // Both keys already loaded means an earlier call finished, so nothing is read again.
        if (publicKey != null && privateKey != null) {
            return;
        }
        // prefs is created once, under the "aeskey" name, before the preference reads and writes
        // below.
        if (prefs == null) {
            prefs = PreferenceStore.getInstance(appContext,"aeskey");
        }

        // Up to two attempts; the RSA key pair and stored AES key are recreated when missing.
        int retry = 2;
        while (retry > 0) {
            try {
                KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
                keyStore.load(null);
                // A missing keystore entry or a missing stored IV or wrapped key triggers full
                // regeneration, since the wrapped AES key only opens with the RSA pair that
                // wrapped it; when the alias is missing, the short circuit skips
                // hasMissingKeyPrefs here.
                if (!keyStore.containsAlias(KEYSTORE_ALIAS) || hasMissingKeyPrefs()) {
                    // Clearing the IV first means that if regeneration fails partway,
                    // hasMissingKeyPrefs stays true and the next attempt regenerates again.
                    PreferenceStore.putString(PREF_IV, "");
                    regenerateRsaKeys();
                    // publicKey must be set before saveNewKeys, which wraps the new AES key with
                    // it.
                    publicKey = keyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();
                    saveNewKeys();
                    logging.Logger2.info(TAG, "SpHelper init key success");
                } else {
                    publicKey = keyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();
                }
                privateKey = keyStore.getKey(KEYSTORE_ALIAS, null);
                break;
            } catch (IOException | CertificateException | NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException e) {
                // Keystore access failures and key generation failures both spend a retry; with
                // retry starting at 2 the loop makes at most two attempts.
                retry = retryDelay(remainingTime, retry);
                logging.Logger2.error(TAG, "init keystore " + e.getMessage());
            } catch (GeneralSecurityException e) {
                logging.Logger2.error(TAG, "init keystore " + e.getMessage());
                retry = retryDelay(remainingTime, retry);
            }
        }

        // Besides logging, this re-reads the IV and wrapped key texts into the cached fields, so
        // after regeneration they hold the newly saved values rather than those read before.
        if (hasMissingKeyPrefs()) {
            logging.Logger2.error(TAG, "init fail, get key empty.");
        }
        if (publicKey == null) {
            logging.Logger2.error(TAG, "get publicKey from keystore fail.");
        }
        // Without the private key the AES key cannot be unwrapped, so it returns before trying.
        if (privateKey == null) {
            logging.Logger2.error(TAG, "get decryptKey from keystore fail.");
            return;
        }

        try {
            // Unwraps and caches the AES key now so later calls find it ready; a failure only
            // logs.
            getAesKey();
        } catch (GeneralSecurityException e) {
            logging.Logger2.error(TAG, "getAesKey error" );

        }
    }



    /**
     * Side effect: overwrites the cached ivBase64 and aesKeyBase64 with what preferences hold now.
     */
    public final boolean hasMissingKeyPrefs() {
        ivBase64 = PreferenceStore.getString(PREF_IV, "");
        aesKeyBase64 = PreferenceStore.getString(PREF_AES, "");
        return TextUtils.isEmpty(ivBase64) || TextUtils.isEmpty(aesKeyBase64);
    }

    public final void generateRsaKeyPair() throws GeneralSecurityException {
        // The pair is made inside the Android keystore under the fixed alias, for encryption and
        // decryption with OAEP padding and SHA-256 or SHA-512 digests, and is later read back
        // through KeyStore.getKey.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpg.initialize(
                new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .build()
        );
        kpg.generateKeyPair();
    }

    public final void regenerateRsaKeys() throws GeneralSecurityException {
        generateRsaKeyPair();
    }

    /**
     * Unwraps a Base64 wrapped AES key with the keystore private key; it needs the same
     * createOaepSpec parameters that rsaEncryptToBase64 used.
     */
    public final byte[] rsaDecrypt(String encryptedAesKeyB64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey, createOaepSpec());
        return cipher.doFinal(Base64.decode(encryptedAesKeyB64, Base64.DEFAULT));
    }

    public final String rsaEncryptToBase64(byte[] rawAesKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, createOaepSpec());
        return Base64.encodeToString(cipher.doFinal(rawAesKey), Base64.DEFAULT);
    }

    public final void saveNewKeys() throws GeneralSecurityException {
        // 16 random bytes give an AES-128 key; only its RSA-wrapped Base64 form is written to
        // preferences.
        byte[] rawKey = new byte[AES_KEY_LENGTH];
        SecureRandom rnd = new SecureRandom();
        rnd.nextBytes(rawKey);

        // The stored IV is only used by gcmDecrypt's fallback for data without a leading IV.
        byte[] iv = rnd.generateSeed(IV_LENGTH);
        PreferenceStore.putString(PREF_IV, Base64.encodeToString(iv, Base64.DEFAULT));
        PreferenceStore.putString(PREF_AES, rsaEncryptToBase64(rawKey));
    }

    /**
     * Caches the Base64 IV text on first read; an empty preference is logged and decodes to an
     * empty array.
     */
    public final byte[] getIvBytes() {
        if (TextUtils.isEmpty(ivBase64)) {
            String iv = PreferenceStore.getString(PREF_IV, "");
            if (TextUtils.isEmpty(iv)) {
                logging.Logger2.error(TAG, "get PREF_KEYSTORE_IV fail.");
            }
            ivBase64 = iv;
            return Base64.decode(iv, Base64.DEFAULT);
        }
        return Base64.decode(ivBase64, Base64.DEFAULT);
    }

    // The AES key is kept in preferences, wrapped with the keystore RSA key.
    public final SecretKeySpec getAesKey() throws GeneralSecurityException {
        // Once built, the key is returned from this field on every later call without reading
        // preferences.
        if (aesKey != null) {
            return aesKey;
        }

        byte[] rawKey;
        // Prefers the cached text set by hasMissingKeyPrefs; otherwise reads preferences and
        // caches that text only after the unwrap succeeds.
        if (TextUtils.isEmpty(aesKeyBase64)) {
            String aes = PreferenceStore.getString(PREF_AES, "");
            if (TextUtils.isEmpty(aes)) {
                logging.Logger2.error(TAG, "get PREF_KEYSTORE_AES fail.");
            }
            rawKey = rsaDecrypt(aes);
            aesKeyBase64 = aes;
        } else {
            rawKey = rsaDecrypt(aesKeyBase64);
        }

        aesKey = new SecretKeySpec(rawKey, AES_ALGO);
        return aesKey;
    }

    /**
     * Main digest SHA-256, MGF1 with SHA-1 and the default empty label; wrap and unwrap both build
     * it here, so their parameters agree.
     */
    public final OAEPParameterSpec createOaepSpec() {
        return new OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                new MGF1ParameterSpec("SHA-1"),
                PSource.PSpecified.DEFAULT);
    }


    private static final String PREF_IV = "PREF_KEYSTORE_IV";
    private static final String PREF_AES = "PREF_KEYSTORE_AES";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String KEYSTORE_ALIAS = "KEYSTORE_COM_HIHONOR_LENS";
    private static final String AES_ALGO = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int AES_KEY_LENGTH = 16;

    /**
     * 200 is not above retryDelay's 200 threshold, so the default budget sleeps 100 ms between the
     * two attempts.
     */
    private static final long SYNC_WAIT_MS = 200;
}
