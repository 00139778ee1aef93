package net.sylato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.sylato.TimeAgo;
import org.junit.Test;

public class TimeAgoTest {
    private static final long MINUTE = 60_000;

    private static String ago(long millis) {
        return TimeAgo.getTimeAgo(System.currentTimeMillis() - millis);
    }

    @Test
    public void givesEachBand() {
        assertEquals("just now", ago(30_000));
        assertEquals("a minute ago", ago(90_000));
        assertEquals("10 minutes ago", ago(10 * MINUTE));
        assertEquals("an hour ago", ago(60 * MINUTE));
        assertEquals("5 hours ago", ago(5 * 60 * MINUTE));
        assertEquals("yesterday", ago(30 * 60 * MINUTE));
        assertEquals("2 days ago", ago(50 * 60 * MINUTE));
    }

    @Test
    public void takesSecondsAsWellAsMillisecondsAndNoFutureTime() {
        assertEquals("10 minutes ago", TimeAgo.getTimeAgo((System.currentTimeMillis() - 10 * MINUTE) / 1000));
        assertNull(TimeAgo.getTimeAgo(System.currentTimeMillis() + 10 * MINUTE));
    }
}
