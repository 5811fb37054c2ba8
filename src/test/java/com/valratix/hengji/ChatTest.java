/*
 * Drives the private chat screen for user 10001 and peer 10002 through its views, and checks the
 * list rows against what the connected peer client receives. Most tests sign in, connect the app's
 * IM client, open ChatActivity with the peer's extras, and then type text, pick images or recall.
 * Persistence is checked by finishing the screen and opening a new instance, whose rows must come
 * from local storage. The static helpers rows, row, type, contents, pickImage and recall are also
 * imported by GroupChatTest, so changing how they read rows affects both suites. The last test
 * binds MessageAdapter directly with two in-memory entities and opens no activity.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valratix.hengji.adapter.MessageAdapter;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatMessageEntity;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.ui.activity.ChatActivity;
import com.valratix.hengji.ui.activity.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The private chat screen (张三 10001 is the app, 李四 10002 the peer) and MessageAdapter. */
public class ChatTest extends AppTestBase {
    /**
     * Bytes that pickImage writes to a temp file. They are compared byte for byte with what the
     * uploaded URL serves back, so they only need to come back unchanged.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /** Signs in 10001 and connects the app's IM client. */
    void signInConnected() {
        signIn(10001);
        IMClient.getInstance().connect();
        // Blocks until the server reports 10001 online, so messages the peer sends right
        // afterwards are routed to a connected client.
        waitFor(() -> server.im.isOnline(10001));
    }

