/*
 * Builds a scrolling group-chat panel in code: a header, then a bottom-anchored column of chat
 * bubbles, red-packet cards and externally loaded feed containers, all tracked in rowViews. Rows
 * are added one per frame until the viewport is full. After that, an idle task on the main-thread
 * handler appends one more prompt about every 5 seconds while the group is active and attached,
 * picking packet, feed or text from chatState's rotation. Each packet's availability is stored per
 * user in SharedPreferences as a timestamp or a negative sentinel, and applyExpiry reads it
 * whenever a card is drawn or tapped. A 250 ms ticker refreshes cooldown text. Tapping an
 * available card opens a dialog whose open button reports the packet id through the click
 * listener.
 */
package com.elvolio.redpacketgroup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 自绘红包群聊视图，按顺序展示聊天、红包与信息流行。 */
public final class RedPacketGroupView extends LinearLayout {
    /**
     * Tag for feed containers that still hold loaded content. addFeedRow counts these to decide
     * when to release the oldest one. It is compared by identity, so only this instance matches.
     */
    public static final Object FEED_ROW_MARKER = new Object();
    /**
     * Replaces FEED_ROW_MARKER once feedRelease has been given the container, so the row no longer
     * counts toward the four-feed limit. captureState still saves it as a feed row.
     */
    public static final Object FEED_RELEASED_MARKER = new Object();
    public final ScrollView scrollView;
    public final LinearLayout rowContainer;
    /**
     * Mirrors the rows in rowContainer in append order, and registerRow keeps at most 100. Each
     * view's tag gives its kind: a MessageHolder for packet cards, a chat message object for
     * chats, or one of the feed markers.
     */
    public final ArrayDeque<View> rowViews = new ArrayDeque<>();
    public final PacketFeedState chatState = new PacketFeedState();
    /**
     * Uses the main looper, so the ticker, idle task and dialog polling always run on the UI
     * thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public List<GroupMessage> messages = Collections.emptyList();
    public OnPacketClickListener clickListener;
    public SharedPreferences expiryPrefs;
    public ExpiryListener expiryListener;
    public DialogAdLoader dialogAdLoader;
    public AvatarLoader avatarLoader;
    public AdCooldownProvider adCooldown;
    public boolean loggedIn;
    public AlertDialog packetDialog;
    public String dialogPacketId;
    /**
     * Source of chat lines. bindHistory replaces it, and rows read it only through pollNextChat
     * and fallback.
     */
    public chat.ChatFeed historyBuffer = new chat.ChatFeed();
    /**
     * Nickname of the most recently added chat row. Packet cards and the dialog use it as both
     * sender name and avatar key, through getPacketIconUrl.
     */
    public String currentTitle = "清风徐来";
    /**
     * contentFilled stops further viewport filling. fillScheduled and hideScheduled keep the fill
     * step and the idle task from being posted twice. initialFillDone makes the automatic feed row
     * go in at most once per fill cycle.
     */
    public boolean contentFilled, initialFillDone, groupActive, fillScheduled, hideScheduled;
    /**
     * Last cooldown value pushed to the cards. The value -1 never equals remainingSeconds, so the
     * next tick always pushes.
     */
    public int countdownValue = -1;
    public Runnable needAdCallback, historyChangedCallback, feedResetCallback;
    public FeedLoader feedLoader;
    public FeedReleaser feedRelease;
    public FrameLayout feedLayout;
    public final Runnable countdownTicker = new Runnable() {
        @Override public void run() {
            // Stops rescheduling while inactive or detached; restartTicker starts it again.
            if (!groupActive || !isAttachedToWindow()) return;
            int remaining = adCooldown == null ? 0 : adCooldown.remainingSeconds();
            // Countdown text is rewritten only when the value changes, for example from 3 to 2,
            // not on every 250 ms tick.
            if (remaining != countdownValue) {
                countdownValue = remaining;
                for (View v : rowViews) if (v.getTag() instanceof MessageHolder) ((MessageHolder) v.getTag()).updateCountdown(remaining);
            }
            for (View v : rowViews) {
                if (!(v.getTag() instanceof MessageHolder)) continue;
                MessageHolder holder = (MessageHolder) v.getTag();
                GroupMessage m = holder.message;
                // Available cards are redrawn on every tick so applyExpiry can flip them to
                // expired once their stored time ages out.
                if (m.state == GroupMessage.PacketState.AVAILABLE) holder.update(m);
            }
            // Reposts itself, giving about four checks per second.
            handler.postDelayed(this, 250);
        }
    };
    public final Runnable idleHideTask = new Runnable() {
        @Override public void run() {
            // Cleared first so the scheduleIdleHide call at the end can post this task again.
            hideScheduled = false;
            if (!groupActive || !isAttachedToWindow()) return;
            // If the feed row added by the previous idle step is still GONE, a text chat is
            // appended without touching the rotation. Otherwise the next rotating prompt is
            // appended with preferFeed set.
            if (feedLayout != null && feedLayout.getVisibility() != VISIBLE) { feedLayout = null; addDefaultChat(); }
            else { feedLayout = null; showNextPrompt(true); }
            // After notifying, smoothly scrolling and rescheduling, an active group grows by one
            // row about every 5 seconds.
            if (historyChangedCallback != null) historyChangedCallback.run(); scrollToEnd(); scheduleIdleHide();
        }
    };

    /** 群聊行快照，可与 JSON 互相转换。 */
    public static final class RowsState {
        /**
         * items holds GroupMessage, chat message objects and FEED_ROW_MARKER in display order.
         * position and missed are handed back to chatState.restore. Every builder here passes 0
         * for startIndex.
         */
        public final List<Object> items; public final int startIndex; public final int position; public final boolean missed;
        public RowsState(List<Object> items, int startIndex, int position, boolean missed) { this.items = items; this.startIndex = startIndex; this.position = position; this.missed = missed; }
    }

