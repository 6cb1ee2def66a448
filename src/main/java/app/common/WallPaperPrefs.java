/*
 * Reads and writes app settings and user details in a private SharedPreferences file named
 * "wallPaper", shared through one lazily created instance. Each getter reads one key and returns a
 * fixed default when the key is absent. Each setter writes one key, either with apply, which
 * returns at once and writes in the background, or with commit, which writes before returning. The
 * locale is the exception: it is held only in memory and never stored.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Set;

public class WallPaperPrefs {
    /**
     * Every getter and setter reads or writes through this one file.
     */
    public final SharedPreferences prefs;
    /**
     * Starts as the device default and lives only for the process; it is separate from the stored
     * code returned by getLocaleCode.
     */
    public Locale locale = Locale.getDefault();
    public WallPaperPrefs(Context context) {
        prefs = context.getSharedPreferences("wallPaper", Context.MODE_PRIVATE);
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    public static volatile WallPaperPrefs instance;

    /**
     * Only the context from the first call is used; later arguments are ignored.
     */
    public static WallPaperPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (WallPaperPrefs.class) {
                if (instance == null) {
                    instance = new WallPaperPrefs(context);
                }
            }
        }
        return instance;
    }


    public boolean isMember() {
        return prefs.getBoolean("isMemberShip", false);
    }

    public int getRoleAge() {
        return prefs.getInt("role_age", 2);
    }

    public String getExpireTime() {
        // When no expiry is stored, a fixed past timestamp in yyyy-MM-dd HH:mm:ss form is
        // returned.
        return prefs.getString("expireTime", "1990-01-01 15:51:55");
    }

    public String getFileOneUrl() {
        return prefs.getString("file_one_url", "");
    }

    public String getFileThirdUrl() {
        return prefs.getString("file_third_url", "");
    }

    public String getFileTwoUrl() {
        return prefs.getString("file_two_url", "");
    }

    public boolean isCoolStart() {
        return prefs.getBoolean("is_cool_start", false);
    }

    public boolean isFirstInstall() {
        // Defaults to true, so a fresh install reads as first until setFirstInstall(false) is
        // written.
        return prefs.getBoolean("is_first_install", true);
    }

    public Integer getMemberType() {
        // Returned as a boxed Integer; -1 when no type has been stored.
        return prefs.getInt("memberType", -1);
    }

    public Set<String> getNewAppIds() {
        // Returns null, not an empty set, when nothing has been stored, so callers must check
        // before use.
        return prefs.getStringSet("new_app_id", null);
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public String getSecret() {
        return prefs.getString("secret", "");
    }

    public String getRecentUsed() {
        return prefs.getString("recentUsed", "");
    }

    public int getLocaleCode() {
        // Defaults to 0; no setter in this class writes this key.
        return prefs.getInt("locale", 0);
    }

    public int getSex() {
        return prefs.getInt("sex", 2);
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public Locale getLocale() {
        return locale;
    }

    public float getTransformFactor1() {
        // All three transform factors default to 0 and have no setter in this class.
        return prefs.getFloat("transform_factor_1", 0);
    }

    public String getVideoPath() {
        return prefs.getString("video_path", "");
    }

    public float getTransformFactor2() {
        return prefs.getFloat("transform_factor_2", 0);
    }

    public float getTransformFactor3() {
        return prefs.getFloat("transform_factor_3", 0);
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    public void setExpireTime(String expireTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("expireTime", expireTime);
        // apply updates the in-memory values at once and writes to disk in the background, with no
        // result returned.
        editor.apply();
    }

    public void setRoleAge(int age) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("role_age", age);
        // commit writes to disk before returning; its boolean success result is discarded.
        editor.commit();
    }

    public void setFirstRoleSet(boolean isFirst) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_first_role_set", isFirst);
        editor.commit();
    }

    public void setMemberType(Integer type) {
        SharedPreferences.Editor editor = prefs.edit();
        // The Integer is unboxed by putInt, so a null argument throws NullPointerException.
        editor.putInt("memberType", type);
        editor.apply();
    }

    public void setMemberShip(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isMemberShip", status);
        editor.apply();
    }

    public void setNewAppIds(Set<String> newAppIds) {
        SharedPreferences.Editor editor = prefs.edit();
        // Passing null removes the key, after which getNewAppIds returns null again.
        editor.putStringSet("new_app_id", newAppIds);
        editor.commit();
    }

    public void setRecentUsed(String ids) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("recentUsed", ids);
        editor.apply();
    }

    public void setUserName(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_name", name);
        editor.apply();
    }

    public void setSex(int sex) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("sex", sex);
        editor.commit();
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token", token);
        editor.apply();
    }

    public void setUserId(String id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_id", id);
        editor.commit();
    }

    public void setLocale(Locale locale) {
        // Changes only the in-memory field; nothing is written to the preferences file.
        this.locale = locale;
    }

    public void setCoolStart(boolean coolStart) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_cool_start", coolStart);
        editor.apply();
    }

    public void setFirstInstall(boolean first) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_first_install", first);
        editor.commit();
    }

    public void setPassword(String pwd) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("password", pwd);
        editor.apply();
    }

}
