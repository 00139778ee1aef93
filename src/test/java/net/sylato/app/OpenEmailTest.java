package net.sylato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OpenEmailTest extends AppTest {
    private static final long DAY = 24 * 3600 * 1000L;

    /** Opens a message with the rating reference time set that long ago. */
    private OpenEmail open(long sinceReference) {
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication())
                .SaveUserData(new UserData(System.currentTimeMillis() - sinceReference, true, false));
        return Robolectric.buildActivity(OpenEmail.class, new Intent().putExtra("subject", "Hi")
                .putExtra("from", "ann@x.org").putExtra("dateTime", "just now").putExtra("emailId", "7")
                .putExtra("currentEmail", "bob@a.com").putExtra("emailBody", "<p>one</p>")).setup().get();
    }

    @Test
    public void showsTheMessageWithUpAndBothDeleteItems() {
        OpenEmail screen = open(0);
        assertEquals("Hi ann@x.org just now a", texts(screen.getWindow().getDecorView(),
                R.id.txt_primary, R.id.from, R.id.timestamp, R.id.icon_text));
        assertEquals("<p>one</p>", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadData().data);
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_delete) != null && menu.findItem(R.id.action_deleteb) != null);
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home) && screen.isFinishing());
    }

    @Test
    public void deleteAsksTheServiceAndClosesWithDone() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"deleted\":\"7\"}"));
        OpenEmail screen = open(0);
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        await(screen::isFinishing);
        assertEquals("id=7&key=YOUR_API_KEY&email=bob%40a.com&action=delete", server.takeRequest().getBody().readUtf8());
        assertEquals("Email Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("done", shadowOf(screen).getResultIntent().getStringExtra("response"));
    }

    @Test
    public void deleteLeavesTheScreenOnAnotherCodeAndAlertsOnAFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        OpenEmail screen = open(0);
        shadowOf(screen).clickMenuItem(R.id.action_deleteb);
        await(() -> server.getRequestCount() == 1);
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingPromptComesADayAfterTheReferenceTimeAndStoresTheChoice() {
        open(DAY - 60_000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE};
        boolean[] done = {false, true, true};
        for (int i = 0; i < 3; i++) {
            OpenEmail screen = open(DAY);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Rate This Application", shadowOf(prompt).getTitle());
            long before = System.currentTimeMillis();
            prompt.getButton(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            UserData saved = SharedPrefManager.getInstance(screen).getUserData();
            assertTrue(saved.getNotNow() && saved.getRatingDone() == done[i] && saved.getDateInstall() >= before);
            ShadowAlertDialog.reset();
        }
        assertEquals("market://details?id=net.sylato.app", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getDataString());
    }
}
