/*
 * Shows a bottom dialog with agreement text that holds two tappable links, and reports whether the
 * user agreed. show inflates the layout into a static binding that buildAgreementText and both
 * button handlers share. Each handler dismisses the dialog, clears that binding and passes the
 * result to the callback. Because the binding is one static field, show must run before
 * buildAgreementText, and a second show replaces the first binding.
 */
package com.elvolio.xianying.launcher;

import android.app.Activity;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.text.ColorClickableSpan;
import app.text.SpanTextBuilder;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.web.WebActivity;
import com.elvolio.xianying.bean.AppConstantsConfigKt;
import com.elvolio.xianying.databinding.DialogArgeementBinding;

import dialog.DialogFactory;

public class AgreementDialog {
    public static DialogArgeementBinding agreementBinding;

    public static void show(Activity activity, AgreementCallback callback) {
        agreementBinding = DialogArgeementBinding.inflate(LayoutInflater.from(activity));
        AlertDialog alertDialog = DialogFactory.create(activity, agreementBinding.getRoot(), Gravity.BOTTOM, R.style.DialogBottomPopup, false);
        alertDialog.show();

        // Runs after agreementBinding is set, since it reads the text view from that static field.
        buildAgreementText(activity);

        agreementBinding.buttonOk.setOnClickListener(v -> onAgreeClicked(alertDialog, callback, v));
        agreementBinding.buttonCancel.setOnClickListener(v -> onDisagreeClicked(alertDialog, callback, v));
        // Without LinkMovementMethod the text view would not deliver taps to the clickable spans.
        agreementBinding.textBase.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void buildAgreementText(Activity activity) {
        SpanTextBuilder builder = SpanTextBuilder.newBuilder()
                .append("我们将通过")
                .append("《用户协议》").setClickSpan(agreementBinding.textBase, new ColorClickableSpan(Color.parseColor("#0099FF"), view -> {
                    // Opens the user agreement page in WebActivity; the lambda returns null as its
                    // callback result.
                    WebActivity.Companion.open(activity, AppConstantsConfigKt.getUserProtocol(), "");
                    return null;
                }))
                .append("和")
                .append("《隐私政策》").setBold().setForegroundColor(Color.parseColor("#CF0000"))
                .setClickSpan(agreementBinding.textBase, new ColorClickableSpan(Color.parseColor("#0099FF"), view -> {
                    WebActivity.Companion.open(activity, AppConstantsConfigKt.getPrivacy(), "");
                    return null;
                }))
                .append("帮助您了解我们收集、使用、储存和共享个人新的情况，特别是我们所采集的个人信息类型与用途对应关系。此外，您还能了解您所享有的相关权利及实现途径，以及我们为保护好您的个人信息所采用的业界领先的安全技术。")
                .build();
        agreementBinding.textBase.setText(builder);
    }

    public static void onAgreeClicked(AlertDialog dialog, AgreementCallback callback, View v) {
        dialog.dismiss();
        // Cleared so the static field does not keep the dialog's views after it closes; the
        // callback runs last.
        agreementBinding = null;
        callback.onResult(true);
    }

    public static void onDisagreeClicked(AlertDialog dialog, AgreementCallback callback, View v) {
        dialog.dismiss();
        agreementBinding = null;
        callback.onResult(false);
    }

    public interface AgreementCallback {
        void onResult(boolean isAgree);
    }
}
