/*
 * Abstract base for the reader screen. Subclasses supply the layout, pager, menu dialog, cutout
 * handling and eye-protection display. This class connects the pager's gestures, broadcast setting
 * changes and chapter events to the reader client. setReaderClient must be called before
 * setupReader, which registers chapter observers, applies theme and eye protection, and then
 * fetches the top cutout height asynchronously before initialising the pager and posting the
 * current progress. The broadcast receiver is registered on attach and unregistered on detach, and
 * window focus pauses or resumes auto page turning.
 */
package app.reader.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.proguard2.ae.g_2;
import com.bytedance.sdk.djx.proguard2.ae.h_2;
import com.bytedance.sdk.djx.proguard2.ae.j_2;
import com.bytedance.sdk.djx.proguard2.t.b_2;
import com.bytedance.sdk.djx.proguard2.z.ab_2;
import com.bytedance.sdk.djx.proguard2.z.ae_2;
import com.bytedance.sdk.djx.proguard2.z.i_2;
import com.bytedance.sdk.djx.proguard2.z.o_2;
import com.bytedance.sdk.djx.proguard2.z.q_2;
import com.bytedance.sdk.djx.proguard2.z.v_2;
import com.bytedance.sdk.djx.proguard2.z.y_2;
import com.dragon.reader.lib.pager.FramePager;

import java.util.Collections;

import gesture.GestureEvent;
import gesture.PagerGestureListener;

import util.ActionReceiver;
import util.NotchUtils;
import util.ReaderLog;
import util.ViewUtils;

public abstract class ReaderView<T extends o_2> extends FrameLayout implements PagerGestureListener {

    /**
     * 阅读器客户端
     */
    public b_2 readerClient;

    /**
     * 页面容器
     */
    @NonNull
    public final FramePager pager;

    /**
     * 挖孔高度
     */
    public int concaveHeight;

    /**
     * 广播接收器
     */
    public ActionReceiver receiver;

