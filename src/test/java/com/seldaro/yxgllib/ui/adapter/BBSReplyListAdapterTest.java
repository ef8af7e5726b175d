/*
 * Robolectric tests for BBSReplyListAdapter. Each builds rows through getView, taps views and
 * records what reaches the host's listeners. The current user is user 1, so replies by poster 1
 * are the viewer's own; a topic, when given, is row 0 with the replies after it. DebugConfig is
 * static and is reset after each test.
 */
package com.seldaro.yxgllib.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import CSProtocol.CSProto;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldaro.yxgllib.HostActivity;
import com.seldaro.yxgllib.R;
import com.seldaro.yxgllib.ui.LargePhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccountManager;
import unnamed.DebugConfig;
import unnamed.MoreActionListener;
import unnamed.ReplyActionListener;

@RunWith(RobolectricTestRunner.class)
public class BBSReplyListAdapterTest {
    private HostActivity host;
    private BBSReplyListAdapter adapter;
    /**
     * Names of the listener methods called, in call order. The popup's copy action never adds
     * here, because it goes to the clipboard.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Arguments passed to the listeners, in the same order as calls; methods without arguments add
     * nothing.
     */
    private final List<Object> handed = new ArrayList<>();

    static CSProto.StForumUser user(int id, String name) {
        return CSProto.StForumUser.newBuilder().setUserId(id).setUserName(name).build();
    }

    /**
     * The like count is set to the id, so reply 11 shows 11 likes. Every article gets the same
     * fixed creation time, and each poster is named user followed by its id.
     */
    static CSProto.StForumArticle.Builder article(int id, int posterId, String content) {
        return CSProto.StForumArticle.newBuilder().setArticleId(id).setPoster(user(posterId, "user" + posterId))
                .setContent(content).setCreateTime(1700000000).setGoodNum(id);
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Set before the adapter is built; the own-reply checks compare each poster with this
        // user.
        AccountManager.getInstance().setCurrentUser(user(1, "user1"));
        adapter = new BBSReplyListAdapter(host);
        adapter.setReplyActionListener(new ReplyActionListener() {
            public void onAdopt(CSProto.StForumArticle a) { calls.add("adopt"); handed.add(a); }
            public void onReply(CSProto.StForumArticle a) { calls.add("reply"); handed.add(a); }
            public void onLike(CSProto.StForumArticle a) { calls.add("like"); handed.add(a); }
            public void onReport(CSProto.StForumArticle a) { calls.add("report"); handed.add(a); }
        });
        adapter.setMoreActionListener(new MoreActionListener() {
            public void onAvatarClick(CSProto.StForumUser u) { calls.add("avatar"); handed.add(u); }
            public void onAdoptedClick() { calls.add("adopted"); }
            public void onEggClick() { calls.add("egg"); }
        });
    }

    @After
    public void tearDown() {
        DebugConfig.setDebug(false);
    }

    /** Topic 10 by user 1; reply 11 by user 2; reply 12 by user 1. */
    private void showTopic(CSProto.StForumArticle.Builder topic) {
        // The final true replaces the list. A later call with false appends, as the adoption test
        // shows by reaching row 3.
        adapter.updateArticles(Arrays.asList(article(11, 2, "second").build(), article(12, 1, "mine").build()),
                topic.build(), true);
    }

