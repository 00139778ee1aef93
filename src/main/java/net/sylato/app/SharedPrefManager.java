/*
 * Process-wide singleton that reads and writes the three UserData values in one private
 * SharedPreferences file, each under its own key. getUserData builds a new UserData on every call,
 * with -1 and false as defaults when nothing has been saved. SaveUserData writes all three keys
 * together.
 */
package net.sylato.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    private static final String SHARED_PREF_NAME = "tempemailsdotnet";
    private static final String KEY_DATEINSTALL = "keyInstallDate";
    private static final String KEY_NOTNOW = "keyNotNow";
    private static final String KEY_DONE = "KeyDone";


    private static SharedPrefManager mInstance;
    private static Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context.getApplicationContext();
    }

    /**
     * The first caller's application context is kept for the life of the process; contexts passed
     * later are ignored.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    /**
     * apply() writes to disk in the background, but a getUserData call made right after already
     * sees the new values in memory.
     */
    public void SaveUserData(UserData user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_DATEINSTALL, user.getDateInstall());
        editor.putBoolean(KEY_NOTNOW, user.getNotNow());
        editor.putBoolean(KEY_DONE, user.getRatingDone());
        editor.apply();
    }


    public UserData getUserData() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return new UserData(
                sharedPreferences.getLong(KEY_DATEINSTALL, -1L),
                sharedPreferences.getBoolean(KEY_NOTNOW, false),
                sharedPreferences.getBoolean(KEY_DONE, false)

        );
    }
}
