/*
 * Drives BluePrintDetailAdapter under Robolectric against a real activity and list, checking how
 * reply articles become rows, how pages merge, what the trailing footer row shows and where taps
 * go. setUp makes user 1 the current account and builds a fresh adapter for each test, so rows
 * posted by user 1 count as the viewer's own. Rows are inflated through getView with no recycled
 * view. The tap listener only records the tapped articles in a list that the tests then compare.
 */
package com.seldaro.yxgllib.ui.adapter;

import static com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapterTest.article;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import CSProtocol.CSProto;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldaro.yxgllib.HostActivity;
import com.seldaro.yxgllib.R;
import com.seldaro.yxgllib.ui.LargePhotoActivity;
import com.seldaro.yxgllib.ui.widget.PaginationListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class BluePrintDetailAdapterTest {
    private HostActivity host;
    private ListView list;
    private BluePrintDetailAdapter adapter;
    /**
     * Collects every article the adapter hands to its tap callback, in order; setUp passes this
     * list's add method as the listener.
     */
    private final List<CSProto.StForumArticle> tapped = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        list = new ListView(host);
        // Makes user 1 the current account, which is why the reply posted by user 1 in the first
        // test shows no reply control while the one by user 7 does.
        AccountManager.getInstance().setCurrentUser(BBSReplyListAdapterTest.user(1, "user1"));
        adapter = new BluePrintDetailAdapter(host, tapped::add);
    }

    private View row(int position) {
        // Passing null as the convert view forces a fresh inflate on every call, so two reads of
        // the same position never share a view.
        return adapter.getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        // Stops one short of getCount because the last position is always the footer, which has no
        // article; with three articles getCount is 4 and this reads positions 0 to 2.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            ids.add(adapter.getArticle(i).getArticleId());
        }
        return ids;
    }

    @Test
    public void rowsShowTheReplyAndEndWithTheFooter() {
        // The content mixes a markup-like character and a newline to show that the text reaches
        // tvContent unchanged.
        CSProto.StForumArticle.Builder nameless = article(2, 7, "a < b\nnext");
        // An empty poster name makes the adapter show the fallback label asserted below for user
        // 7.
        nameless.setPoster(BBSReplyListAdapterTest.user(7, ""));
        adapter.updateArticles(Arrays.asList(
                article(1, 1, "mine").addPicList(CSProto.StArticlePic.newBuilder().setOriginalPic("http://pics/1")).build(),
                nameless.build()), false);

        // Two articles plus the footer row.
        assertEquals(3, adapter.getCount());
        assertTrue(row(2) instanceof PaginationListItem);
        assertNull(adapter.getItem(2));
        View mine = row(0);
        View other = row(1);
        assertEquals("user1", text(mine, R.id.tvUsername));
        assertEquals("User 7", text(other, R.id.tvUsername));
        assertEquals("a < b\nnext", text(other, R.id.tvContent));
        assertTrue(text(other, R.id.tvTime).length() > 0);
        // Only the reply with a picture shows the image strip, and only the other user's reply
        // shows the reply control.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.plImage).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.plImage).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.plReply).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.plReply).getVisibility());
    }

    @Test
    public void pagesMergeWithoutDuplicatesOrReplaceOnRefresh() {
        adapter.updateArticles(Arrays.asList(article(1, 2, "a").build(), article(2, 2, "b").build()), false);
        // The second page repeats article 2 and lists article 3 twice; the merge keeps one copy of
        // each in first-seen order, giving 1, 2, 3.
        adapter.updateArticles(Arrays.asList(article(2, 2, "b").build(), article(3, 2, "c").build(),
                article(3, 2, "c").build()), false);
        assertEquals(Arrays.asList(1, 2, 3), ids());

        // true drops every article held before, so only article 4 remains.
        adapter.updateArticles(Arrays.asList(article(4, 2, "d").build()), true);
        assertEquals(Arrays.asList(4), ids());

        adapter.setPendingArticles(Arrays.asList(article(5, 2, "e").build()));
        adapter.showPendingArticles();
        // A second call still yields 4 and 5, so repeating the show does not add article 5 again.
        adapter.showPendingArticles();
        assertEquals(Arrays.asList(4, 5), ids());
    }

    @Test
    public void footerKeepsItsState() {
        // With no articles, the only row is the footer, so position 0 below is the footer itself,
        // and state 2 renders as the text asserted.
        adapter.setFooterState(2);

        assertEquals(2, adapter.getFooterState());
        assertEquals("No more", ((TextView) row(0)).getText().toString());
    }

    @Test
    public void tapsReachTheListenerAndTheViewer() {
        CSProto.StForumArticle reply = article(1, 2, "a")
                .addPicList(CSProto.StArticlePic.newBuilder().setThumbPic("http://thumbs/1").setOriginalPic("http://pics/1"))
                .addPicList(CSProto.StArticlePic.newBuilder().setOriginalPic("http://pics/2")).build();
        adapter.updateArticles(Arrays.asList(reply), false);
        View row = row(0);

        // Tapping the row's comment area hands the whole reply article to the listener.
        row.findViewById(R.id.commnet_parent).performClick();
        assertEquals(Arrays.asList(reply), tapped);

        // Tapping the picture opens LargePhotoActivity with every original picture URL of the
        // reply in order and with index 0. Thumbnail URLs are not passed.
        row.findViewById(R.id.plImage).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LargePhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("http://pics/1", "http://pics/2"), intent.getStringArrayListExtra("PicListId"));
        assertEquals(0, intent.getIntExtra(LargePhotoActivity.EXTRA_INDEX, -1));
    }
}
