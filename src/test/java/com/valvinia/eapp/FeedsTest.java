/*
 * Robolectric tests for the Feeds tab: the paged list, the offline cache, posting text and images,
 * likes, deletion and spam reports, sharing, author cards, and CommentBox opened from a row or a
 * push. openFeeds enters the event as the given user, stores the home in main and selects the
 * fourth bottom tab; feedsTab can select that tab again after main has been replaced. row forces a
 * measure and layout after each scroll, so rows bind without waiting for the looper. startedBy
 * clears the application-wide queue of started activities before a click, so the intent it returns
 * is the click's own. Different user ids give different results for the same post, such as whether
 * the delete item is shown.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.CommentBox;
import com.activity.MainActivity;
import com.activity.VBCard;
import com.activity.ViewPhoto;
import com.activity.Fragment.Feeds;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/** The Feeds tab (4th bottom tab), posting, the row actions and CommentBox. */
public class FeedsTest extends AppTestBase {

    /**
     * Reassigned by openFeeds and by the offline test; feedsTab and feeds always read the current
     * value.
     */
    private Activity main;

    /** From the start: signs in with no event, enters the first listed event and opens the Feeds tab. */
    private RecyclerView openFeeds(String userId) throws InterruptedException {
        main = enterEvent(userId, "Tech Summit");
        return feedsTab();
    }

