package unnamed;

import android.content.Context;

/**
 * The code seals some of its values (the settings server's address). The key for them is not part
 * of this project, so nothing is decoded here: decrypt always throws, and callers keep the value
 * they had (the start sets AdManager.configUrl from the settings_url string resource).
 */
public class StringEncrypter {

    public static String decrypt(Context context, String sealed) throws Exception {
        throw new Exception("sealed value: its key is not part of this project");
    }
}
