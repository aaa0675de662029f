/*
 * Passes one Serializable parameter to a ParamActivity and saves or restores instance state in a
 * Bundle. The extra key is the target class's canonical name plus ".p". State keys add "." and the
 * caller's key to this class's own extra key. For example, class app.activity.Foo sends its
 * parameter under "app.activity.Foo.p" and saves key "word" as "app.activity.Foo.p.word".
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/*
 * Base activity to store Extras
 */
public abstract class ExtrasActivity extends BaseActivity {


    public <Q extends Serializable> void startActivityWithData(Class<? extends ParamActivity<Q>> clazz, Q data) {
        Intent intent = new Intent(this, clazz);
        // The key is built from the target class; ParamActivity reads it back using its own
        // runtime class, so the two match only when clazz is that exact class.
        intent.putExtra(extraKeyFor(clazz), data);
        startActivity(intent);
    }

    private String prefixKey(String key) {
        return extraKeyFor(this.getClass()) + "." + key;
    }


    public static String extraKeyFor(Class<? extends Activity> clazz) {
        // getCanonicalName returns null for anonymous and local classes, which would give the key
        // "null.p".
        return clazz.getCanonicalName() + ".p";    // params
    }

    protected void saveString(Bundle outState, String key, String value) {
        outState.putString(prefixKey(key), value);
    }

    protected void saveStringList(Bundle outState, String key, ArrayList<String> list) {
        outState.putStringArrayList(prefixKey(key), list);
    }

    protected void saveStringSet(Bundle outState, String key, Set<String> set) {
        // The set is copied into a list in iteration order and is read back as a list with
        // loadStringList.
        saveStringList(outState, key, new ArrayList<>(set));
    }

    public void startScreen(Class<? extends Activity> screen) {
        startActivity(new Intent(this, screen));
    }

    protected Boolean loadBoolean(Bundle state, String key) {
        // A missing key yields Bundle's default, false; loadInt and loadLong give 0 and the object
        // loaders give null.
        return state.getBoolean(prefixKey(key));
    }

    protected int loadInt(Bundle state, String key) {
        return state.getInt(prefixKey(key));
    }

    protected long loadLong(Bundle state, String key) {
        return state.getLong(prefixKey(key));
    }

    protected Serializable loadSerializable(Bundle state, String key) {
        return state.getSerializable(prefixKey(key));
    }

    protected String loadString(Bundle state, String key) { return state.getString(prefixKey(key)); }

    protected ArrayList<String> loadStringList(Bundle state, String key) {
        return state.getStringArrayList(prefixKey(key));
    }

    protected void saveBoolean(Bundle state, String key, boolean value) {
        state.putBoolean(prefixKey(key), value);
    }

    protected void saveInt(Bundle state, String key, int value) {
        state.putInt(prefixKey(key), value);
    }

    protected void saveLong(Bundle state, String key, long value) {
        state.putLong(prefixKey(key), value);
    }

    protected void saveSerializable(Bundle state, String key, Serializable value) {
        state.putSerializable(prefixKey(key), value);
    }
}
