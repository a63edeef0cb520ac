package cl.linq.registro.data.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import cl.linq.registro.miscs.EncryptionUtils;

/**
 * Keeps the session token encrypted with EncryptionUtils, in a store of its own apart from
 * SharedHelper's.
 */
public class DataStoreHelper {
    private static final String STORE_NAME = "registro_datastore";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences store;

    public DataStoreHelper(Context context) {
        store = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when no token is stored or it cannot be decrypted.
     */
    public String getMToken() {
        return EncryptionUtils.INSTANCE.decrypt(store.getString(KEY_TOKEN, null),
                EncryptionUtils.INSTANCE.getOrCreateSecretKey());
    }

    /**
     * A null token removes the stored one.
     */
    public void setMToken(String token) {
        if (token == null) {
            store.edit().remove(KEY_TOKEN).apply();
            return;
        }
        store.edit().putString(KEY_TOKEN,
                EncryptionUtils.INSTANCE.encrypt(token, EncryptionUtils.INSTANCE.getOrCreateSecretKey())).apply();
    }

    public void clearEncryptedData() {
        store.edit().clear().apply();
    }
}
