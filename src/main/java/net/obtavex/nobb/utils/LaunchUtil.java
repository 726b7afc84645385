/*
 * Starts the app's screens from whatever Context was last given to getInstance: each launch method
 * builds an explicit Intent for one Activity class, adds its extras and starts it. Calls are meant
 * to be chained as getInstance(ctx).launchX(), because the Context lives in a static field that
 * the next getInstance call overwrites. Plain launches go through startActivity, which also clears
 * instance, while the ForResult variants call startActivityForResult on the Context cast to
 * Activity.
 */
package net.obtavex.nobb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.ui.GuideActivity;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.WebActivity;
import net.obtavex.nobb.ui.account.CompleteRegisteActivity;
import net.obtavex.nobb.ui.account.LoginAccountActivity;
import net.obtavex.nobb.ui.account.LoginActivity;
import net.obtavex.nobb.ui.account.RegisterActivity;
import net.obtavex.nobb.ui.hall.FightActivityNew;
import net.obtavex.nobb.ui.hall.WatchActivity;
import net.obtavex.nobb.ui.personal.AboutusActivity;
import net.obtavex.nobb.ui.personal.ChooseHeadIconActivity;
import net.obtavex.nobb.ui.personal.EditAgeActivity;
import net.obtavex.nobb.ui.personal.EditNickNameActivity;
import net.obtavex.nobb.ui.personal.EditPswActivity;
import net.obtavex.nobb.ui.personal.EditUserInfoActivity;
import net.obtavex.nobb.ui.personal.FeedbackActivity;
import net.obtavex.nobb.ui.personal.MyPropActivity;
import net.obtavex.nobb.ui.personal.SettingActivity;

/**
 * 专门写一个启动帮助类
 */
public class LaunchUtil {

    /**
     * Shared by every LaunchUtil object; it is set on each getInstance call and read by
     * generateIntent and by both start paths.
     */
    private static Context context;

    private static LaunchUtil instance;
    public static LaunchUtil getInstance(Context _context) {
        context = _context ;
        // instance is never assigned a non-null value in this class, so each call returns a new
        // LaunchUtil; only the static context carries over between calls.
        return  (instance == null) ? new LaunchUtil() : instance;
    }

    /** 启动选择头像页 ,需要指定 which */
    public void launchChooseHeadActivityForResult(int which) {
        Intent i = generateIntent(ChooseHeadIconActivity.class);
        i.putExtra("which",which);
        ((Activity) context).startActivityForResult(i,0);

        }
		

    public void launchEditNameActivityForResult(String nickname) {
        Intent i = generateIntent(EditNickNameActivity.class);
        i.putExtra("nickname",nickname);
        ((Activity) context).startActivityForResult(i, 2);
        }
    public void launchFightActivity(int role, BattleData data) {
        Intent i;
        // Role 0 means spectating and opens WatchActivity; 1 or 2 open FightActivityNew, and the
        // role is passed on as an extra either way.
        if(role == 0){
            i = generateIntent(WatchActivity.class);
        }else{
            i = generateIntent(FightActivityNew.class);
        }
        i.putExtra("data",data);
        i.putExtra("role",role);
        startActivity(i);
    }

    public void launchEditAgeActivityForResult(String age) {
        Intent i = generateIntent(EditAgeActivity.class);
        i.putExtra("age",age);
        ((Activity) context).startActivityForResult(i, 3);
    }

    public void launchWebActivityForResult(String URL) {
        Intent i = generateIntent(WebActivity.class);
        i.putExtra("URL",URL);
        // Uses startActivity, not startActivityForResult, so no result comes back to the caller.
        startActivity(i);
    }

    public void launchEditInfoActivity() {
        startActivity(generateIntent(EditUserInfoActivity.class));
    }

    public void launchSettingActivity() {
        startActivity(generateIntent(SettingActivity.class));
    }

    public void launchEditPasswdActivity() {
        startActivity(generateIntent(EditPswActivity.class));
    }

    public void launchAboutUsActivity() {
        startActivity(generateIntent(AboutusActivity.class));
    }

    public void launchPropActivity() {
        startActivity(generateIntent(MyPropActivity.class));
    }

    public void launchFeedbackActivity() {
        startActivity(generateIntent(FeedbackActivity.class));
    }
    /** 启动登录页 */
    public void launchLoginActivity() {
        startActivity(generateIntent(LoginActivity.class));
    }

    /** 启动主页 */
    public void launchMainActivity() {
        startActivity(generateIntent(MainActivity.class));
    }

    /** 导航页 */
    public void launchGuideActivity() {
        startActivity(generateIntent(GuideActivity.class));
    }

    public void launchCompleteRegisterActivitu(final String account,final String passwd){
        Intent i = generateIntent(CompleteRegisteActivity.class);
        i.putExtra("account",account);
        // Account and password are handed to the next screen as the account and psw extras.
        i.putExtra("psw",passwd);
        startActivity(i);
    }

    /** 跳转账号登陆页 */
    public void launchAccountLoginActivity(boolean isNeedAutoLogin) {
        Intent i = generateIntent(LoginAccountActivity.class);
        i.putExtra("isNeedAutoLogin", isNeedAutoLogin);
        startActivity(i);
    }

    /** 跳转注册页面  */
    public void launchRegisterActivity() {
        startActivity(generateIntent(RegisterActivity.class));
    }

    private Intent generateIntent(Class<? extends Activity> activity) {
        // Explicit Intent bound to the current static context.
        return new Intent(context , activity);
    }

    private void startActivity(Intent i) {
        // Launches through the static context, then clears instance; the ForResult methods bypass
        // this and leave instance untouched.
        context.startActivity(i);
        instance = null;
        }



}