    public ReaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutId and createPager run inside the superclass constructor, before any subclass field
     * initializers, so they must not depend on subclass fields.
     */
    public ReaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        // The layout is already inflated into this view when createPager runs, so the subclass's
        // createPager can use the inflated children.
        pager = createPager();
    }

    /**
     * 设置阅读器客户端
     *
     * @param readerClient 阅读器客户端
     */
    public void setReaderClient(b_2 readerClient) {
        this.readerClient = readerClient;
    }

    /**
     * 获取阅读器客户端
     * @return 阅读器客户端
     */
    public b_2 getReaderClient() {
        return readerClient;
    }

    /**
     * 发送翻页跳转的进度
     */
    public void postCurrentProgress() {
        // Re-posts the stored chapter id and position with source 1, reusing the same event path
        // as an explicit chapter jump.
        ab_2 chapterPosition = readerClient.c().c();
        postChapterChange(chapterPosition.a(), chapterPosition.b(), 1);
    }

    /**
     * 发送章节跳转的进度
     *
     * @param chapterId 待跳转的章节ID
     * @param chapterPosition 待跳转的章节位置
     * @param source 章节跳转来源
     */
    public void postChapterChange(String chapterId, int chapterPosition, int source) {
        // The event carries the book id from the client plus the chapter id and position, is
        // tagged with source, and is handed to readerClient.n().a().
        String bookId = readerClient.e().b().b();
        com.bytedance.sdk.djx.proguard2.z.h_2 chapterChangeEvent =
                new com.bytedance.sdk.djx.proguard2.z.h_2(bookId, chapterId, chapterPosition);
        chapterChangeEvent.a(source);
        readerClient.n().a(chapterChangeEvent);
    }

    /**
     * 注册所有广播监听
     */
    public void registerReceiver() {
        // The receiver is created once and reused, while register runs on every attach. These
        // eight action strings must match the cases in createReceiver's switch.
        if (receiver == null) {
            receiver = createReceiver(getContext());
        }
        receiver.register
                (
                        "reader_lib_theme_changed",
                        "reader_lib_eye_protection_change",
                        "reader_lib_action_page_turn_mode_changed",
                        "reader_lib_action_text_size_changed",
                        "reader_lib_line_spacing_mode_changed",
                        "reader_lib_font_style_changed",
                        "reader_lib_action_auto_page_state_changed",
                        "reader_lib_action_auto_page_speed_changed"
                );
    }

    /**
     * 注销所有广播监听
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            receiver.unregister();
        }
    }

    /**
     * 注册章节相关的事件监听
     */
    public void registerChapterObservers(b_2 client){
        // First observer: each y_2 event with a non-null chapter that is not a q_2 has its d() and
        // e() stored as the new ab_2 position through client.c().a().
        client.n().a(new com.bytedance.sdk.djx.proguard2.u.c_2<y_2>() {
            @Override
            public void a(@NonNull y_2 event) {
                v_2 chapter = event.a();
                if (chapter == null) {
                    return;
                }
                if (chapter instanceof q_2) {
                    return;
                }
                ab_2 position = new ab_2
                        (
                                chapter.d(),
                                chapter.e()
                        );
                client.c().a(position);
            }
        });
        // Second observer handles the same h_2 event type that postChapterChange builds.
        client.n().a(new com.bytedance.sdk.djx.proguard2.u.c_2<com.bytedance.sdk.djx.proguard2.z.h_2>() {
            @Override
            public void a(@NonNull com.bytedance.sdk.djx.proguard2.z.h_2 event) {
                String targetChapterId = event.b();
                int targetChapterPosition = event.a();
                // Events with a null or empty chapter id are ignored, so neither the stored
                // position nor the chapter dispatch changes.
                if (TextUtils.isEmpty(targetChapterId)) {
                    return;
                }
                // 更新阅读进度
                client.c().a(new ab_2
                        (
                                targetChapterId,
                                targetChapterPosition
                        ));
                // 创建一个章节，分发章节变化
                v_2 dummyChapter = new v_2(targetChapterPosition, Collections.emptyList());
                // The content-less v_2 carries the target id, and under key "reader_lib_source" it
                // carries event.c() onward with TYPE_CHAPTER_CHANGE.
                dummyChapter.c(targetChapterId);
                dummyChapter.a("reader_lib_source", event.c());
                client.d().a(dummyChapter, com.bytedance.sdk.djx.proguard2.t.c_2.a_2.TYPE_CHAPTER_CHANGE);
            }
        });
    }


    /**
     * 是否拦截处理动作（1 - 点击中间， 2 - 上一页， 3 - 下一页）
     * @param action 动作
     * @return boolean
     */
    public boolean isActionBlocked(int action) {
        // A true result makes the tap handlers below return before notifying the client or acting.
        return readerClient.d().a(action);
    }

    /**
     * 更新阅读页面的样式
     */
    public void applyTheme() {
        int pageBgColor = readerClient.b().l();
        pager.setBackgroundColor(pageBgColor);
        readerClient.d().q();
        // Passes false only when readerClient.b().c() returns 5; getActivity must resolve to an
        // Activity here, because its window is read without a check.
        ViewUtils.setLightStatusBar(getActivity().getWindow(), readerClient.b().c() != 5);
    }


    /**
     * 获取当前Activity
     *
     * @return 当前Activity
     */
    public Activity getActivity() {
        return ViewUtils.getActivity(getContext());
    }
    /**
     * 窗口焦点改变的交互处理
     *
     * @param hasFocus 是否得到焦点
     */
    public void handleWindowFocus(boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus, nothing resumes while pager.i0() holds, which the log calls the
            // underline state; otherwise Q() runs only if g0() is true.
            if (pager.i0()) {
                ReaderLog.info("划线状态，不恢复自动翻页");
                return;
            }

            if (pager.g0()) {
                ReaderLog.info("页面获得焦点，恢复自动翻页");
                pager.Q();
            }
        } else {
            // On losing focus, W() runs only if f0() is true.
            if (pager.f0()) {
                ReaderLog.info("页面失去焦点，暂停自动翻页");
                pager.W();
            }
        }
    }

    /**
     * 初始化 Pager
     */
    public void initPager(b_2 client) {
        // setupReader calls this from inside the cutout callback, so the pager gets its turn mode,
        // controller and gesture listener only after the cutout height is known.
        pager.setPageTurnMode(client.b().e());
        pager.setController(client.d());
        pager.setPagerGestureListener(this);
    }

    /**
     * 安排视图布局
     */
    public void setupReader() {
        registerChapterObservers(readerClient);
        applyTheme();
        applyEyeProtection();
        // On API 28 and above the height arrives through a posted runnable, so the callback body,
        // and with it pager setup and the progress post, runs after setupReader has returned.
        getConcaveHeight().a(new com.bytedance.sdk.djx.proguard2.aj.e_2<Integer>() {
            @Override
            public void a(Integer integer) throws Exception {
                concaveHeight = integer;
                // 设置挖孔
                readerClient.b().i(integer);
                initPager(readerClient);
                applyConcaveHeight(integer);
                postCurrentProgress();
            }
        });
    }
    /**
     * 显示操作菜单
     *
     * @param action 菜单中具体的动作
     */
    public void showMenu(GestureEvent action) {
        if (action == null) {
            // With no gesture, a synthetic one is built at the pager's pivot point, which is the
            // pager's centre unless the pivot was changed.
            action = new GestureEvent(getPager());
            action.setPoint(new PointF(getPager().getPivotX(), getPager().getPivotY()));
        }

        Dialog menuDialog = createMenuDialog(action);
        // A null dialog from the subclass means no menu is shown, with no fallback.
        if (menuDialog != null) {
            ReaderLog.debug("显示菜单栏.");
            menuDialog.show();
        }
    }

    /**
     * 应用挖孔高度
     *
     * @param concaveHeight 挖孔高度
     */
    public abstract void applyConcaveHeight(int concaveHeight);

    /**
     * 应用护眼模式
     */
    public abstract void applyEyeProtection();

    /**
     * 创建菜单栏 Dialog
     * @return Dialog or null
     */
    @Nullable
    public abstract Dialog createMenuDialog(@NonNull GestureEvent action);

    /**
     * 获取当前布局 ID
     * @return int
     */
    public abstract int getLayoutId();

    /**
     * 创建 Pager
     * @return FramePager
     */
    @NonNull
    public abstract FramePager createPager();

    /**
     * 创建广播接收器
     *
     * @param context 上下文
     * @return ActionReceiver
     */
    public ActionReceiver createReceiver(Context context){
        return new ActionReceiver(context) {

            @Override
            public void onAction(@NonNull Context context, @NonNull Intent intent, @NonNull String action) {
                switch (action) {
                    case "reader_lib_theme_changed":
                        // 更新阅读页面的样式
                        applyTheme();
                        break;
                    case "reader_lib_eye_protection_change":
                        // 更新阅读内容的护眼模式
                        applyEyeProtection();
                        break;
                    case "reader_lib_action_page_turn_mode_changed":
                        // 更新阅读器的翻页模式
                        int targetPageMode = readerClient.b().e();
                        boolean isAutoPaging = readerClient.b().h();
                        boolean targetPageModeAllowed = readerClient.b().f(pager.getPageTurnMode());
                        if (isAutoPaging || targetPageModeAllowed) {
                            pager.setPageTurnMode(targetPageMode);
                            readerClient.d().a(new i_2(), com.bytedance.sdk.djx.proguard2.t.c_2.a_2.TYPE_PAGE_TURN_MODE_CHANGE);
                        } else {
                            pager.setPageTurnMode(targetPageMode);
                        }
                        break;
                    case "reader_lib_action_text_size_changed":
                        // 更新阅读内容中的文字大小
                        readerClient.d().a(new i_2(), com.bytedance.sdk.djx.proguard2.t.c_2.a_2.TYPE_TEXT_SIZE_CHANGE);
                        break;
                    case "reader_lib_line_spacing_mode_changed":
                        // 更新阅读内容中的间距样式
                        readerClient.d().a(new i_2(), com.bytedance.sdk.djx.proguard2.t.c_2.a_2.TYPE_LINE_SPACING_MODE_CHANGE);
                        break;
                    case "reader_lib_font_style_changed":
                        // 更新阅读内容中的字体样式
                        readerClient.d().a(new i_2(), com.bytedance.sdk.djx.proguard2.t.c_2.a_2.TYPE_FONT_STYLE_CHANGE);
                        break;
                    case "reader_lib_action_auto_page_state_changed":
                        // 处理自动翻页状态变化事件
                        int targetState = intent.getIntExtra("key_auto_page_state", 0);
                        ReaderLog.info("接收到自动翻页状态的广播, targetState = %d", targetState);
                        // 0 - 暂停， 1 - 开始
                        if (targetState == 0) {
                            // Pause stops the pager with b0(), calls the hook, and sets b().d()
                            // back to the value of b().f().
                            pager.b0();
                            onAutoPageStop();
                            readerClient.b().d(readerClient.b().f());
                        } else if (targetState == 1){
                            // Start always sets b().d(5). If b().h() is already true, Q() runs at
                            // once. Otherwise a one-shot observer waits for the next ae_2 event,
                            // unregisters itself, and calls Q() 200 ms later.
                            if (readerClient.b().h()) {
                                readerClient.b().d(5);
                                pager.Q();
                                onAutoPageStart();
                            } else {
                                readerClient.b().d(5);
                                onAutoPageStart();
                                readerClient.n().a(new com.bytedance.sdk.djx.proguard2.u.c_2<ae_2>() {
                                    @Override
                                    public void a(@NonNull ae_2 event) {
                                        readerClient.n().b(this);
                                        // 延迟200ms后再开始自动翻页
                                        postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                pager.Q();
                                            }
                                        }, 200);
                                    }
                                });
                            }
                        } else if (targetState == 2) {
                            // State 2 only calls W(); it neither calls onAutoPageStop nor changes
                            // b().d(). Any other value is ignored.
                            pager.W();
                        }
                        break;
                    case "reader_lib_action_auto_page_speed_changed":
                        // A missing extra gives gear 3, which is stored in the client settings
                        // before the pager uses it.
                        int gear = intent.getIntExtra("key_auto_page_speed_gear", 3);
                        // 处理自动翻页速度被变的广播
                        readerClient.b().e(gear);
                        pager.setSpeedGear(gear);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 中间点击 called
     *
     * @param position 位置
     */
    @Override
    public void onMiddleClick(@NonNull GestureEvent position) {
        ReaderLog.debug("onMiddleClick");
        // Action 1 is the middle tap; when it is not blocked, the client is notified with l().b()
        // before the menu is shown.
        if (isActionBlocked(1)) {
            return;
        }

        readerClient.l().b(position);
        showMenu(position);
    }

    /**
     * 上一条 called
     *
     * @param position 位置
     */
    @Override
    public void onPreviousClick(@NonNull GestureEvent position) {
        ReaderLog.debug("onPreviousClick");
        if (isActionBlocked(2)) {
            return;
        }

        readerClient.l().a(position);
        // The page turn goes through the pager carried by the gesture event rather than through
        // the pager field.
        position.getPager().x();
    }

    /**
     * 下一条 called
     *
     * @param position 位置
     */
    @Override
    public void onNextClick(@NonNull GestureEvent position) {
        ReaderLog.debug("onNextClick");
        if (isActionBlocked(3)) {
            return;
        }

        readerClient.l().c(position);
        // Action 3 is the next-page tap: the client gets l().c() and then the event's pager runs
        // I().
        position.getPager().I();
    }

    /**
     * 转发给阅读器客户端的手势回调
     */
    @Override
    public void onGestureStart() {
        // Start and end are forwarded unconditionally, with no blocking check.
        readerClient.l().a();
    }

    /**
     * 转发给阅读器客户端的手势回调
     */
    @Override
    public void onGestureEnd() {
        readerClient.l().b();
    }

    /**
     * 初始化的时候应该做的一些方法
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册监听
        registerReceiver();
    }

    /**
     * 退出的时候应该做的一些方法
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 注销监听
        unregisterReceiver();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The super call runs first, then auto page turning is paused or resumed.
        handleWindowFocus(hasWindowFocus);
    }

    /**
     * 暂停自动翻页
     */
    public void onAutoPageStop() {

    }

    /**
     * 开始自动翻页
     */
    public void onAutoPageStart() {

    }
    /**
     * Hook with no default behaviour.
     */
    public void onAutoPageResume() {

    }

    /**
     * 获取页面容器
     *
     * @return FramePager
     */
    @NonNull
    public FramePager getPager() {
        return pager;
    }

    /**
     * 获取挖孔高度
     */
    private g_2<Integer> getConcaveHeight() {
        // Emits exactly one height on every path. On API 28 and above the root insets are read in
        // a posted runnable, and null insets or no cutout give 0. Below API 28, NotchUtils
        // decides, and the height is truncated to int.
        return g_2.a(new j_2<Integer>() {
            @Override
            public void a(h_2<Integer> emitter) throws Exception {
                // 获取挖孔屏的高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // 如果是挖孔屏
                            WindowInsets displayCutout = getRootWindowInsets();
                            if (displayCutout != null) {
                                // 获取挖孔的高度
                                DisplayCutout cutout = displayCutout.getDisplayCutout();
                                if (cutout != null) {
                                    int height = cutout.getSafeInsetTop();
                                    ReaderLog.info("挖孔高度为: %d", height);
                                    emitter.a(height);
                                    return;
                                }
                            }
                            emitter.a(0);
                        }
                    });
                } else if (NotchUtils.hasNotch(getContext())) {
                    int height = (int) NotchUtils.getNotchHeight(getContext(), false);
                    ReaderLog.info("挖孔高度为: %d", height);
                    emitter.a(height);
                } else {
                    emitter.a(0);
                }
            }
        });
    }

}