    /**
     * Builds ChatActivity through setup() with the extras the screen reads: target uid 10002 as a
     * long, the nickname and an empty avatar. Each call builds a new activity instance, which is
     * how reopening is tested.
     */
    private ActivityController<ChatActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("target_uid", 10002L).putExtra("target_nickname", "李四").putExtra("target_avatar", "");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** What each row shows: its text, "[图片]" for an image row. */
    static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_messages);
        List<String> out = new ArrayList<>();
        // Only rows currently attached as children are read, so a history longer than the laid-out
        // area would not all appear.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_content);
            TextView recalled = row.findViewById(R.id.tv_recalled);
            // A text row has tv_content and a recalled row has tv_recalled instead. A row with
            // neither is counted as an image. For example, after a recall the list reads 你撤回了一条消息
            // in place of the original text.
            out.add(text != null ? text.getText().toString()
                    : recalled != null ? recalled.getText().toString() : "[图片]");
        }
        return out;
    }

    /**
     * The index is a child position among the laid-out views, not an adapter position.
     */
    static View row(Activity activity, int index) {
        return activity.<RecyclerView>findViewById(R.id.rv_messages).getChildAt(index);
    }

    /**
     * Sets the input and taps send in one step. Refusing blank text is left to the screen.
     */
    static void type(Activity activity, String text) {
        activity.<EditText>findViewById(R.id.et_message).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /**
     * Filters the frames the peer received by their msgType field and returns each content in
     * arrival order. A frame lacking either field makes get return null and this throws.
     */
    static List<String> contents(Peer peer, String msgType) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : peer.received) {
            if (msgType.equals(m.get("msgType").getAsString())) {
                out.add(m.get("content").getAsString());
            }
        }
        return out;
    }

    /** Picks an image file as the gallery would answer, which the screen then uploads and sends. */
    static void pickImage(Activity activity) throws Exception {
        activity.findViewById(R.id.btn_image).performClick();
        // Clicking the image button must start an activity for result.
        // getNextStartedActivityForResult consumes it, so it is read only once here.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), PNG);
        // Feeds the pick back with a file URI as a successful result, which makes the screen
        // upload the file and send the message.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Long-presses the row's view and picks 撤回 in the menu. */
    static void recall(View view) {
        view.performLongClick();
        // Item 0 of the latest dialog is taken as the recall entry, so the menu's order matters.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void textAndEmojiShownOnBothSidesAndKeptInOrderAfterReopening() {
        signInConnected();
        Peer li = peer(10002).connect();
        ChatActivity chat = open().get();
        assertEquals("李四", chat.<TextView>findViewById(R.id.toolbar_title).getText().toString());

        type(chat, "hello");
        waitFor(() -> rows(chat).size() == 1);
        EditText input = chat.findViewById(R.id.et_message);
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        chat.findViewById(R.id.btn_emoji).performClick();
        ViewGroup panel = chat.findViewById(R.id.emoji_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        input.setText("好的");
        // Putting the cursor after the two typed characters makes the tapped emoji append at the
        // end. The expected text is built from the first emoji button's own label.
        input.setSelection(2);
        panel.getChildAt(0).performClick();
        String emojiText = "好的" + ((TextView) panel.getChildAt(0)).getText();
        assertEquals(emojiText, input.getText().toString());
        // A second tap on the emoji button hides the panel again.
        chat.findViewById(R.id.btn_emoji).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> rows(chat).size() == 2);
        // Both sends must reach the peer, in the order they were typed.
        waitFor(() -> contents(li, "PRIVATE_MESSAGE").size() == 2);
        assertEquals(Arrays.asList("hello", emojiText), contents(li, "PRIVATE_MESSAGE"));

        li.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "hi 张三"));
        waitFor(() -> rows(chat).size() == 3);
        assertEquals(Arrays.asList("hello", emojiText, "hi 张三"), rows(chat));
        // Row 2 is the peer's message; in a private chat its nickname stays hidden.
        assertTrue(row(chat, 2).findViewById(R.id.tv_nickname).getVisibility() != View.VISIBLE);

        // the peer's message was stored by the IM client, the own ones by the screen: once each
        settle(300);
        chat.finish();
        ChatActivity again = open().get();
        waitFor(() -> rows(again).size() == 3);
        // The short pause after three rows appear gives any duplicate insert time to show up
        // before the exact list is compared.
        settle(200);
        assertEquals(Arrays.asList("hello", emojiText, "hi 张三"), rows(again));
        li.close();
    }

    @Test
    public void emptyTextIsRefused() {
        signInConnected();
        Peer li = peer(10002).connect();
        ChatActivity chat = open().get();
        // Three spaces count as empty, so the screen shows the toast and sends nothing.
        type(chat, "   ");
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        // Waits before asserting absence, since a wrongly sent message would arrive
        // asynchronously.
        settle(300);
        assertTrue(contents(li, "PRIVATE_MESSAGE").isEmpty());
        assertEquals(0, rows(chat).size());
        li.close();
    }

    @Test
    public void pickedImageIsUploadedShownAsImageAndOpensPreview() throws Exception {
        signInConnected();
        Peer li = peer(10002).connect();
        ChatActivity chat = open().get();
        pickImage(chat);
        JsonObject got = li.await("PRIVATE_MESSAGE");
        // messageType 2 marks an image, and its content is the uploaded file's URL.
        assertEquals(2, got.get("messageType").getAsInt());
        String url = got.get("content").getAsString();
        // Downloads the URL with a plain OkHttp client to prove that the server stored exactly the
        // picked bytes.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(PNG, response.body().bytes());
        }
        waitFor(() -> rows(chat).equals(Arrays.asList("[图片]")));

        // Tapping the image must start ImagePreviewActivity with the same URL under image_url.
        row(chat, 0).findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(url, preview.getStringExtra("image_url"));
        // The preview is built from the captured intent so that its close button can be checked to
        // finish it.
        ImagePreviewActivity shown = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        shown.findViewById(R.id.btn_close).performClick();
        assertTrue(shown.isFinishing());
        li.close();
    }

    @Test
    public void recallShowsOnBothSidesAndStays() throws Exception {
        signInConnected();
        Peer li = peer(10002).connect();
        ChatActivity chat = open().get();
        type(chat, "说错了");
        waitFor(() -> rows(chat).size() == 1);
        // The server id the peer saw is the id the recall notice must carry.
        long id = li.await("PRIVATE_MESSAGE").get("id").getAsLong();

        // The long press goes to the text view inside the row, not to the row itself.
        recall(row(chat, 0).findViewById(R.id.tv_content));
        waitFor(() -> rows(chat).equals(Arrays.asList("你撤回了一条消息")));
        assertEquals(id, li.await("MESSAGE_RECALLED").get("messageId").getAsLong());
        // The relay's stored copy gains an isRecalled field.
        assertTrue(server.relay.messages.get(id).has("isRecalled"));

        // the peer recalls its own message: the app shows that too
        li.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "我也说错了"));
        waitFor(() -> rows(chat).size() == 2);
        JsonObject body = new JsonObject();
        // The peer's message id is taken as the relay's message count. This relies on the relay
        // numbering messages 1, 2, and so on, with the peer's message the latest.
        body.addProperty("messageId", server.relay.messages.size());
        // The recall call made as the peer must answer with code 0.
        assertEquals(0, li.call("chat/recall", body).get("code").getAsInt());
        waitFor(() -> rows(chat).equals(Arrays.asList("你撤回了一条消息", "对方撤回了一条消息")));

        settle(300);
        chat.finish();
        // A fresh instance must show both recall notices from storage, with neither original text
        // returning.
        ChatActivity again = open().get();
        waitFor(() -> rows(again).size() == 2);
        assertEquals(Arrays.asList("你撤回了一条消息", "对方撤回了一条消息"), rows(again));
        li.close();
    }

    @Test
    public void openingTheChatClearsItsUnreadCount() {
        signInConnected();
        Peer li = peer(10002).connect();
        li.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "在吗"));
        // With no chat screen open, the IM client alone must create the session and count one
        // unread message. The null check covers the time before the session exists.
        waitFor(() -> session() != null && session().unreadCount == 1);

        ChatActivity chat = open().get();
        // Opening the screen resets the session's unread count.
        waitFor(() -> session().unreadCount == 0);
        waitFor(() -> rows(chat).equals(Arrays.asList("在吗")));
        // The stored message must also be marked read (isRead 1). The arguments are owner 10001,
        // the two uids, limit 10 and offset 0.
        assertEquals(1, DatabaseManager.getInstance().getChatMessageDao()
                .getPrivateChatHistory(10001, 10001L, 10002L, 10, 0).get(0).isRead);
        li.close();
    }

    /**
     * Returns null until the first message creates the private session of owner 10001 with peer
     * 10002.
     */
    private static ChatSessionLocal session() {
        return DatabaseManager.getInstance().getChatSessionDao().getPrivateSession(10001, 10002L);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void messageAdapterBindsSentAndReceivedRowsWithTimeAndNickname() {
        ChatMessageEntity sent = entity(10001L, null, "我发的", 0);
        ChatMessageEntity received = entity(10002L, "李四", "他发的", 0);
        // The raw Adapter type lets the generic createViewHolder and bindViewHolder be called with
        // whichever holder type the adapter makes, hence the suppressed warnings.
        RecyclerView.Adapter adapter = new MessageAdapter(10001L);
        ((MessageAdapter) adapter).setData(new ArrayList<>(Arrays.asList(sent, received)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The expected text uses HH:mm in the China locale on the fixed entity time, so it depends
        // only on the JVM's default time zone.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(sent.createTime);

        // The view type is asked per position, so sent and received rows can use different
        // layouts.
        RecyclerView.ViewHolder mine = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(mine, 0);
        assertEquals("我发的", ((TextView) mine.itemView.findViewById(R.id.contentText)).getText().toString());
        assertEquals(time, ((TextView) mine.itemView.findViewById(R.id.timeText)).getText().toString());
        // The own row hides the unread indicator even with isRead 0. The received row with isRead
        // 0 shows it, along with the sender name.
        assertEquals(View.GONE, mine.itemView.findViewById(R.id.unreadIndicator).getVisibility());

        RecyclerView.ViewHolder theirs = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(theirs, 1);
        View item = theirs.itemView;
        assertEquals("他发的", ((TextView) item.findViewById(R.id.contentText)).getText().toString());
        assertEquals(time, ((TextView) item.findViewById(R.id.timeText)).getText().toString());
        assertEquals("李四", ((TextView) item.findViewById(R.id.senderNameText)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.senderNameText).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.unreadIndicator).getVisibility());
    }

    /**
     * Builds an in-memory text message (messageType 1) at a fixed instant, never stored, so both
     * rows format to the same time.
     */
    private static ChatMessageEntity entity(Long from, String nickname, String content, int isRead) {
        ChatMessageEntity e = new ChatMessageEntity();
        e.fromUid = from;
        e.fromNickname = nickname;
        e.content = content;
        e.messageType = 1;
        e.createTime = new Date(1700000000000L);
        e.isRead = isRead;
        return e;
    }
}
