/*
 * On start, prepares the Volley singleton, the SD card folder and the expression pictures, then
 * serves the login and user records. A setter writes a record to memory and to preferences
 * together. A getter reads it back from preferences only while memory is empty, so a fresh process
 * recovers it.
 */
package net.obtavex.nobb.base;

import android.os.Environment;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.quanenex.postil.core.PostilCoreApplication;
import cn.quanenex.postil.core.utils.FileUtil;

import net.obtavex.nobb.entity.LoginData;
import net.obtavex.nobb.entity.NewVersionBean;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.VolleyManager;

/**
 * The application: sets up what the screens expect to exist and keeps the logged-in user. Login
 * and user data are kept in memory and, as JSON, in the preferences ("loginInfo", "userInfo"), so
 * they come back after the process restarts.
 */
public class BaseApplication extends PostilCoreApplication {

    /**
     * Static, so every screen reads the same new-version flag and details without needing an
     * instance.
     */
    public static boolean hasNewVersion;
    public static NewVersionBean newVersion;

    private LoginData loginData;
    private UserData userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        VolleyManager.createInstance(this);
        FileUtil.createSDCardDir();
        copyExpressions();
    }

    /**
     * The chat sends expression pictures as files /sdcard/bcc/ex_N.png; they ship as assets/ex/.
     */
    private void copyExpressions() {
        File dir = new File(Environment.getExternalStorageDirectory(), "bcc");
        try {
            String[] names = getAssets().list("ex");
            dir.mkdirs();
            // Files already present are skipped, so only missing pictures are copied; an
            // IOException stops the remaining copies but not startup.
            for (String name : names) {
                File file = new File(dir, name);
                if (file.exists()) {
                    continue;
                }
                try (InputStream in = getAssets().open("ex/" + name); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    // Copies in 4 KB chunks until read returns no more bytes.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cacheLoginData(LoginData loginData) {
        this.loginData = loginData;
        SPUtils.put(this, "loginInfo", JSON.toJSONString(loginData));
    }

    public LoginData getLoginData() {
        // Only a null field triggers the preferences read, so while nothing is stored each call
        // reads again and gets null.
        if (loginData == null) {
            loginData = restore("loginInfo", LoginData.class);
        }
        return loginData;
    }

    public void setUserInfo(UserData userInfo) {
        this.userInfo = userInfo;
        SPUtils.put(this, "userInfo", JSON.toJSONString(userInfo));
    }

    public UserData getUserInfo() {
        if (userInfo == null) {
            userInfo = restore("userInfo", UserData.class);
        }
        return userInfo;
    }

    private <T> T restore(String key, Class<T> clazz) {
        String json = (String) SPUtils.get(this, key, "");
        // Only text starting with '{' is parsed; the empty default, or anything else stored, gives
        // null.
        return json.startsWith("{") ? JSON.parseObject(json, clazz) : null;
    }
}