    private View row(int position) {
        // A null convertView and parent make the adapter build a fresh row, so every call returns
        // a new view.
        return adapter.getView(position, null, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void topicIsRowZeroAndRowsFollowThePoster() {
        showTopic(article(10, 1, "topic"));

        // Topic plus two replies.
        assertEquals(3, adapter.getCount());
        View topic = row(0);
        View other = row(1);
        View mine = row(2);
        // Only another user's reply row has the adopted mark. The topic and the viewer's own reply
        // use the layout with split lines.
        assertNotNull(topic.findViewById(R.id.vTopicSpliteTop));
        assertNotNull(other.findViewById(R.id.ivCaiNa));
        assertNotNull(mine.findViewById(R.id.vTopicSpliteTop));
        // The topic has no floor number, and replies count from 1.
        assertEquals("", text(topic, R.id.tvFloorNum));
        assertEquals("Floor 1", text(other, R.id.tvFloorNum));
        assertEquals("user2", text(other, R.id.tvFloorUser));
        assertEquals("second", text(other, R.id.tvPostContent));
        // The like count equals the article id, set by the article helper.
        assertEquals("11", text(other, R.id.tvZanNum));
        assertFalse(text(other, R.id.tvTime).isEmpty());
        assertEquals(View.VISIBLE, topic.findViewById(R.id.vTopicSpliteBottom).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.vTopicSpliteTop).getVisibility());

        // Debug mode adds the article id to the floor text, and the rows must be rebuilt to show
        // it.
        DebugConfig.setDebug(true);
        assertEquals("articleId: 10", text(row(0), R.id.tvFloorNum));
        assertEquals("Floor 1 | articleId:11", text(row(1), R.id.tvFloorNum));
    }

    @Test
    public void adoptedReplyShowsItsMarkAndBonusAndMovesWithUpdateSolved() {
        // Reply 11 is adopted, with a bonus of 50 coins.
        showTopic(article(10, 1, "topic").setSolvedId(11).setBonusCoinNum(50));

        View adopted = row(1);
        assertEquals(View.VISIBLE, adopted.findViewById(R.id.ivCaiNa).getVisibility());
        assertEquals("+50", text(adopted, R.id.jing));
        View topic = row(0);
        assertEquals("Bonus: 50 coins", text(topic, R.id.jing_right));

        adopted.findViewById(R.id.jing).performClick();
        topic.findViewById(R.id.jing_right).performClick();
        adopted.findViewById(R.id.headView).performClick();
        // Taps reach MoreActionListener in the order they were made, and the avatar tap passes
        // reply 11's poster.
        assertEquals(Arrays.asList("adopted", "egg", "avatar"), calls);
        assertEquals(2, ((CSProto.StForumUser) handed.get(0)).getUserId());

        // Appends reply 13 without replacing the topic, then moves the adoption to it.
        adapter.updateArticles(Arrays.asList(article(13, 3, "third").build()), null, false);
        adapter.updateSolved(13, 3);
        // The old mark becomes invisible rather than gone, so the row keeps its space.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.ivCaiNa).getVisibility());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.ivCaiNa).getVisibility());
    }

    @Test
    public void adoptionWithoutBonusShowsNoBonusText() {
        showTopic(article(10, 1, "topic").setSolvedId(11));

        assertEquals(View.VISIBLE, row(1).findViewById(R.id.ivCaiNa).getVisibility());
        // Without a bonus, both bonus texts are gone, not just empty.
        assertEquals(View.GONE, row(1).findViewById(R.id.jing).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.jing_right).getVisibility());
    }