    private RecyclerView feedsTab() throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(3).select();
        settle();
        // The list is looked up inside the Feeds fragment's view, so a recycler_view elsewhere on
        // the home is never picked.
        return feeds().getView().findViewById(R.id.recycler_view);
    }

    /** The activity a click on the view starts (Robolectric keeps one queue for the whole app). */
    private static Intent startedBy(View view) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The queue was emptied just before this click, so the next intent taken is the one this
        // click started, or null if it started nothing.
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Feeds feeds() {
        // Returns the first Feeds fragment in the home's support manager and fails if the tab has
        // not been built.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof Feeds) return (Feeds) f;
        }
        throw new AssertionError("no Feeds tab");
    }

    /** The row of the post with this text, laid out on screen. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Measuring and laying out the list at its current size binds the row just scrolled
            // to, so its holder can be found in the same pass.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Matches the full content text exactly; positions whose holder is still null are
            // skipped.
            if (holder != null && text.equals(((TextView) holder.itemView.findViewById(R.id.content)).getText().toString())) {
                return holder.itemView;
            }
        }
        // Returning null for a missing post is what lets the delete test assert that the post is
        // gone.
        return null;
    }

    private static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void refresh() throws InterruptedException {
        // Calls onRefresh directly, as a pull on the swipe layout would.
        feeds().onRefresh();
        settle();
    }

    private void menuItem(View row, int id) throws InterruptedException {
        row.findViewById(R.id.feed_option).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item must be visible before its listener is called, so the call fails for a user who
        // is not offered the action.
        assertTrue(popup.getMenu().findItem(id).isVisible());
        // The popup's listener is called directly with the menu item, since the shadow popup has
        // no item views to click.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        settle();
    }

    @Test
    public void theFeedShowsTheSeedPostsAndTheNextPageOnScroll() throws Exception {
        RecyclerView list = openFeeds("5002");
        // The first page holds 30 posts; scrolling 100000 px from the top reaches the end and
        // loads the next page, where post number 34 appears.
        assertEquals(30, list.getAdapter().getItemCount());
        View first = row(list, "Welcome to Tech Summit! Doors open at 9.");
        assertEquals("Anna Berg", textOf(first, R.id.user_name));
        assertTrue(textOf(first, R.id.comment_count).startsWith("1 "));

        list.scrollToPosition(0);
        settle();
        list.scrollBy(0, 100000);
        settle();
        assertTrue(list.getAdapter().getItemCount() > 30);
        assertNotNull(row(list, "Earlier post number 34"));
    }

    @Test
    public void offlineTheFeedComesFromTheCache() throws Exception {
        openFeeds("5004");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app offline, and the restarted home then has to fill the
        // feed from its cache.
        shadowOf(cm).setActiveNetworkInfo(null);

        main = start(new Intent(app(), main.getClass()));
        RecyclerView list = feedsTab();
        assertNotNull(row(list, "Slides of the opening keynote are up."));

        // pull-to-refresh offline keeps the rows and stops the spinner
        SwipeRefreshLayout swipe = feeds().getView().findViewById(R.id.refresh_layout);
        // The spinner is turned on first, so the test can see an offline refresh turn it off again
        // while keeping all 30 rows.
        swipe.setRefreshing(true);
        refresh();
        assertFalse(swipe.isRefreshing());
        assertEquals(30, list.getAdapter().getItemCount());
    }

    @Test
    public void aTextPostAppearsAtTheTopAndAnEmptyTextIsRefused() throws Exception {
        RecyclerView list = openFeeds("5005");
        feeds().getView().findViewById(R.id.add_new_feed).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Submitting with empty text sets an error on the text box and leaves the dialog open.
        dialog.findViewById(R.id.submit_post).performClick();
        settle();
        EditText text = dialog.findViewById(R.id.comment_text);
        assertNotNull(text.getError());
        assertTrue(dialog.isShowing());

        text.setText("Robots on stand C39");
        dialog.findViewById(R.id.submit_post).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // The new post sits at position 0 under the posting user's name, and its image view is
        // GONE because no image was picked.
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        assertEquals("Robots on stand C39", textOf(top.itemView, R.id.content));
        assertEquals("Eli Gray", textOf(top.itemView, R.id.user_name));
        assertEquals(View.GONE, top.itemView.findViewById(R.id.full_image).getVisibility());
    }

    @Test
    public void aPostWithAPickedImageShowsTheStoredImage() throws Exception {
        RecyclerView list = openFeeds("5006");
        // Storage permission is granted first, so the gallery button goes on to start the picker.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        feeds().getView().findViewById(R.id.add_new_feed).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.upload_galary_image).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The picker is started as a chooser for a result, and that result is delivered by hand
        // below.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×30 PNG is written to bytes and registered for the content URI, so the app can read
        // the picked image through its resolver.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.preview_image).getVisibility());

        ((EditText) dialog.findViewById(R.id.comment_text)).setText("Our booth");
        dialog.findViewById(R.id.submit_post).performClick();
        settle();
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Our booth", textOf(top, R.id.content));
        // The image opened from the new post holds one URL ending in .png, which shows the picked
        // image was stored.
        Intent photo = startedBy(top.findViewById(R.id.full_image));
        assertEquals(ViewPhoto.class.getName(), photo.getComponent().getClassName());
        Activity viewer = start(photo);
        assertEquals(1, ((ViewPhoto) viewer).fullImagesList.size());
        assertTrue(((ViewPhoto) viewer).fullImagesList.get(0).getUrl().endsWith(".png"));
    }

    @Test
    public void likeThenUnlikeChangesTheCountOnTheServer() throws Exception {
        RecyclerView list = openFeeds("5002");
        String post = "Slides of the opening keynote are up.";
        row(list, post).findViewById(R.id.like_layout).performClick();
        settle();
        assertTrue(textOf(row(list, post), R.id.like_count).startsWith("1 "));
        // Refreshing reloads the posts from the server, so the count staying at 1 shows the like
        // was stored and not just drawn locally.
        refresh();
        assertTrue(textOf(row(list, post), R.id.like_count).startsWith("1 "));
        assertEquals(app().getString(R.string.liked), textOf(row(list, post), R.id.like));

        row(list, post).findViewById(R.id.like_layout).performClick();
        settle();
        refresh();
        assertTrue(textOf(row(list, post), R.id.like_count).startsWith("0 "));
        assertEquals(app().getString(R.string.like), textOf(row(list, post), R.id.like));
    }

    @Test
    public void theAuthorAndTheEventsCompanyContactMayDeleteAPost() throws Exception {
        String post = "Anyone up for lunch after the workshop?";
        // One user is first shown the delete item for this post; a second user then enters and
        // deletes it, and a refresh confirms it is gone from the server's list.
        RecyclerView list = openFeeds("5002");
        row(list, post).findViewById(R.id.feed_option).performClick();
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.delete).isVisible());
        list = openFeeds("5005");
        menuItem(row(list, post), R.id.delete);
        refresh();
        assertEquals(null, row(list, post));
    }

    @Test
    public void anotherUsersPostIsReportedAsSpam() throws Exception {
        RecyclerView list = openFeeds("5007");
        // The spam item must be offered for another user's post, and it ends in a dialog that
        // confirms the report.
        menuItem(row(list, "Welcome to Tech Summit! Doors open at 9."), R.id.spam);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Report as a spam is successfully sent."));

        // the home's feed, loaded again, leaves the reported post out for this user
        Activity again = start(new Intent(main, MainActivity.class));
        // The list must not be empty, so the missing post is known to be left out and not merely
        // unloaded.
        List<String> homeFeed = texts(again.findViewById(R.id.post_feed_list));
        assertFalse(homeFeed.isEmpty());
        assertFalse(homeFeed.toString(), homeFeed.contains("Welcome to Tech Summit! Doors open at 9."));
    }

    @Test
    public void rowActionsShareAndOpenTheAuthorCard() throws Exception {
        RecyclerView list = openFeeds("5003");
        View post = row(list, "Welcome to Tech Summit! Doors open at 9.");
        // The share chooser wraps a send intent whose text is exactly the post's content.
        Intent share = startedBy(post.findViewById(R.id.shareLayout)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Welcome to Tech Summit! Doors open at 9.", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent card = startedBy(post.findViewById(R.id.profile_view));
        assertEquals(VBCard.class.getName(), card.getComponent().getClassName());
        // The card is opened with the post author's id and not the viewer's.
        assertEquals("5001", card.getStringExtra("user_id"));
    }

    @Test
    public void aCommentAddedInCommentBoxShowsInItsListAndInTheFeedCount() throws Exception {
        RecyclerView list = openFeeds("5008");
        String post = "Welcome to Tech Summit! Doors open at 9.";
        row(list, post).findViewById(R.id.comment_layout).performClick();
        // The comment button starts CommentBox for a result, and the test starts that activity
        // itself from the recorded intent.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        Activity box = start(open.intent);
        assertTrue(texts(box.findViewById(R.id.comment_box_table)).contains("See you there"));

        ((EditText) box.findViewById(R.id.chatText)).setText("Count me in");
        box.findViewById(R.id.send_comment).performClick();
        settle();
        List<String> shown = texts(box.findViewById(R.id.comment_box_table));
        assertTrue(shown.toString(), shown.contains("See you there") && shown.contains("Count me in"));
        // The commenter's name comes just before the comment text in the table, so the new comment
        // is shown under the posting user's name.
        assertEquals("Hana Jones", shown.get(shown.indexOf("Count me in") - 1));

        box.onBackPressed();
        // Back sets CommentBox's result, which is passed to the home by hand; the row's count then
        // goes from 1 to 2.
        shadowOf(main).receiveResult(open.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
        settle();
        assertTrue(textOf(row(list, post), R.id.comment_count).startsWith("2 "));
    }

    @Test
    public void aPushOpensCommentBoxByFeedId() throws Exception {
        openFeeds("5003");
        Intent push = new Intent(app(), CommentBox.class);
        push.putExtra("activity", "notification");
        // With "activity" set to notification, CommentBox loads the post by its feed_id alone,
        // without a row from the list.
        push.putExtra("feed_id", "2");
        Activity box = start(push);
        assertEquals("Chen Li", ((TextView) box.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Slides of the opening keynote are up.", ((TextView) box.findViewById(R.id.content)).getText().toString());
        Intent share = startedBy(box.findViewById(R.id.shareLayout)).getParcelableExtra(Intent.EXTRA_INTENT);
        // For a post with an image, the shared text ends with the image's path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/img/feed2.png"));
    }

    @Test
    public void aPostOpenedFromAPushThatTheUserLikedIsUnlikedByTheLikeButton() throws Exception {
        openFeeds("5003");
        Intent push = new Intent(app(), CommentBox.class);
        push.putExtra("activity", "notification");
        push.putExtra("feed_id", "1");
        Activity box = start(push);
        TextView like = (TextView) box.findViewById(R.id.like);
        // This post is already liked by the user, so the button shows liked at once, and one click
        // turns it back to like.
        assertEquals(box.getString(R.string.liked), like.getText().toString());
        box.findViewById(R.id.like_layout).performClick();
        settle();
        assertEquals(box.getString(R.string.like), like.getText().toString());
    }
}
