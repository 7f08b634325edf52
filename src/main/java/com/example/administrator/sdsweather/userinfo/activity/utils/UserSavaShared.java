/*
 * Saves a logged-in user's profile into preferences. It sets MyApp.Userid, writes the id and role
 * into the "login_usernames" file with a synchronous commit, then stores each remaining field
 * through SharedPreferencesUtils. Null or empty inputs are replaced before saving: a "not filled"
 * or "not uploaded" placeholder for text fields, "123456" for the password and "1" for the region
 * id. The password screen reads the "mima" value back to verify the old password.
 */
package com.example.administrator.sdsweather.userinfo.activity.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

public  class UserSavaShared {
    public static void saveUserSharedPrefer(String id, String jiaose, String shouji, String username, String password, String sex, String truename, String headimg,String regionid) {
        // The role is defaulted before the first commit, so userinfoType is never stored empty or
        // null.
        if (jiaose==null||jiaose.equals("")){
            jiaose="未填写";
        }
        // The id is kept in memory as given, with no default; it is the value later sent with
        // password changes.
        MyApp.Userid = id;
        SharedPreferences setting = MyApp.AppContext.getSharedPreferences("login_usernames", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("userinfoId", id);
        editor.putString("userinfoType", jiaose);
        editor.commit();

        // These defaults are applied after the commit above, so they affect only the per-field
        // preferences written below.
        if (shouji==null||shouji.equals("")){
            shouji="未填写";
        }
        if (username==null||username.equals("")){
            username="未填写";
        }
        if (password==null||password.equals("")){
            password="123456";
        }
        if (sex==null||sex.equals("")){
            sex="未填写";
        }
        if (truename==null||truename.equals("")){
            truename="未填写";
        }
        if (headimg==null||headimg.equals("")){
            headimg="未上传";
        }
        if (regionid==null||regionid.equals("")){
            regionid="1";
        }

        // Each field passes the same string for both name arguments, matching how the password
        // screen reads "mima", "mima" back.
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(), "roleid", "roleid", jiaose);//"角色"
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(), "Phone", "Phone", shouji);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(), "userming", "userming", username);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(), "mima", "mima", password);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(), "sex", "sex", sex);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(), "truename", "truename", truename);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(), "headimg", "headimg", headimg);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(), "regionid", "regionid", regionid);
    }
}