    public interface OnPacketClickListener { void onPacketClick(String id); }

    /** 向弹窗中的容器加载广告，返回弹窗关闭时执行的回调。 */
    public interface DialogAdLoader { Runnable loadDialogAd(FrameLayout container); }

    public interface AdCooldownProvider { int remainingSeconds(); }

    public interface AvatarLoader { void load(ImageView v, String url, String id); }

    public interface ExpiryListener { void onPacketExpired(String packetId); }

    public interface FeedLoader { void loadFeed(FrameLayout container); }

    public interface FeedReleaser { void releaseFeed(FrameLayout container); }

    public RedPacketGroupView(Context context) { this(context, null); }

    public RedPacketGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only the top two corners are rounded. The eight radii are x/y pairs for top-left,
        // top-right, bottom-right and bottom-left.
        GradientDrawable group = new GradientDrawable(); group.setColor(Color.rgb(247, 248, 250)); float radius = dp(16); group.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        // Clipping to the outline keeps children inside the rounded background.
        setBackground(group); setClipToOutline(true);
        LinearLayout header = new LinearLayout(context); header.setOrientation(HORIZONTAL); header.setGravity(Gravity.CENTER_VERTICAL); header.setPadding(dp(18), 0, dp(18), 0); GradientDrawable headerBackground = new GradientDrawable(); headerBackground.setColor(Color.WHITE); float headerRadius = dp(16); headerBackground.setCornerRadii(new float[]{headerRadius, headerRadius, headerRadius, headerRadius, 0, 0, 0, 0}); header.setBackground(headerBackground);
        TextView title = createTextView("灵映红包3群", 18, Color.rgb(38, 39, 43)); title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)); addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(58)));
        View divider = new View(context); divider.setBackgroundColor(Color.rgb(232, 233, 235)); LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)); dividerParams.leftMargin = dp(18); dividerParams.rightMargin = dp(18); addView(divider, dividerParams);
        scrollView = new ScrollView(context); scrollView.setFillViewport(true);
        // The first layout with a real height starts filling, because fillScrollViewport needs
        // that height to know when the viewport is full.
        scrollView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> { if (!contentFilled && b > t) fillContent(); });
        // With fillViewport on, the container is at least as tall as the scroll view, and bottom
        // gravity keeps short content at the bottom like a chat.
        rowContainer = new LinearLayout(context); rowContainer.setOrientation(VERTICAL); rowContainer.setGravity(Gravity.BOTTOM);
        rowContainer.setPadding(dp(16), dp(18), dp(16), dp(24));
        // Any height change of the content while active scrolls to the end, for example when a
        // feed row becomes visible.
        rowContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> { if (groupActive && b != ob) scrollToEnd(); });
        scrollView.addView(rowContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** 只读取最后 100 行。 */
    public static RowsState fromJson(JSONObject json) {
        if (json == null) return null;
        JSONArray rows = json.optJSONArray("rows"); List<Object> items = new ArrayList<>();
        // Starts at length minus 100, so a 130-row array yields rows 30 to 129. Non-object and
        // unknown rows are skipped, so fewer items may result.
        if (rows != null) for (int i = Math.max(0, rows.length() - 100); i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i); if (row == null) continue;
            switch (row.optString("type")) {
                // Packets always come back UNAVAILABLE; their live state arrives later through
                // updateMessages.
                case "packet": items.add(new GroupMessage(row.optString("id"), GroupMessage.Kind.PACKET, row.optString("text"), GroupMessage.PacketState.UNAVAILABLE)); break;
                case "chat": items.add(new chat.ChatMessage(row.optString("nickname"), row.optString("avatar"), row.optString("content"))); break;
                case "feed": items.add(FEED_ROW_MARKER); break;
                default: break;
            }
        }
        // Missing keys give position 0 and missed false.
        return new RowsState(items, 0, json.optInt("position"), json.optBoolean("missed"));
    }

    public static JSONObject toJson(RowsState state) throws JSONException {
        JSONObject json = new JSONObject(); JSONArray rows = new JSONArray();
        if (state != null) {
            for (Object item : state.items) {
                JSONObject row = new JSONObject();
                // Only the fields fromJson reads are written; packet state is not saved, which
                // matches fromJson's UNAVAILABLE default.
                if (item instanceof chat.ChatMessage) { chat.ChatMessage chat = (chat.ChatMessage) item; row.put("type", "chat").put("nickname", chat.nickname).put("avatar", chat.avatar).put("content", chat.content); }
                else if (item instanceof GroupMessage) { GroupMessage packet = (GroupMessage) item; row.put("type", "packet").put("id", packet.id).put("text", packet.text); }
                else row.put("type", "feed");
                rows.put(row);
            }
            // A null state yields only an empty rows array, with no position or missed keys.
            json.put("position", state.position).put("missed", state.missed);
        }
        return json.put("rows", rows);
    }

    /** 将已过期（-2）的记录改为已确认过期（-3）或删除。 */
    public void acknowledgeExpired(String packetId, boolean keepExpired) {
        // Acts only on a stored value of exactly -2. An absent key reads as 0 and returns early.
        if (expiryPrefs == null || expiryPrefs.getLong(packetId, 0L) != -2L) return;
        if (keepExpired) expiryPrefs.edit().putLong(packetId, -3L).apply(); else expiryPrefs.edit().remove(packetId).apply();
    }

    /**
     * Redraws cards with this id as UNAVAILABLE, keeping their text, and closes the dialog if it
     * shows this packet. packetId must be non-null because equals is called on it.
     */
    public void markPacketUnavailable(String packetId) {
        for (View view : rowViews) {
            if (view.getTag() instanceof MessageHolder) { MessageHolder holder = (MessageHolder) view.getTag(); if (packetId.equals(holder.message.id)) holder.update(new GroupMessage(holder.message.id, holder.message.kind, holder.message.text, GroupMessage.PacketState.UNAVAILABLE)); }
        }
        if (packetId.equals(dialogPacketId)) dismissPacketDialog();
    }

    public void notifyExpiredPackets() {
        if (expiryPrefs == null || expiryListener == null) return;
        // Re-reports every packet still stored as -2. Non-Long values and -3 entries are ignored.
        for (Map.Entry<String, ?> entry : expiryPrefs.getAll().entrySet()) if (entry.getValue() instanceof Long && (Long) entry.getValue() == -2L) expiryListener.onPacketExpired(entry.getKey());
    }

    public void refreshExpiryPrefs(boolean dialogVisible) {
        if (expiryPrefs == null) return; long now = System.currentTimeMillis(); SharedPreferences.Editor editor = expiryPrefs.edit(); boolean changed = false;
        // Entries for which shouldRestart returns true are overwritten with the current time. All
        // writes are committed in a single apply, and only if at least one changed.
        for (Map.Entry<String, ?> entry : expiryPrefs.getAll().entrySet()) if (entry.getValue() instanceof Long && sb.ExpiryPolicy.shouldRestart((Long) entry.getValue(), entry.getKey().equals(dialogPacketId), dialogVisible)) { editor.putLong(entry.getKey(), now); changed = true; }
        if (changed) editor.apply();
    }

    public void setMessages(List<GroupMessage> messages) {
        // The reset callback runs before the old rows are discarded, while their feed containers
        // still exist.
        if (feedResetCallback != null) feedResetCallback.run(); this.messages = messages == null ? Collections.emptyList() : messages;
        dismissPacketDialog(); cancelIdleHide(); feedLayout = null;
        // Restarts the cycle: rows and rotation are cleared, one prompt is shown at once, filling
        // resumes on the next layout, and the scroll jumps to the bottom after layout.
        rowContainer.removeAllViews(); rowViews.clear(); chatState.reset(); contentFilled = false; initialFillDone = false; showNextPrompt(false); scrollView.post(this::scrollToBottomNow); scheduleIdleHide();
    }

    public void setOnPacketClickListener(OnPacketClickListener listener) { clickListener = listener; }

    public void setDialogAdLoader(DialogAdLoader loader) { dialogAdLoader = loader; }

    public void setAvatarLoader(AvatarLoader loader) { avatarLoader = loader; }

    public void setAdCooldown(AdCooldownProvider provider) { adCooldown = provider; }

    public void setFeedLoader(FeedLoader loader) { feedLoader = loader; }

    public void setFeedRelease(FeedReleaser release) { feedRelease = release; }

    public void setFeedReset(Runnable reset) { feedResetCallback = reset; }

    /**
     * Tries a fill at once; fillContent returns early if the content is already filled.
     */
    public void bindHistory(chat.ChatFeed history, Runnable needAd) { historyBuffer = history; needAdCallback = needAd; fillContent(); }

    public void setHistoryChangedListener(Runnable listener) { historyChangedCallback = listener; }

    public void setGroupActive(boolean active) {
        // Activating an already active group refreshes fill and ticker. Deactivating an inactive
        // one does nothing.
        if (groupActive == active) { if (active) { refreshState(); restartTicker(); } return; }
        // When deactivating, scheduleIdleHide cancels the idle task, and restartTicker runs the
        // ticker only if active and attached.
        groupActive = active; scheduleIdleHide(); restartTicker();
    }

    public void refreshState() {
        if (!groupActive || !isAttachedToWindow()) return;
        if (!contentFilled) fillContent();
        scheduleIdleHide();
    }

    public void setUserPrefs(String userId, ExpiryListener listener) {
        // Each user gets a separate preferences file keyed by user id. A null or empty id turns
        // all expiry tracking off.
        expiryPrefs = userId == null || userId.isEmpty() ? null : getContext().getSharedPreferences("packet_expiry_" + userId, Context.MODE_PRIVATE);
        expiryListener = listener;
    }

    public void setLoggedIn(boolean loggedIn) {
        // On the change from logged out to logged in, placeholder packet rows (empty id, such as
        // the login prompt) are removed and the viewport is refilled to close the gap.
        if (loggedIn && !this.loggedIn) {
            boolean removedPlaceholder = false; Iterator<View> iterator = rowViews.iterator();
            // Removal goes through the iterator because rowViews is being walked at the same time.
            while (iterator.hasNext()) { View v = iterator.next(); if (v.getTag() instanceof MessageHolder && ((MessageHolder) v.getTag()).message.id.isEmpty()) { iterator.remove(); rowContainer.removeView(v); removedPlaceholder = true; } }
            if (removedPlaceholder) { contentFilled = false; cancelIdleHide(); fillContent(); }
        }
        // After login, a loading placeholder card is added if no packet card exists, giving
        // updateMessages a row to fill.
        this.loggedIn = loggedIn; if (loggedIn && !hasPacketRow()) addLoadingRow();
    }

    public void updateMessages(List<GroupMessage> messages) {
        // Packets now EXPIRED or CLAIMED have their stored entries removed, so the preferences
        // file does not keep growing.
        this.messages = messages == null ? Collections.emptyList() : messages; if (expiryPrefs != null) for (GroupMessage m : this.messages) if (!m.id.isEmpty() && (m.state == GroupMessage.PacketState.EXPIRED || m.state == GroupMessage.PacketState.CLAIMED)) expiryPrefs.edit().remove(m.id).apply();
        // chatState is notified once if the list holds any packet, no matter how many.
        for (GroupMessage m : this.messages) if (m.kind == GroupMessage.Kind.PACKET) { chatState.onPacketsReceived(); break; }
        // The open dialog is closed unless its packet is still in the new list and still
        // AVAILABLE.
        if (dialogPacketId != null) { boolean exists = false; for (GroupMessage m : this.messages) if (m.kind == GroupMessage.Kind.PACKET && dialogPacketId.equals(m.id) && m.state == GroupMessage.PacketState.AVAILABLE) { exists = true; break; } if (!exists) dismissPacketDialog(); }
        for (View view : rowViews) {
            if (!(view.getTag() instanceof MessageHolder)) continue;
            MessageHolder holder = (MessageHolder) view.getTag(); GroupMessage packet = null;
            // When logged in, a placeholder card with an empty id takes the first available
            // packet, so a loading row turns into a real card.
            if (holder.message.id.isEmpty() && loggedIn) for (GroupMessage m : this.messages) if (m.kind == GroupMessage.Kind.PACKET && m.state == GroupMessage.PacketState.AVAILABLE) { packet = m; break; }
            // The packet == null check makes an earlier placeholder match win; otherwise the card
            // is matched by id.
            for (GroupMessage m : this.messages) if (packet == null && m.kind == GroupMessage.Kind.PACKET && m.id.equals(holder.message.id)) { packet = m; break; }
            // A placeholder with nothing to show becomes a "none claimable" card. A real card
            // whose packet vanished keeps its text but turns UNAVAILABLE.
            if (packet == null && holder.message.id.isEmpty())
                holder.update(new GroupMessage("", GroupMessage.Kind.PACKET, "暂无可领取红包", GroupMessage.PacketState.UNAVAILABLE));
            else holder.update(packet == null ? new GroupMessage(holder.message.id, holder.message.kind, holder.message.text, GroupMessage.PacketState.UNAVAILABLE) : packet);
        }
    }

    public RowsState captureState() {
        List<Object> rows = new ArrayList<>();
        for (View view : rowViews) {
            Object tag = view.getTag();
            // Packet rows are saved as the message currently drawn, including any expiry already
            // applied.
            if (tag instanceof MessageHolder) rows.add(((MessageHolder) tag).message);
            else if (tag instanceof chat.ChatMessage) rows.add(tag);
            else if (tag == FEED_ROW_MARKER || tag == FEED_RELEASED_MARKER) rows.add(FEED_ROW_MARKER);
        }
        // Released feed rows are saved as plain feed rows, so restoring loads feed content into
        // them again.
        return new RowsState(rows, 0, chatState.position(), chatState.isMissed());
    }

    public void restoreState(RowsState state) {
        // An empty snapshot leaves the current rows untouched.
        if (state == null || state.items.isEmpty()) return; cancelIdleHide(); feedLayout = null; rowContainer.removeAllViews(); rowViews.clear();
        for (Object item : state.items) {
            if (item instanceof GroupMessage) addPacketRow(((GroupMessage) item).restored());
            else if (item instanceof chat.ChatMessage) { chat.ChatMessage chat = (chat.ChatMessage) item; addChatRow(chat); historyBuffer.markRestored(chat); }
            else if (item == FEED_ROW_MARKER) addFeedRow();
        }
        // Marking content filled keeps fills from running over the restored rows. The idle task
        // then continues the rotation from the restored position.
        chatState.restore(state.position, state.missed); contentFilled = true; initialFillDone = true; scrollView.post(this::scrollToBottom); scheduleIdleHide();
    }

    /**
     * Holds the views of one packet card and the message currently drawn. It is the row's tag, so
     * other methods find cards by scanning rowViews.
     */
    public final class MessageHolder {
        public final LinearLayout rowLayout;
        public final TextView titleView; public final TextView statusView;
        public final TextView subtitleView; public final String avatarUrl;
        public GroupMessage message;
        public MessageHolder(LinearLayout rowLayout, TextView title, TextView status, TextView subtitle, String avatarUrl) {
            this.rowLayout = rowLayout; titleView = title; statusView = status; subtitleView = subtitle; this.avatarUrl = avatarUrl;
        }
        public void update(GroupMessage next) {
            // Every draw passes through applyExpiry, so an available packet can come out EXPIRED
            // here and lose its click handler.
            message = applyExpiry(next);
            boolean available = message.state == GroupMessage.PacketState.AVAILABLE;
            rowLayout.setBackground(createRoundedBackground(available ? Color.rgb(242, 91, 70) : Color.rgb(190, 172, 169)));
            rowLayout.setContentDescription("红包，" + message.text + "，" + stateLabel(message.state));
            titleView.setText(message.text); updateCountdown(adCooldown == null ? 0 : adCooldown.remainingSeconds());
            // A logged-in placeholder still titled as loading shows a loading label instead of its
            // state.
            subtitleView.setText("红包  ·  " + (message.id.isEmpty() && loggedIn && "红包加载中".equals(message.text) ? "加载中" : stateLabel(message.state)));
            // Only available cards keep a click listener; on all others it is cleared.
            rowLayout.setOnClickListener(available ? this::onRowClick : null);
        }
        /**
         * While cooldown is above zero, available cards show a wait text with the seconds, for
         * example 5; at zero they show the tap-to-claim text.
         */
        public void updateCountdown(int seconds) { if (message.state == GroupMessage.PacketState.AVAILABLE) statusView.setText(seconds > 0 ? seconds + "秒后可领取" : "点击领取"); else statusView.setText(message.id.isEmpty() && loggedIn && "红包加载中".equals(message.text) ? "正在加载红包" : stateLabel(message.state)); }
        private void onRowClick(View v) {
            if (clickListener == null) return;
            // Logged-out taps pass the id straight through, empty for the login placeholder,
            // skipping the expiry check and the dialog.
            if (!loggedIn) { clickListener.onPacketClick(message.id); return; }
            // Expiry is checked again at tap time because the card may have aged out between
            // ticks.
            GroupMessage current = applyExpiry(message); if (current.state != GroupMessage.PacketState.AVAILABLE) { update(current); return; }
            // -1：已打开领取弹窗
            if (expiryPrefs != null && !message.id.isEmpty()) expiryPrefs.edit().putLong(message.id, -1L).apply();
            // The card's avatar key is reused so the dialog shows the same sender.
            showPacketDialog(message, avatarUrl);
        }
    }

    public final void cancelIdleHide() { handler.removeCallbacks(idleHideTask); hideScheduled = false; }

    public final void scheduleIdleHide() {
        // The task is posted only after content is filled, so it never appends rows while the
        // first fill is still running.
        if (!groupActive || !isAttachedToWindow()) cancelIdleHide();
        else if (contentFilled && !hideScheduled) { hideScheduled = true; handler.postDelayed(idleHideTask, 5000L); }
    }

    /**
     * The ticker restarts on every attach; restartTicker itself checks groupActive.
     */
    @Override public void onAttachedToWindow() { super.onAttachedToWindow(); if (groupActive) refreshState(); restartTicker(); }

    /**
     * Handler callbacks and the dialog are cleared before detaching so nothing runs against a
     * detached view.
     */
    @Override public void onDetachedFromWindow() { cancelIdleHide(); handler.removeCallbacks(countdownTicker); dismissPacketDialog(); super.onDetachedFromWindow(); }

    /**
     * Resetting to -1 makes the first tick push the current seconds to every card.
     */
    public final void restartTicker() { handler.removeCallbacks(countdownTicker); if (groupActive && isAttachedToWindow()) { countdownValue = -1; countdownTicker.run(); } }

    /** 逐帧追加聊天行直到填满视口；历史耗尽时请求广告。 */
    public final void fillContent() {
        // If history is already exhausted, filling ends at once and an ad is requested. Otherwise
        // one step is posted so it runs after pending layout.
        if (contentFilled || fillScheduled) return; if (historyBuffer.isExhausted()) { contentFilled = true; if (needAdCallback != null) needAdCallback.run(); scheduleIdleHide(); return; } fillScheduled = true; scrollView.post(this::fillScrollViewport);
    }

    private void fillScrollViewport() {
        // A zero height means layout has not happened yet. The constructor's layout listener calls
        // fillContent again later.
        fillScheduled = false; if (contentFilled || scrollView.getHeight() <= 0) return; int height = rowContainer.getPaddingTop() + rowContainer.getPaddingBottom();
        // Sums padding plus the measured heights and vertical margins of visible children; GONE
        // feed rows add nothing.
        for (int i = 0; i < rowContainer.getChildCount(); i++) { View child = rowContainer.getChildAt(i); if (child.getVisibility() == GONE) continue; LayoutParams params = (LayoutParams) child.getLayoutParams(); height += child.getMeasuredHeight() + params.topMargin + params.bottomMargin; }
        // Once the rows reach half the viewport, one feed row is inserted, at most once until
        // setMessages resets the flag.
        if (!initialFillDone && feedLoader != null && height >= scrollView.getHeight() / 2) { initialFillDone = true; addFeedRow(); }
        // Stops when the viewport is full or 16 rows exist. For example, 1250px of rows in a
        // 1200px viewport stops here.
        if (height >= scrollView.getHeight() || rowViews.size() >= 16) { contentFilled = true; scrollView.fullScroll(FOCUS_DOWN); scheduleIdleHide(); return; }
        // If history yields no message, filling also ends.
        chat.ChatMessage next = pollNextChat(); if (next == null) { contentFilled = true; scheduleIdleHide(); return; } addChatRow(next); if (historyChangedCallback != null) historyChangedCallback.run();
        // The next step runs on the next animation frame, after the new row is measured, so the
        // content grows one row per frame.
        rowContainer.postOnAnimation(this::fillContent);
    }

    public final void scrollToEnd() { scrollView.post(this::smoothScrollToEnd); }

    /**
     * The target is content height minus viewport height, clamped to 0 when the content is
     * shorter.
     */
    private void smoothScrollToEnd() { scrollView.smoothScrollTo(0, Math.max(0, rowContainer.getHeight() - scrollView.getHeight())); }

    public void refill() { fillContent(); }

    /**
     * An ad is requested as soon as this poll empties the buffer, not on the next call.
     */
    public final chat.ChatMessage pollNextChat() { chat.ChatMessage chat = historyBuffer.poll(); if (historyBuffer.isExhausted() && needAdCallback != null) needAdCallback.run(); return chat; }

    /** 按轮换模式追加下一行：红包、信息流或文本。 */
    public final void showNextPrompt(boolean preferFeed) {
        switch (chatState.mode()) {
            // The feed row starts GONE, and the idle task later checks its visibility. Without a
            // feedLoader a text chat takes the slot.
            case FEED: feedLayout = addFeedRow(); if (feedLayout == null) addDefaultChat(); break;
            case PACKET:
                GroupMessage packet = null;
                // Keeps the last available packet in the list, not the first.
                for (GroupMessage message : messages) if (message.kind == GroupMessage.Kind.PACKET && message.state == GroupMessage.PacketState.AVAILABLE) packet = message;
                // Logged-out users always get a login prompt card with an empty id, which
                // setLoggedIn later removes.
                if (!loggedIn) packet = new GroupMessage("", GroupMessage.Kind.PACKET, "登录后查看红包", GroupMessage.PacketState.AVAILABLE);
                // With no available packet, the idle path shows text and advances here, because
                // the return skips the shared advance below. The initial path adds a loading card,
                // which advances only if still in PACKET mode.
                if (packet == null) { if (preferFeed) { addDefaultChat(); chatState.advance(); } else addLoadingRow(); return; }
                boolean replaced = false;
                // If the packet already has a card, that card is updated rather than duplicated,
                // and a text chat fills the slot instead.
                if (!packet.id.isEmpty()) for (View view : rowViews) if (view.getTag() instanceof MessageHolder) { MessageHolder holder = (MessageHolder) view.getTag(); if (packet.id.equals(holder.message.id)) { holder.update(packet); replaced = true; } }
                if (replaced) { addDefaultChat(); break; }
                addPacketRow(packet); break;
            case TEXT: addDefaultChat(); break;
        } chatState.advance();
    }

    public final void addDefaultChat() {
        // Falls back to the history's fallback line, then to a fixed display line if both are
        // null.
        chat.ChatMessage message = pollNextChat(); if (message == null) message = historyBuffer.fallback();
        addChatRow(message == null ? new chat.ChatMessage("展示文案", "", "【展示文案·非用户发言】欢迎来到红包群。") : message);
    }

    public final boolean hasPacketRow() { for (View view : rowViews) if (view.getTag() instanceof MessageHolder) return true; return false; }

    public final GroupMessage applyExpiry(GroupMessage message) {
        // Only packets that are logged in, tracked, non-placeholder and AVAILABLE are checked;
        // everything else is returned unchanged.
        if (!loggedIn || expiryPrefs == null || message.id.isEmpty() || message.state != GroupMessage.PacketState.AVAILABLE) return message;
        // On first sight of a packet, the current time is stored as its start; 0 means no entry.
        long availableAt = expiryPrefs.getLong(message.id, 0L); if (availableAt == 0L) { availableAt = System.currentTimeMillis(); expiryPrefs.edit().putLong(message.id, availableAt).apply(); }
        // When isExpired returns true, the entry becomes -2, the listener is told, and the packet
        // is returned as EXPIRED.
        if (sb.ExpiryPolicy.isExpired(availableAt, System.currentTimeMillis())) { expiryPrefs.edit().putLong(message.id, -2L).apply(); if (expiryListener != null) expiryListener.onPacketExpired(message.id); availableAt = -2L; }
        // -2 与 -3 均表示已过期
        return availableAt == -2L || availableAt == -3L
                ? new GroupMessage(message.id, message.kind, message.text, GroupMessage.PacketState.EXPIRED) : message;
    }

    public final void addPacketRow(GroupMessage message) {
        LinearLayout row = new LinearLayout(getContext()); row.setOrientation(HORIZONTAL); row.setGravity(Gravity.TOP);
        // Sender name and avatar key are currentTitle, the nickname of the last added chat row.
        String avatarUrl = getPacketIconUrl(message);
        ImageView avatar = new ImageView(getContext()); avatar.setImageDrawable(new sb.AvatarPlaceholder(avatarUrl));
        // The placeholder drawable shows until avatarLoader replaces it; an empty string goes in
        // as the third argument.
        if (avatarLoader != null) avatarLoader.load(avatar, avatarUrl, ""); row.addView(avatar, new LayoutParams(dp(36), dp(36)));
        LinearLayout bubble = new LinearLayout(getContext()); bubble.setOrientation(VERTICAL); LayoutParams bubbleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        bubbleParams.leftMargin = dp(10); bubbleParams.rightMargin = dp(24); row.addView(bubble, bubbleParams);
        bubble.addView(createTextView(avatarUrl, 12, Color.rgb(139, 143, 150)));
        LinearLayout card = new LinearLayout(getContext()); card.setOrientation(VERTICAL); card.setPadding(dp(14), dp(13), dp(14), dp(11));
        boolean available = message.state == GroupMessage.PacketState.AVAILABLE;
        card.setBackground(createRoundedBackground(available ? Color.rgb(242, 91, 70) : Color.rgb(190, 172, 169)));
        card.setContentDescription("红包，" + message.text + "，" + stateLabel(message.state));
        LinearLayout cardTop = new LinearLayout(getContext()); cardTop.setGravity(Gravity.CENTER_VERTICAL);
        TextView envelope = createTextView("開", 16, Color.rgb(160, 59, 38)); envelope.setTypeface(Typeface.DEFAULT, Typeface.BOLD); envelope.setGravity(Gravity.CENTER);
        GradientDrawable envelopeBackground = new GradientDrawable(); envelopeBackground.setCornerRadius(dp(6)); envelopeBackground.setColor(Color.rgb(255, 213, 147));
        envelope.setBackground(envelopeBackground); cardTop.addView(envelope, new LayoutParams(dp(38), dp(38)));
        LinearLayout textSection = new LinearLayout(getContext()); textSection.setOrientation(VERTICAL); LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f); textParams.leftMargin = dp(12); cardTop.addView(textSection, textParams);
        TextView titleView = createTextView(message.text, 15, Color.WHITE); titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD); titleView.setMaxLines(2); textSection.addView(titleView);
        TextView statusView = createTextView(available ? "点击领取" : stateLabel(message.state), 12, Color.rgb(255, 219, 184)); LayoutParams statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); statusParams.topMargin = dp(4); textSection.addView(statusView, statusParams);
        card.addView(cardTop);
        TextView subtitleView = createTextView("红包  ·  " + stateLabel(message.state), 11, Color.rgb(255, 229, 211)); LayoutParams subtitleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); subtitleParams.topMargin = dp(12); card.addView(subtitleView, subtitleParams);
        // holder.update redraws with expiry and countdown applied, overwriting the initial texts
        // set above.
        MessageHolder holder = new MessageHolder(card, titleView, statusView, subtitleView, avatarUrl); row.setTag(holder); holder.update(message);
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); cardParams.topMargin = dp(6); bubble.addView(card, cardParams);
        // registerRow may drop the oldest row to stay at 100.
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); rowParams.bottomMargin = dp(16); rowContainer.addView(row, rowParams); registerRow(row);
    }

    /**
     * Ignores the message and always returns currentTitle.
     */
    public final String getPacketIconUrl(GroupMessage message) { return currentTitle; }

    public final void showPacketDialog(GroupMessage packet, String avatarUrl) {
        // Only one dialog at a time; a tap while one is showing does nothing.
        if (packetDialog != null && packetDialog.isShowing()) return;
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        LinearLayout panel = new LinearLayout(getContext()); panel.setOrientation(VERTICAL); panel.setBackground(createRoundedBackground(Color.rgb(239, 76, 63))); panel.setClipToOutline(true);
        FrameLayout header = new FrameLayout(getContext()); header.setBackgroundColor(Color.rgb(248, 95, 74));
        LinearLayout sender = new LinearLayout(getContext()); sender.setOrientation(VERTICAL); sender.setGravity(Gravity.CENTER); sender.setPadding(dp(32), dp(28), dp(32), dp(22));
        ImageView avatar = new ImageView(getContext()); avatar.setImageDrawable(new sb.AvatarPlaceholder(avatarUrl)); if (avatarLoader != null) avatarLoader.load(avatar, avatarUrl, ""); avatar.setContentDescription(avatarUrl + "的头像"); sender.addView(avatar, new LayoutParams(dp(44), dp(44)));
        TextView senderName = createTextView(avatarUrl + "发出的红包", 14, Color.rgb(255, 236, 217)); senderName.setGravity(Gravity.CENTER); senderName.setTypeface(Typeface.DEFAULT, Typeface.BOLD); LayoutParams senderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); senderParams.topMargin = dp(14); sender.addView(senderName, senderParams); header.addView(sender, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Close dismisses the dialog, which runs the dismiss listener set below.
        ImageButton close = new ImageButton(getContext()); close.setImageResource(R.drawable.ic_app_dialog_close); close.setBackgroundColor(Color.TRANSPARENT); close.setPadding(dp(8), dp(8), dp(8), dp(8)); close.setContentDescription("关闭红包弹窗"); close.setOnClickListener(v -> dialog.dismiss()); header.addView(close, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.TOP | Gravity.END)); panel.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout body = new LinearLayout(getContext()); body.setOrientation(VERTICAL); body.setGravity(Gravity.CENTER_HORIZONTAL); body.setPadding(dp(24), dp(42), dp(24), dp(38));
        TextView message = createTextView(packet.text, 20, Color.rgb(255, 239, 212)); message.setTypeface(Typeface.DEFAULT, Typeface.BOLD); message.setGravity(Gravity.CENTER); message.setMaxLines(3); message.setEllipsize(TextUtils.TruncateAt.END); body.addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button open = new Button(getContext()); open.setText("開"); open.setContentDescription("看广告拆红包"); open.setTextSize(30); open.setTextColor(Color.rgb(129, 77, 44)); open.setAllCaps(false); GradientDrawable openButton = new GradientDrawable(); openButton.setShape(GradientDrawable.OVAL); openButton.setColor(Color.rgb(255, 222, 164)); open.setBackground(openButton);
        open.setOnClickListener(v -> {
            // Taps during cooldown are ignored. The button is disabled before reporting, so a
            // double tap reports the id only once.
            if (adCooldown != null && adCooldown.remainingSeconds() > 0) return; open.setEnabled(false);
            if (clickListener != null) clickListener.onPacketClick(packet.id); dialog.dismiss();
        });
        LayoutParams openParams = new LayoutParams(dp(88), dp(88)); openParams.topMargin = dp(42); body.addView(open, openParams);
        TextView hint = createTextView("看广告拆红包", 13, Color.rgb(255, 230, 207)); hint.setGravity(Gravity.CENTER);
        Runnable updateDialog = new Runnable() {
            @Override public void run() {
                if (!dialog.isShowing()) return; int remaining = adCooldown == null ? 0 : adCooldown.remainingSeconds();
                // During cooldown the button shows the seconds in smaller text, such as "5s", and
                // it re-enables only at zero.
                open.setEnabled(remaining == 0); open.setText(remaining > 0 ? remaining + "s" : "開"); open.setTextSize(remaining > 0 ? 22 : 30);
                hint.setText(remaining > 0 ? "请等待后再看广告" : "看广告拆红包");
                // Polling stops once the cooldown reaches zero or the dialog is no longer showing.
                if (remaining > 0) open.postDelayed(this, 250);
            }
        };
        // On show, every card and the dialog get the current seconds, and the ticker restarts.
        dialog.setOnShowListener(ignored -> { int remaining = adCooldown == null ? 0 : adCooldown.remainingSeconds(); countdownValue = remaining; for (View view : rowViews) if (view.getTag() instanceof MessageHolder) ((MessageHolder) view.getTag()).updateCountdown(remaining); updateDialog.run(); restartTicker(); });
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); hintParams.topMargin = dp(20); body.addView(hint, hintParams); panel.addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The ad container starts GONE, leaving the loader to decide when it appears.
        FrameLayout adContainer = new FrameLayout(getContext()); adContainer.setVisibility(GONE); panel.addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The loader returns a cleanup runnable, which the dismiss listener runs.
        Runnable destroyAd = dialogAdLoader == null ? null : dialogAdLoader.loadDialogAd(adContainer);
        // Fields are cleared only if this dialog is still the current one, so a late dismiss of an
        // older dialog cannot wipe a newer one's state.
        dialog.setView(panel, 0, 0, 0, 0); packetDialog = dialog; dialogPacketId = packet.id; dialog.setOnDismissListener(ignored -> { if (destroyAd != null) destroyAd.run(); if (packetDialog == dialog) { packetDialog = null; dialogPacketId = null; } }); dialog.show();
        // Width is the smaller of 285dp and screen width minus 48dp. For example, a 400dp screen
        // gives 285dp and a 300dp screen gives 252dp.
        Window window = dialog.getWindow(); if (window != null) { window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); window.setLayout(Math.min(dp(285), getResources().getDisplayMetrics().widthPixels - dp(48)), -2); }
    }

    public final void dismissPacketDialog() { if (packetDialog != null) packetDialog.dismiss(); }

    /**
     * The loading card fills the PACKET slot, so the rotation moves on if it is still in PACKET
     * mode.
     */
    public final void addLoadingRow() { addPacketRow(new GroupMessage("", GroupMessage.Kind.PACKET, "红包加载中", GroupMessage.PacketState.UNAVAILABLE)); if (chatState.mode() == PacketFeedState.Mode.PACKET) chatState.advance(); }

    public final void addChatRow(chat.ChatMessage message) {
        // Every chat row updates currentTitle, which later packet cards show as their sender.
        currentTitle = message.nickname; LinearLayout row = new LinearLayout(getContext()); row.setOrientation(HORIZONTAL); row.setTag(message);
        ImageView avatar = new ImageView(getContext()); avatar.setImageDrawable(new sb.AvatarPlaceholder(message.nickname)); if (avatarLoader != null) avatarLoader.load(avatar, message.nickname, message.avatar);
        avatar.setContentDescription(message.nickname + "的头像"); row.addView(avatar, new LayoutParams(dp(36), dp(36)));
        LinearLayout bubble = new LinearLayout(getContext()); bubble.setOrientation(VERTICAL); LayoutParams bubbleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        bubbleParams.leftMargin = dp(10); bubbleParams.rightMargin = dp(36); row.addView(bubble, bubbleParams);
        bubble.addView(createTextView(message.nickname, 12, Color.rgb(139, 143, 150)));
        // Strips one known non-user marker prefix from the content before display; any other text
        // is shown as is.
        String content = message.content; if (content.startsWith("【系统示例·非用户发言】")) content = content.substring("【系统示例·非用户发言】".length()); else if (content.startsWith("【展示文案·非用户发言】")) content = content.substring("【展示文案·非用户发言】".length());
        TextView body = createTextView(content, 14, Color.rgb(52, 54, 59)); body.setPadding(dp(13), dp(9), dp(13), dp(9)); body.setLineSpacing(dp(2), 1); body.setBackground(createRoundedBackground(Color.WHITE));
        LayoutParams bodyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); bodyParams.topMargin = dp(6); bubble.addView(body, bodyParams);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); rowParams.bottomMargin = dp(14); rowContainer.addView(row, rowParams); registerRow(row);
    }

    /** 追加信息流行；已有至少四个信息流行时释放最早的一个。 */
    public final FrameLayout addFeedRow() {
        // Returns null without a feedLoader, so callers fall back to text.
        if (feedLoader == null) return null; int visible = 0; View releasable = null;
        // The earliest loaded feed row in rowViews is the candidate for release.
        for (View view : rowViews) if (view.getTag() == FEED_ROW_MARKER) { visible++; if (releasable == null) releasable = view; }
        // With four or more loaded feeds, the oldest is released and retagged. For example, if
        // feeds A to D are loaded, adding E releases A.
        if (visible >= 4 && releasable instanceof FrameLayout && feedRelease != null) { feedRelease.releaseFeed((FrameLayout) releasable); releasable.setTag(FEED_RELEASED_MARKER); }
        // The row starts GONE so it takes no space until the loader shows it.
        FrameLayout feed = new FrameLayout(getContext()); feed.setTag(FEED_ROW_MARKER); feed.setVisibility(GONE); LayoutParams feedParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); feedParams.bottomMargin = dp(16);
        rowContainer.addView(feed, feedParams); registerRow(feed); feedLoader.loadFeed(feed); return feed;
    }

    /**
     * Beyond 100 rows, the oldest is dropped from both rowViews and rowContainer. Every
     * FrameLayout row is passed to feedRelease first, including rows already released.
     */
    public final void registerRow(View row) { rowViews.addLast(row); while (rowViews.size() > 100) { View removed = rowViews.removeFirst(); if (removed instanceof FrameLayout && feedRelease != null) feedRelease.releaseFeed((FrameLayout) removed); rowContainer.removeView(removed); } }

    /**
     * Jumps to the bottom without animation.
     */
    private void scrollToBottomNow() { scrollView.fullScroll(FOCUS_DOWN); }

    private void scrollToBottom() { scrollView.fullScroll(FOCUS_DOWN); }

    public final TextView createTextView(String text, int sp, int color) { TextView view = new TextView(getContext()); view.setText(text); view.setTextSize(sp); view.setTextColor(color); return view; }

    public final GradientDrawable createRoundedBackground(int color) {
        GradientDrawable drawable = new GradientDrawable(); drawable.setColor(color); drawable.setCornerRadius(dp(6)); return drawable;
    }

    public final String stateLabel(GroupMessage.PacketState state) {
        // Any other state, including EXPIRED and UNAVAILABLE, shows the expired label.
        switch (state) { case AVAILABLE: return "领取红包"; case PENDING: return "处理中"; case CONFIRMING: return "结果待确认"; case CLAIMED: return "已拆开"; default: return "已过期"; }
    }

    /**
     * Rounds to the nearest pixel; for example, 36dp at density 2.625 is 94.5, plus 0.5 gives 95.
     */
    public final int dp(int value) { return (int) (value * getResources().getDisplayMetrics().density + 0.5f); }
}
