package net.sylato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashPageTest extends AppTest {
    @Test
    public void launchOpensCreateEmailWithTheDomainsAndRecordsTheFirstLaunch() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"domain\":[\"a.com\",\"b.org\"]}"));
        long before = System.currentTimeMillis();
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CreateEmail.class.getName(), next.getComponent().getClassName());
        assertEquals("[a.com, b.org]", next.getStringExtra("domain"));
        assertEquals("/domains?key=YOUR_API_KEY", server.takeRequest().getPath());
        UserData saved = SharedPrefManager.getInstance(splash).getUserData();
        assertTrue(saved.getNotNow() && !saved.getRatingDone() && saved.getDateInstall() >= before);
    }

    @Test
    public void anotherCodeShowsTheToast() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Robolectric.buildActivity(SplashPage.class).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some Thing Going Wrong Please Restart Application!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void droppedConnectionShowsNetworkErrorWhoseRetryAsksAgain() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody("{\"domain\":[\"a.com\"]}"));
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Error", shadowOf(alert).getTitle());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(2, server.getRequestCount());
    }
}