    @Test
    public void picturesComeFromThumbnailsOrOriginalsAndOpenTheViewer() throws Exception {
        String thumb = host.picture("thumb", 12, 12);
        String original = host.picture("original", 30, 30);
        // The first picture has a thumbnail and an original URL that is never loaded here; the
        // second has only an original file.
        CSProto.StForumArticle.Builder reply = article(11, 2, "pics")
                .addPicList(CSProto.StArticlePic.newBuilder().setThumbPic(thumb).setOriginalPic("http://pics/1"))
                .addPicList(CSProto.StArticlePic.newBuilder().setOriginalPic(original));
        adapter.updateArticles(Arrays.asList(reply.build()), article(10, 1, "topic").build(), true);

        View row = row(1);
        ImageView first = row.findViewById(R.id.ivPostFirst);
        ImageView second = row.findViewById(R.id.ivPostSecond);
        // The thumbnail is already shown when the row is built, with no wait, while the
        // original-only slot loads asynchronously.
        assertEquals(12, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        assertEquals(30, HostActivity.shownWidth(second));
        // Two pictures leave the third slot gone.
        assertEquals(View.GONE, row.findViewById(R.id.ivPostThred).getVisibility());

        second.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LargePhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives the original URLs of all pictures, not the thumbnails, together with
        // the index of the tapped slot.
        assertEquals(Arrays.asList("http://pics/1", original), intent.getStringArrayListExtra("PicListId"));
        assertEquals(1, intent.getIntExtra(LargePhotoActivity.EXTRA_INDEX, -1));
        first.performClick();
        assertEquals(0, shadowOf(host).getNextStartedActivity().getIntExtra(LargePhotoActivity.EXTRA_INDEX, -1));

        // Recycling releases the thumbnail bitmap set on the first slot.
        adapter.recycleBitmaps();
        assertTrue(((BitmapDrawable) first.getDrawable()).getBitmap().isRecycled());
    }

    /**
     * Opens the shared popup from a row's more icon and returns its content, so tests can check
     * which actions are visible.
     */
    private View popupOn(View row) {
        row.findViewById(R.id.ivMore).performClick();
        PopupWindow popup = BBSReplyListAdapter.getPopupWindow(adapter);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static boolean shown(View popup, int id) {
        return popup.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void popupActionsReachTheListenerWithTheRowsArticle() {
        showTopic(article(10, 1, "topic"));
        int[] actions = {R.id.tvCaiNa, R.id.tvReply, R.id.tvZan, R.id.tvJuBao, R.id.tvCopy};
        // The popup is reopened each time because every action dismisses it. Row 1 is another
        // user's reply under the viewer's unsolved topic, so all actions are shown.
        for (int id : actions) {
            View popup = popupOn(row(1));
            popup.findViewById(id).performClick();
            assertFalse(BBSReplyListAdapter.getPopupWindow(adapter).isShowing());
        }

        assertEquals(Arrays.asList("adopt", "reply", "like", "report"), calls);
        // Each action receives the adapter's own article instance for row 1, not a copy.
        for (Object article : handed) {
            assertSame(adapter.getArticle(1), article);
        }
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the raw content on the clipboard.
        assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void popupHidesActionsOnOwnReplyAndShowsThemAgainElsewhere() {
        showTopic(article(10, 1, "topic"));

        // Row 2 is the viewer's own reply, so adopt, reply and like are hidden while copy and
        // report stay.
        View popup = popupOn(row(2));
        assertFalse(shown(popup, R.id.tvCaiNa));
        assertFalse(shown(popup, R.id.tvReply));
        assertFalse(shown(popup, R.id.tvZan));
        assertTrue(shown(popup, R.id.tvCopy));
        assertTrue(shown(popup, R.id.tvJuBao));

        // Opening the popup on another user's row shows the hidden actions again, so visibility is
        // set afresh each time it opens.
        popup = popupOn(row(1));
        assertTrue(shown(popup, R.id.tvCaiNa));
        assertTrue(shown(popup, R.id.tvReply));
        assertTrue(shown(popup, R.id.tvZan));
    }

    @Test
    public void onlyTheTopicPosterMayAdoptWhileUnsolved() {
        // Without a topic the reply is row 0, and nobody may adopt.
        adapter.updateArticles(Arrays.asList(article(11, 2, "second").build()), null, true);
        assertFalse(shown(popupOn(row(0)), R.id.tvCaiNa));

        // The topic is already solved, so there is no adopt action even on a reply that was not
        // adopted.
        showTopic(article(10, 1, "topic").setSolvedId(12));
        assertFalse(shown(popupOn(row(1)), R.id.tvCaiNa));

        // The topic is by user 3, so the viewer is not its poster: adopt is hidden, but like
        // remains.
        showTopic(article(10, 3, "topic"));
        View popup = popupOn(row(1));
        assertFalse(shown(popup, R.id.tvCaiNa));
        assertTrue(shown(popup, R.id.tvZan));
    }

    @Test
    public void pendingRepliesAreAppended() {
        showTopic(article(10, 1, "topic"));
        CSProto.StForumArticle pending = article(20, 4, "later").build();
        // Pending replies are held without changing the count.
        adapter.setPendingArticles(Arrays.asList(pending));
        assertEquals(3, adapter.getCount());

        // Showing them appends them after the existing rows, so the new reply is row 3 and floor
        // 3.
        adapter.showPendingArticles();
        assertEquals(4, adapter.getCount());
        assertSame(pending, adapter.getItem(3));
        assertEquals("Floor 3", text(row(3), R.id.tvFloorNum));
    }
}
