package net.sylato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import net.sylato.app.activity.MainActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("email", "bob@a.com")).setup().get();
    }

    @Test
    public void listsTheMessagesOpensATappedOneAndReloadsAfterItsDelete() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        server.enqueue(new MockResponse().setBody("{\"emails\":[{\"id\":\"1\",\"from\":\"ann\",\"time\":" + (now - 600)
                + "},{\"id\":\"2\",\"from\":\"carl@y.org\",\"subject\":\"Yo\",\"body\":\"<p>two</p>\",\"time\":" + (now - 7200) + "}]}"));
        MainActivity mailbox = open();
        ListView list = mailbox.findViewById(R.id.emailList);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("bob@a.com", texts(mailbox.getWindow().getDecorView(), R.id.emailAddress));
        assertEquals("/emails?email=bob%40a.com&key=YOUR_API_KEY", server.takeRequest().getPath());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("carl@y.org Yo 2 hours ago c", texts(row, R.id.from, R.id.txt_primary, R.id.timestamp, R.id.icon_text));

        list.performItemClick(row, 1, 1);
        Intent intent = shadowOf(mailbox).getNextStartedActivityForResult().intent;
        assertEquals(OpenEmail.class.getName(), intent.getComponent().getClassName());
        assertEquals("Yo carl@y.org 2 hours ago 2 bob@a.com <p>two</p>", intent.getStringExtra("subject") + " "
                + intent.getStringExtra("from") + " " + intent.getStringExtra("dateTime") + " "
                + intent.getStringExtra("emailId") + " " + intent.getStringExtra("currentEmail") + " "
                + intent.getStringExtra("emailBody"));

        server.enqueue(new MockResponse().setBody("{\"emails\":[]}"));
        shadowOf(mailbox).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("response", "done"));
        await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void aFailedLoadEndsTheRefreshWithTheRetryAlert() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        SwipeRefreshLayout refresh = open().findViewById(R.id.swipeRefresh);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(refresh.isRefreshing());

        server.enqueue(new MockResponse().setBody("{\"emails\":[]}"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> server.getRequestCount() == 2);
    }
}
