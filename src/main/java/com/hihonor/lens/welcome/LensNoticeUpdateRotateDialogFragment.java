/*
 * Shows a rotatable agreement dialog whose body and buttons depend on an integer show key passed
 * through the fragment arguments: 1 for the user agreement, 2 for the privacy statement, 3 for
 * both. onCreate reads the key, and onCreateDialog picks one of three view builders and wraps the
 * view with buildDialog. Each builder inflates the same layout and fills whichever text views it
 * needs, turning the legal item lines into tappable links that open the statement pages. Agreeing
 * sets the static userAgreed flag, saves the agreement versions and runs every queued callback in
 * the static pendingCallbacks map with true. Declining, or pressing back, dismisses the dialog and
 * finishes the host activity.
 */
package com.hihonor.lens.welcome;

import app.agreement.AgreementManager;

import app.channel.CommonIntentParams;

import SYLELIA.ActivityStarter;

import app.lens.tracking.PageReporter;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import link.LinkActions.LinkAction;
import link.LinkTagHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.docscan.R;
import com.hihonor.lens.common.dialog.DefaultRotateDialogFragment;
import com.hihonor.lens.statement.LensPrivacyStatementActivity;
import com.hihonor.lens.statement.LensUserAgreementActivity;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public class LensNoticeUpdateRotateDialogFragment extends DefaultRotateDialogFragment {
    public static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "LensNoticeUpdateDialog");

    /**
     * Argument key under which newInstance stores the show key and onCreate reads it back.
     */
    private static final String SHOW_KEY = "SHOW_KEY";
    private static final int SHOW_BOTH = 3;
    private static final int SHOW_USER_AGREEMENT = 1;
    private static final int SHOW_PRIVACY_STATEMENT = 2;

    /**
     * 同意状态与等待同意结果的回调，同意后回调均以 true 调用并清空。
     */
    public static boolean userAgreed;
    /**
     * Callbacks waiting for the user's answer, keyed by an integer chosen by whoever adds them.
     * Adding a callback under an existing key replaces the earlier one. The map is static, so it
     * is shared by every instance of this dialog.
     */
    public static HashMap<Integer, Consumer<Boolean>> pendingCallbacks = new HashMap<>();

    /**
     * Holds 0 until onCreate reads the arguments. 0 or any value other than 1, 2 or 3 makes
     * onCreateDialog fall back to the base class dialog.
     */
    public int showKey;

    public static void openPrivacyStatement(Activity context) {
        Intent intent = new Intent(context, LensPrivacyStatementActivity.class);
        CommonIntentParams.copyActivityParams(context, intent);
        ActivityStarter.startActivity(context, intent);
        PageReporter.reportPage(context, "lens_privacy_statement");
    }

    public static void openUserAgreement(Activity context) {
        Intent intent = new Intent(context, LensUserAgreementActivity.class);
        CommonIntentParams.copyActivityParams(context, intent);
        ActivityStarter.startActivity(context, intent);
        PageReporter.reportPage(context, "lens_user_agreement");
    }

    public static HashMap<Integer, Consumer<Boolean>> getPendingCallbacks() {
        return pendingCallbacks;
    }

    public static void openUserAgreementPage(Activity context) {
        Intent intent = new Intent(context, LensUserAgreementActivity.class);
        CommonIntentParams.copyActivityParams(context, intent);
        ActivityStarter.startActivity(context, intent);
        PageReporter.reportPage(context, "lens_user_agreement");
    }

    /**
     * Unlike openPrivacyStatement, this copies no activity parameters onto the intent and reports
     * no page. createPrivacyStatementView uses this one for its link.
     */
    public static void openPrivacyStatementLink(Activity context) {
        ActivityStarter.startActivity(context, new Intent(context, LensPrivacyStatementActivity.class));
    }

    public static LensNoticeUpdateRotateDialogFragment newInstance(int showKey, boolean isSupportRotate) {
        Bundle arguments = new Bundle();
        arguments.putInt(SHOW_KEY, showKey);
        // Stored beside the show key. This class never reads this value back itself.
        arguments.putBoolean("IS_SUPPORT_ROTATE_KEY", isSupportRotate);
        LensNoticeUpdateRotateDialogFragment fragment = new LensNoticeUpdateRotateDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Dismisses first, then logs the local time of the refusal and finishes the host activity.
     * Queued callbacks are neither run nor cleared here.
     */
    public final void onDisagree(Activity context, DialogInterface dialog, int id) {
        dismiss();
        Logger2.log(TAG, "Disagree agreement at time: " + getCurrentTimeString());
        context.finish();
    }

    /**
     * The context is cast to Activity for LinkTagHandler, so callers must pass an activity. A
     * missing view, for example an id absent from the inflated layout, is skipped.
     */
    public void setClickableHtml(Context context, TextView textView, String html, List<LinkAction> actions) {
        if (textView == null) {
            return;
        }
        textView.setText(Html
                .fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, new LinkTagHandler((Activity) context, R.style.AlertDialogLinkText, actions)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }

    public final void setOptionalText(TextView targetView, final String content) {
        if (targetView == null) {
            return;
        }
        targetView.setText(content);
        targetView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses both link slots: content1_2 opens the user agreement and content2_2 opens the privacy
     * statement. content3_1 receives the privacy text and the optional feature text joined by the
     * platform line separator.
     */
    public final View createFullView(Activity context) {
        LinkAction userAgreementAction = () -> openUserAgreementPage(context);
        LinkAction privacyStatementAction = () -> openPrivacyStatement(context);
        View contentView = View.inflate(context, R.layout.layout_update, null);
        setOptionalText(contentView.findViewById(R.id.view_title0),
                context.getString(R.string.title_magic_text));
        setOptionalText(contentView.findViewById(R.id.content1_1),
                context.getString(R.string.agreement_intro));
        String userAgreement = context.getString(R.string.legal_item, context.getString(R.string.user_agreement));
        setClickableHtml(context, contentView.findViewById(R.id.content1_2), userAgreement, Collections.singletonList(userAgreementAction));
        setOptionalText(contentView.findViewById(R.id.content1_3),
                context.getString(R.string.release_declaration));
        String privacyStatement = context.getString(R.string.legal_item, context.getString(R.string.title_magic_text_privacy));
        setClickableHtml(context, contentView.findViewById(R.id.content2_2), privacyStatement, Collections.singletonList(privacyStatementAction));
        String statement = context.getString(R.string.privacy_statement_content) + System.lineSeparator() + context.getString(R.string.magic_text_optional_feature_desc);
        setOptionalText(contentView.findViewById(R.id.content3_1), statement);
        return contentView;
    }

    /**
     * key 按下时的回调函数，返回键关闭弹框并结束当前页面
     */
    public final boolean onDialogKey(Activity context, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            context.finish();
            return true;
        }
        return false;
    }

    /**
     * Key 2 gets a single OK button. Every other key gets Agree plus Cancel, and Cancel calls
     * onDisagree. In both cases the positive button calls onAgree.
     */
    public final AlertDialog buildDialog(Activity context, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int sureId;
        int cancelId;
        if (showKey == SHOW_PRIVACY_STATEMENT) {
            sureId = com.hihonor.magictext.R.string.dialog_ok;
        } else {
            sureId = R.string.agree;
            cancelId = com.hihonor.magictext.R.string.cancel;
            builder.setNegativeButton(context.getString(cancelId),
                    (dialog, which) -> onDisagree(context, dialog, which));
        }
        builder.setView(view).setPositiveButton(context.getString(sureId),
                (dialog, id) -> onAgree(context, dialog, id));
        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener((keyDialog, keyCode, event) -> onDialogKey(context, keyDialog, keyCode, event));
        return dialog;
    }

    /**
     * content2_2 carries the user agreement link here. content3_1 joins the release declaration
     * and the optional feature description.
     */
    public final View createUserAgreementView(Activity context) {
        LinkAction userAgreementAction = () -> openUserAgreement(context);
        View contentView = View.inflate(context, R.layout.layout_update, null);
        setOptionalText(contentView.findViewById(R.id.view_title0),
                context.getString(R.string.title_magic_text));
        setOptionalText(contentView.findViewById(R.id.content1_1),
                context.getString(R.string.agreement_intro));
        String userAgreement = context.getString(R.string.legal_item, context.getString(R.string.user_agreement));
        setClickableHtml(context, contentView.findViewById(R.id.content2_2), userAgreement, Collections.singletonList(userAgreementAction));
        String statement = context.getString(R.string.release_declaration) + System.lineSeparator() + context.getString(R.string.magic_text_optional_feature_desc);
        setOptionalText(contentView.findViewById(R.id.content3_1), statement);
        return contentView;
    }

    /**
     * Formats the current wall-clock time with the default locale's date and time style, for the
     * agree and disagree log lines.
     */
    public final String getCurrentTimeString() {
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        long currentTimeMills = System.currentTimeMillis();
        return dateFormat.format(currentTimeMills);
    }

    public final View createPrivacyStatementView(Activity context) {
        LinkAction privacyStatementAction = () -> openPrivacyStatementLink(context);
        View contentView = View.inflate(context, R.layout.layout_update, null);
        setOptionalText(contentView.findViewById(R.id.view_title0),
                context.getString(R.string.title_magic_text));
        setOptionalText(contentView.findViewById(R.id.content1_1),
                context.getString(R.string.agreement_intro));
        String privacyStatement = context.getString(R.string.legal_item, context.getString(R.string.title_magic_text_privacy));
        setClickableHtml(context, contentView.findViewById(R.id.content2_2), privacyStatement, Collections.singletonList(privacyStatementAction));
        String statement = context.getString(R.string.privacy_statement_content);
        setOptionalText(contentView.findViewById(R.id.content3_1), statement);
        return contentView;
    }

    /**
     * Marks agreement in the static flag before saving versions, so any instance that starts later
     * dismisses itself in onStart. Each non-null callback gets true once. Clearing the map
     * afterwards keeps a second agreement from running the same callbacks again.
     */
    public final void onAgree(Activity context, DialogInterface dialog, int id) {
        dismiss();
        userAgreed = true;
        Logger2.log(TAG, "Agree agreement at time: " + getCurrentTimeString());
        AgreementManager.saveVersions(context);
        for (Integer key : getPendingCallbacks().keySet()) {
            Consumer<Boolean> consumer = getPendingCallbacks().get(key);
            if (consumer != null) {
                consumer.accept(true);
            }
        }
        getPendingCallbacks().clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        if (extra != null) {
            // A missing SHOW_KEY entry reads as 0, which leads to the base class dialog.
            showKey = extra.getInt(SHOW_KEY);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog;
        // Without an attached activity no view can be inflated, so the base class dialog is
        // returned.
        if (getActivity() != null) {
            switch (showKey) {
                case SHOW_PRIVACY_STATEMENT:
                    Logger2.log(TAG, "show PrivacyStatement dialog");
                    dialog = buildDialog(getActivity(), createPrivacyStatementView(getActivity()));
                    break;
                case SHOW_USER_AGREEMENT:
                    Logger2.log(TAG, "show UserAgreement dialog");
                    dialog = buildDialog(getActivity(), createUserAgreementView(getActivity()));
                    break;
                case SHOW_BOTH:
                    Logger2.log(TAG, "show UserAgreement and PrivacyStatement dialog");
                    dialog = buildDialog(getActivity(), createFullView(getActivity()));
                    break;
                default:
                    Logger2.log(TAG, "do not show dialog");
                    return super.onCreateDialog(savedInstanceState);
            }
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the static flag is already set, for instance by another instance that was agreed to,
        // this dialog closes as soon as it starts.
        if (userAgreed) {
            dismiss();
        }
    }
}
