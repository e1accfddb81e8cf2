/*
 * Shows a screen where the user picks one of four backend environments. onCreate reads the stored
 * index, shows its label, and hands an EnvClickListener that index and its preference key. That
 * listener opens a choice dialog, and EnvChoiceListener saves the pick and its host before
 * RestartRunnable calls restartApp. The static getters let those helper classes reach the binding
 * and the host mapping.
 */
package com.elvolio.xianying.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvolio.mylibrary.views.titltbar.TitleBar;
import com.elvolio.xianying.databinding.ActivityEggsBinding;

import storage.SpUtils;

import titlebar.TitleBarHelper;
import titlebar.TitleBarListener;

@Route(path = "/elvolio/eggs")
public class EggsActivity extends AppCompatActivity {

    public ActivityEggsBinding binding;

    /**
     * Indexed by the stored environment value and reused as the dialog items, so positions 0 to 3
     * must line up with the cases in resolveApiHost.
     */
    public String[] envNames = new String[]{"正式", "预发布", "测试", "开发"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEggsBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.titleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override public void onBackClick(TitleBar v) {
                finish();
            }

            @Override public void onLeftClick(TitleBar v) {
                TitleBarHelper.defaultLeftClick(this, v);
            }

            @Override public void onRightClick(TitleBar v) {
                TitleBarHelper.defaultRightClick(this, v);
            }
        });

        // Falls back to index 0 when nothing is stored; the stored value must stay within 0 to 3
        // because it indexes envNames.
        int current = SpUtils.getInt("env_type", 0);
        binding.textEnv.setText(envNames[current]);
        binding.textEnv.setOnClickListener(new EnvClickListener(this, current, "env_type"));
    }

    /**
     * Indices 1 and 2 map to the same host, 3 maps to a host with an explicit port, and 0 or any
     * other value falls to the default.
     */
    public final String resolveApiHost(int env) {
        switch (env) {
            case 1:
                return "http://api.host.example";
            case 2:
                return "http://api.host.example";
            case 3:
                return "http://203.0.113.10:8080";
            default:
                return "https://api.host.example";
        }
    }

    // 重新打开启动页并结束当前进程
    public static void restartApp(Context context) {
        // When the package has no launch intent, nothing is started and the process keeps running.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // Ending the process means nothing held in memory survives into the relaunched app.
            System.exit(0);
        }
    }

    public static ActivityEggsBinding getBinding(EggsActivity act) {
        return act.binding;
    }
    public static String getApiHost(EggsActivity act, int env) {
        return act.resolveApiHost(env);
    }
}
