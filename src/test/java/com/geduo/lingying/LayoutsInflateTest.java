/*
 * Checks under Robolectric that the app's layouts inflate and hold the views its code expects.
 * setUp builds one themed inflater and one FrameLayout parent, which every test method shares. The
 * three binding tests each put a deferred inflate call per layout into an ordered map and hand it
 * to assertAllInflate, while the id-based test calls holds once per layout. Both helpers turn each
 * exception or mismatch into a line in a failure list and assert only at the end, so one run names
 * every broken layout instead of stopping at the first. A last test pins the styleable indices
 * that one custom view reads by number.
 */
package com.geduo.lingying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkLinearLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.mylibrary.databinding.ActivityWebBinding;
import com.elvolio.mylibrary.views.slide.SlideLayout;
import com.elvolio.xianying.databinding.ActivityAdolescentSettingBinding;
import com.elvolio.xianying.databinding.ActivityEggsBinding;
import com.elvolio.xianying.databinding.ActivityFriendListBinding;
import com.elvolio.xianying.databinding.ActivityHistoryBinding;
import com.elvolio.xianying.databinding.ActivityLauncherBinding;
import com.elvolio.xianying.databinding.ActivityMainBinding;
import com.elvolio.xianying.databinding.ActivityPayBinding;
import com.elvolio.xianying.databinding.ActivityPrivacySettingBinding;
import com.elvolio.xianying.databinding.ActivitySearchBinding;
import com.elvolio.xianying.databinding.ActivitySettingBinding;
import com.elvolio.xianying.databinding.ActivityUserInfoBinding;
import com.elvolio.xianying.databinding.ActivityWithdrawChallengeLogBinding;
import com.elvolio.xianying.databinding.ActivityWithdrawLogBinding;
import com.elvolio.xianying.databinding.DialogAdLoadingBinding;
import com.elvolio.xianying.databinding.DialogAdolescentPasswordBinding;
import com.elvolio.xianying.databinding.DialogArgeementBinding;
import com.elvolio.xianying.databinding.DialogBarrageInputBinding;
import com.elvolio.xianying.databinding.DialogBindPhoneBinding;
import com.elvolio.xianying.databinding.DialogChangeInputContentBinding;
import com.elvolio.xianying.databinding.DialogConfirmBinding;
import com.elvolio.xianying.databinding.DialogFriendPosterBinding;
import com.elvolio.xianying.databinding.DialogHomeBindBinding;
import com.elvolio.xianying.databinding.DialogHomeFloatActionBinding;
import com.elvolio.xianying.databinding.DialogHomeLoginBinding;
import com.elvolio.xianying.databinding.DialogInviteCodeBinding;
import com.elvolio.xianying.databinding.DialogInviteFriendBinding;
import com.elvolio.xianying.databinding.DialogInviteVideoRetainBinding;
import com.elvolio.xianying.databinding.DialogJinzhuBinding;
import com.elvolio.xianying.databinding.DialogLotteryBinding;
import com.elvolio.xianying.databinding.DialogModifyAlipayAccountBinding;
import com.elvolio.xianying.databinding.DialogMustGetConditionBinding;
import com.elvolio.xianying.databinding.DialogNetLoadBinding;
import com.elvolio.xianying.databinding.DialogPlayerSpeedBinding;
import com.elvolio.xianying.databinding.DialogPocketMoneyBinding;
import com.elvolio.xianying.databinding.DialogRealNameBinding;
import com.elvolio.xianying.databinding.DialogTaskGuideBinding;
import com.elvolio.xianying.databinding.DialogTipsConfirmBinding;
import com.elvolio.xianying.databinding.DialogUpdateAppBinding;
import com.elvolio.xianying.databinding.DialogWebviewHtmlTipsBinding;
import com.elvolio.xianying.databinding.DialogWelfareRuleBinding;
import com.elvolio.xianying.databinding.DialogWithdrawNotEnoughBinding;
import com.elvolio.xianying.databinding.DialogWithdrawRealNameTipsBinding;
import com.elvolio.xianying.databinding.DialogWithdrawSuccessBinding;
import com.elvolio.xianying.databinding.DialogWxLoginBinding;
import com.elvolio.xianying.databinding.FragmentInviteTabBinding;
import com.elvolio.xianying.databinding.FragmentMustGetBinding;
import com.elvolio.xianying.databinding.FragmentMyBinding;
import com.elvolio.xianying.databinding.LayoutDramaDetailOverBinding;
import com.elvolio.xianying.databinding.LayoutDramaFlowOverBinding;
import com.elvolio.xianying.databinding.ViewFloatTaskBinding;
import com.elvolio.xianying.databinding.ViewJinzhuFloatBinding;
import com.elvolio.xianying.databinding.ViewTopTaskBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout inflates under the app theme. Layouts with a full binding go through the binding's
 * inflate, whose bind throws when the layout lacks a view the binding requires; the others are
 * inflated by id and must hold, with the right class, each view that their code finds.
 * Not here yet, because their bindings are still left out of the build: dialog_task_tip,
 * dialog_unlock_syvelix_video, drama_activity_detail, fragment_recommend, fragment_short_play,
 * fragment_small_video, fragment_task, fragment_welfare_tab, story_frag_main.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    /**
     * Rebuilt in setUp before each test from the themed context, so every inflation in this class
     * resolves theme attributes against MainTheme.
     */
    private LayoutInflater inflater;
    /**
     * Only passed as the parent argument with attachToParent false. The inflater uses it to turn
     * the root's layout_width and layout_height into layout params, but nothing is ever added to
     * it, so one instance serves every layout.
     */
    private FrameLayout parent;

    @Before
    public void setUp() {
        // Wrapping the application in MainTheme lets ?attr references and theme-dependent styles
        // in the layouts resolve. Without it, a layout that relies on an attribute only MainTheme
        // defines would fail to inflate here.
        Context context =
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MainTheme);
        inflater = LayoutInflater.from(context);
        parent = new FrameLayout(context);
    }

    @Test
    public void screenLayoutsInflateThroughTheirBindings() {
        // LinkedHashMap keeps insertion order, so failures print in the order listed. Reusing a
        // layout name as a key would silently replace the earlier entry and drop it from the
        // check.
        Map<String, Supplier<ViewBinding>> bindings = new LinkedHashMap<>();
        // Each value is a Supplier, so nothing inflates until assertAllInflate calls it inside its
        // try block. Inflating directly here would let the first exception end the test before the
        // other layouts are tried.
        bindings.put("activity_adolescent_setting",
                () -> ActivityAdolescentSettingBinding.inflate(inflater));
        bindings.put("activity_eggs", () -> ActivityEggsBinding.inflate(inflater));
        bindings.put("activity_friend_list", () -> ActivityFriendListBinding.inflate(inflater));
        bindings.put("activity_history", () -> ActivityHistoryBinding.inflate(inflater));
        bindings.put("activity_launcher", () -> ActivityLauncherBinding.inflate(inflater));
        bindings.put("activity_main", () -> ActivityMainBinding.inflate(inflater));
        bindings.put("activity_pay", () -> ActivityPayBinding.inflate(inflater));
        bindings.put("activity_privacy_setting",
                () -> ActivityPrivacySettingBinding.inflate(inflater));
        bindings.put("activity_search", () -> ActivitySearchBinding.inflate(inflater));
        bindings.put("activity_setting", () -> ActivitySettingBinding.inflate(inflater));
        bindings.put("activity_user_info", () -> ActivityUserInfoBinding.inflate(inflater));
        // This binding class comes from the library's package, but it is inflated with the same
        // themed inflater as the app's own bindings, so library layouts are held to the app theme
        // too.
        bindings.put("activity_web", () -> ActivityWebBinding.inflate(inflater));
        bindings.put("activity_withdraw_challenge_log",
                () -> ActivityWithdrawChallengeLogBinding.inflate(inflater));
        bindings.put("activity_withdraw_log", () -> ActivityWithdrawLogBinding.inflate(inflater));
        // Unlike the activity entries above, the fragment bindings pass parent with attachToParent
        // false. Their root layout attributes are therefore also turned into FrameLayout params
        // during the check.
        bindings.put("fragment_invite_tab",
                () -> FragmentInviteTabBinding.inflate(inflater, parent, false));
        bindings.put("fragment_must_get",
                () -> FragmentMustGetBinding.inflate(inflater, parent, false));
        bindings.put("fragment_my", () -> FragmentMyBinding.inflate(inflater, parent, false));
        assertAllInflate(bindings);
    }

    @Test
    public void dialogLayoutsInflateThroughTheirBindings() {
        Map<String, Supplier<ViewBinding>> bindings = new LinkedHashMap<>();
        // Every dialog entry uses the parentless inflate, so root layout attributes are not turned
        // into params. A failure here comes from the views themselves or from a missing required
        // view.
        bindings.put("dialog_ad_loading", () -> DialogAdLoadingBinding.inflate(inflater));
        bindings.put("dialog_adolescent_password",
                () -> DialogAdolescentPasswordBinding.inflate(inflater));
        bindings.put("dialog_argeement", () -> DialogArgeementBinding.inflate(inflater));
        bindings.put("dialog_barrage_input", () -> DialogBarrageInputBinding.inflate(inflater));
        bindings.put("dialog_bind_phone", () -> DialogBindPhoneBinding.inflate(inflater));
        bindings.put("dialog_change_input_content",
                () -> DialogChangeInputContentBinding.inflate(inflater));
        bindings.put("dialog_confirm", () -> DialogConfirmBinding.inflate(inflater));
        bindings.put("dialog_friend_poster", () -> DialogFriendPosterBinding.inflate(inflater));
        bindings.put("dialog_home_bind", () -> DialogHomeBindBinding.inflate(inflater));
        bindings.put("dialog_home_float_action",
                () -> DialogHomeFloatActionBinding.inflate(inflater));
        bindings.put("dialog_home_login", () -> DialogHomeLoginBinding.inflate(inflater));
        bindings.put("dialog_invite_code", () -> DialogInviteCodeBinding.inflate(inflater));
        bindings.put("dialog_invite_friend", () -> DialogInviteFriendBinding.inflate(inflater));
        bindings.put("dialog_invite_video_retain",
                () -> DialogInviteVideoRetainBinding.inflate(inflater));
        bindings.put("dialog_jinzhu", () -> DialogJinzhuBinding.inflate(inflater));
        bindings.put("dialog_lottery", () -> DialogLotteryBinding.inflate(inflater));
        bindings.put("dialog_modify_alipay_account",
                () -> DialogModifyAlipayAccountBinding.inflate(inflater));
        bindings.put("dialog_must_get_condition",
                () -> DialogMustGetConditionBinding.inflate(inflater));
        bindings.put("dialog_net_load", () -> DialogNetLoadBinding.inflate(inflater));
        bindings.put("dialog_player_speed", () -> DialogPlayerSpeedBinding.inflate(inflater));
        bindings.put("dialog_pocket_money", () -> DialogPocketMoneyBinding.inflate(inflater));
        bindings.put("dialog_real_name", () -> DialogRealNameBinding.inflate(inflater));
        bindings.put("dialog_task_guide", () -> DialogTaskGuideBinding.inflate(inflater));
        bindings.put("dialog_tips_confirm", () -> DialogTipsConfirmBinding.inflate(inflater));
        bindings.put("dialog_update_app", () -> DialogUpdateAppBinding.inflate(inflater));
        bindings.put("dialog_webview_html_tips",
                () -> DialogWebviewHtmlTipsBinding.inflate(inflater));
        bindings.put("dialog_welfare_rule", () -> DialogWelfareRuleBinding.inflate(inflater));
        bindings.put("dialog_withdraw_not_enough",
                () -> DialogWithdrawNotEnoughBinding.inflate(inflater));
        bindings.put("dialog_withdraw_real_name_tips",
                () -> DialogWithdrawRealNameTipsBinding.inflate(inflater));
        bindings.put("dialog_withdraw_success",
                () -> DialogWithdrawSuccessBinding.inflate(inflater));
        bindings.put("dialog_wx_login", () -> DialogWxLoginBinding.inflate(inflater));
        assertAllInflate(bindings);
    }

    @Test
    public void viewLayoutsInflateThroughTheirBindings() {
        Map<String, Supplier<ViewBinding>> bindings = new LinkedHashMap<>();
        // All view layouts inflate against parent, as the fragment ones do, so their roots get
        // FrameLayout params.
        bindings.put("layout_drama_detail_over",
                () -> LayoutDramaDetailOverBinding.inflate(inflater, parent, false));
        bindings.put("layout_drama_flow_over",
                () -> LayoutDramaFlowOverBinding.inflate(inflater, parent, false));
        bindings.put("view_float_task",
                () -> ViewFloatTaskBinding.inflate(inflater, parent, false));
        bindings.put("view_jinzhu_float",
                () -> ViewJinzhuFloatBinding.inflate(inflater, parent, false));
        bindings.put("view_top_task", () -> ViewTopTaskBinding.inflate(inflater, parent, false));
        assertAllInflate(bindings);
    }

    @Test
    public void layoutsWithoutAFullBindingHoldTheViewsTheirCodeFinds() {
        // Shared by every holds call below and asserted once at the end, so all layouts are tried
        // even after one fails.
        List<String> failures = new ArrayList<>();
        // A call with no id pairs checks only that the layout inflates and that its root is an
        // instance of the given class.
        holds(failures, "activity_withdraw", R.layout.activity_withdraw, ConstraintLayout.class);
        holds(failures, "activity_wx_entry", R.layout.activity_wx_entry, ConstraintLayout.class);
        // After the root class, the arguments alternate id and class. For this layout, holds
        // checks that the root is a ConstraintLayout, then looks up cl_filter, filterBg and
        // tv_filter_key in turn. If filterBg were a TextView, the list would gain
        // "adapter_fliter_keys: filterBg is android.widget.TextView".
        holds(failures, "adapter_fliter_keys", R.layout.adapter_fliter_keys,
                ConstraintLayout.class, R.id.cl_filter, ConstraintLayout.class,
                R.id.filterBg, ImageView.class, R.id.tv_filter_key, QkTextView.class);
        holds(failures, "adapter_grid_hot_video", R.layout.adapter_grid_hot_video,
                QkConstraintLayout.class, R.id.img_cover, ImageView.class,
                R.id.text_drama_title, TextView.class);
        // layout_root is listed with the same class as the root. Because findViewById also matches
        // the view it is called on, an id set on the root itself is checked the same way as a
        // child's.
        holds(failures, "adapter_home_history", R.layout.adapter_home_history,
                QkConstraintLayout.class, R.id.layout_root, QkConstraintLayout.class,
                R.id.img_cover, ImageView.class, R.id.tv_index, TextView.class,
                R.id.tv_sub_title, TextView.class, R.id.tv_title, QkTextView.class);
        holds(failures, "adapter_pay", R.layout.adapter_pay,
                QkConstraintLayout.class, R.id.root_layout, QkConstraintLayout.class,
                R.id.layout_top, QkConstraintLayout.class, R.id.text_money, TextView.class,
                R.id.text_price, TextView.class, R.id.text_title, TextView.class);
        holds(failures, "adapter_video_card_common", R.layout.adapter_video_card_common,
                QkConstraintLayout.class, R.id.img_cover, ImageView.class,
                R.id.text_index_tip, TextView.class, R.id.tv_sub_title, TextView.class,
                R.id.tv_title, QkTextView.class);
        holds(failures, "dialog_home_reward", R.layout.dialog_home_reward, ConstraintLayout.class);
        holds(failures, "dialog_recommend_drama", R.layout.dialog_recommend_drama,
                QkConstraintLayout.class);
        holds(failures, "dialog_unlock", R.layout.dialog_unlock, LinearLayout.class);
        holds(failures, "dialog_vip", R.layout.dialog_vip, LinearLayout.class);
        holds(failures, "djx_drama_reward_dialog_layout", R.layout.djx_drama_reward_dialog_layout,
                FrameLayout.class);
        // isInstance accepts subclasses, so each listed class is a lower bound. View.class for
        // view_line only proves that the id is present.
        holds(failures, "item_challenge_task", R.layout.item_challenge_task,
                QkConstraintLayout.class, R.id.img_cover, ImageView.class,
                R.id.layout_invite, LinearLayout.class, R.id.progress_task, ProgressBar.class,
                R.id.scrollView, ScrollView.class, R.id.text_button, QkTextView.class,
                R.id.text_task_days, TextView.class, R.id.text_tip, TextView.class,
                R.id.tv_title, TextView.class, R.id.view_line, View.class);
        holds(failures, "item_collect_history", R.layout.item_collect_history,
                FrameLayout.class, R.id.img_cover, ImageView.class,
                R.id.slide_layout, SlideLayout.class, R.id.text_delete, TextView.class,
                R.id.text_drama_index, TextView.class, R.id.text_tip, TextView.class,
                R.id.tv_title, TextView.class);
        holds(failures, "item_friend_list", R.layout.item_friend_list,
                QkConstraintLayout.class, R.id.image_reward_type, ImageView.class,
                R.id.img_cover, ImageView.class, R.id.text_money, TextView.class,
                R.id.text_name, TextView.class, R.id.text_time, TextView.class);
        holds(failures, "item_friend_list_adapter", R.layout.item_friend_list_adapter,
                QkLinearLayout.class, R.id.img_cover, ImageView.class,
                R.id.text_name, TextView.class);
        holds(failures, "item_home_banner", R.layout.item_home_banner,
                QkConstraintLayout.class, R.id.img_banner, ImageView.class);
        holds(failures, "item_invite_icon", R.layout.item_invite_icon,
                ConstraintLayout.class, R.id.image_head_icon, ImageView.class);
        holds(failures, "item_must_get_drama", R.layout.item_must_get_drama,
                ConstraintLayout.class, R.id.image_cover, ImageView.class,
                R.id.text_episodes, TextView.class, R.id.text_reward, TextView.class,
                R.id.text_title, TextView.class, R.id.view_reward_unavailable, View.class);
        holds(failures, "item_player_speed", R.layout.item_player_speed,
                QkConstraintLayout.class, R.id.item_player_speed, QkConstraintLayout.class,
                R.id.text_speed_float, QkTextView.class);
        holds(failures, "item_pocket_money_adapter", R.layout.item_pocket_money_adapter,
                QkConstraintLayout.class, R.id.root_layout, QkConstraintLayout.class,
                R.id.layout_tips, View.class, R.id.text_money, TextView.class,
                R.id.text_money_unit, TextView.class, R.id.text_tips, TextView.class);
        // The root is a QkTextView with no pairs, so only the inflation and the root's class are
        // checked.
        holds(failures, "item_search_history", R.layout.item_search_history, QkTextView.class);
        holds(failures, "item_search_result", R.layout.item_search_result,
                QkConstraintLayout.class, R.id.layout_root, QkConstraintLayout.class,
                R.id.img_cover, ImageView.class, R.id.layout_zhui, View.class,
                R.id.text_desc, TextView.class, R.id.text_tip, TextView.class,
                R.id.tv_title, TextView.class);
        holds(failures, "item_search_title_key", R.layout.item_search_title_key,
                LinearLayout.class, R.id.tv_title, TextView.class);
        holds(failures, "item_vip_good", R.layout.item_vip_good, LinearLayout.class);
        holds(failures, "item_withdraw_adapter", R.layout.item_withdraw_adapter,
                QkConstraintLayout.class);
        holds(failures, "item_withdraw_challenge_log", R.layout.item_withdraw_challenge_log,
                QkConstraintLayout.class, R.id.image_reward_type, ImageView.class,
                R.id.item_layout_challenge, LinearLayout.class,
                R.id.item_layout_red_packet, LinearLayout.class,
                R.id.item_red_packet_reward_type, TextView.class,
                R.id.item_redpacket_image, ImageView.class,
                R.id.item_redpacket_time, TextView.class, R.id.text_amount, TextView.class,
                R.id.text_money, TextView.class, R.id.text_name, TextView.class,
                R.id.text_reward_type, TextView.class, R.id.text_time, TextView.class);
        holds(failures, "item_withdraw_log", R.layout.item_withdraw_log,
                QkConstraintLayout.class, R.id.image_reward_type, ImageView.class,
                R.id.text_amount, TextView.class, R.id.text_reward_type, TextView.class,
                R.id.text_status, TextView.class, R.id.text_time, TextView.class);
        holds(failures, "item_withdraw_rank", R.layout.item_withdraw_rank,
                QkConstraintLayout.class, R.id.image_reward_type, ImageView.class,
                R.id.img_rank, ImageView.class, R.id.img_rank_cover, ImageView.class,
                R.id.text_amount, TextView.class, R.id.text_rank, TextView.class,
                R.id.text_rank_title, TextView.class, R.id.text_reward_type, TextView.class);
        holds(failures, "item_withdraw_record", R.layout.item_withdraw_record,
                QkConstraintLayout.class, R.id.image_reward_type, ImageView.class,
                R.id.img_cover, ImageView.class, R.id.text_amount, TextView.class,
                R.id.text_reward_type, TextView.class, R.id.text_time, TextView.class,
                R.id.tv_title, TextView.class, R.id.view_line, View.class);
        holds(failures, "layout_identifying_code", R.layout.layout_identifying_code,
                RelativeLayout.class);
        holds(failures, "layout_syvelix_video_float", R.layout.layout_syvelix_video_float,
                QkConstraintLayout.class, R.id.image_gift, ImageView.class,
                R.id.layout_close, FrameLayout.class, R.id.text_tips, TextView.class);
        holds(failures, "layout_uri_proxy", R.layout.layout_uri_proxy, ConstraintLayout.class);
        holds(failures, "mfr_message_layout", R.layout.mfr_message_layout, ConstraintLayout.class);
        holds(failures, "qkui_toast_text", R.layout.qkui_toast_text,
                QkTextView.class, R.id.title, QkTextView.class);
        holds(failures, "story_view_reader_locker", R.layout.story_view_reader_locker,
                FrameLayout.class);
        // The joined list becomes the assertion message, one line per failing layout or view.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** CustomProgressBar reads its attributes by literal index, in this order. */
    @Test
    public void customProgressBarAttributesSitAtTheIndicesItsCodeReads() {
        // If the generated indices shift, for example when a new attribute takes index 0,
        // backgroundColor would move to 1 while the view still reads 0 and gets the wrong value.
        // These asserts fail before that happens.
        assertEquals(0, R.styleable.CustomProgressBar_backgroundColor);
        assertEquals(1, R.styleable.CustomProgressBar_cornerRadius);
        assertEquals(2, R.styleable.CustomProgressBar_progressColorEnd);
        assertEquals(3, R.styleable.CustomProgressBar_progressColorStart);
        assertEquals(4, R.styleable.CustomProgressBar_progress_self);
    }

    /**
     * Calls each supplier once and records a null root or any caught exception under the layout's
     * name. It asserts only after every entry has run.
     */
    private static void assertAllInflate(Map<String, Supplier<ViewBinding>> bindings) {
        List<String> failures = new ArrayList<>();
        bindings.forEach((layout, inflate) -> {
            try {
                // The null check turns an unexpected null root into a named failure instead of a
                // silent pass.
                if (inflate.get().getRoot() == null) {
                    failures.add(layout + ": no root");
                }
            } catch (RuntimeException | LinkageError e) {
                // The message carries the exception's class and text after the layout name, so the
                // log shows which layout broke and why.
                failures.add(layout + ": " + e);
            }
        });
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Inflates the layout, then checks its root class and each (id, class) pair. */
    private void holds(List<String> failures, String layout, int layoutId, Class<?> rootClass,
            Object... idsAndClasses) {
        View root;
        try {
            // With attachToParent false, the returned view is the layout's own root. With true,
            // the inflater would return parent, and the root-class check would always see a
            // FrameLayout.
            root = inflater.inflate(layoutId, parent, false);
        } catch (RuntimeException | LinkageError e) {
            failures.add(layout + ": " + e);
            // With no root to inspect, the layout gets a single line and its id pairs are skipped.
            return;
        }
        // A wrong root class is recorded, but the loop below still runs, so one layout can report
        // several problems.
        if (!rootClass.isInstance(root)) {
            failures.add(layout + ": root is " + root.getClass().getName());
        }
        // Steps two at a time through the alternating id and class arguments. The varargs must
        // have even length and an Integer at each even slot. Otherwise the cast or the index
        // throws outside any try and fails the whole test instead of adding a line.
        for (int i = 0; i < idsAndClasses.length; i += 2) {
            int id = (Integer) idsAndClasses[i];
            // findViewById searches the root and its descendants and returns the first match, so
            // with a duplicated id only the first view found is checked.
            View view = root.findViewById(id);
            // isInstance(null) is false, so an absent id fails the same check as a wrong class,
            // and the message below tells the two cases apart.
            if (!((Class<?>) idsAndClasses[i + 1]).isInstance(view)) {
                // getResourceEntryName turns the int id back into its name, such as tv_title, so
                // the message names the view rather than a number.
                failures.add(layout + ": " + root.getResources().getResourceEntryName(id) + " is "
                        + (view == null ? "missing" : view.getClass().getName()));
            }
        }
    }
}
