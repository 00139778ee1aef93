/*
 * Turns an epoch timestamp into a short English phrase for how long ago it was, measured against
 * the current clock, choosing the wording from fixed time thresholds.
 */
package net.sylato;

public class TimeAgo {
	private static final int SECOND_MILLIS = 1000;
	private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
	private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
	private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

	public static String getTimeAgo(long time) {
		// Values below 10^12 are treated as seconds, so 1,500,000,000 becomes 1,500,000,000,000
		// ms.
		if (time < 1000000000000L) {
			// if timestamp given in seconds, convert to millis
			time *= SECOND_MILLIS;
		}
		
		long now = System.currentTimeMillis();
		// Future or non-positive times give null, so callers must check the result.
		if(time > now || time <= 0){
			return null;
		}

		final long timeDiff = now - time;
		if (timeDiff < MINUTE_MILLIS) {
			return "just now";
		} else if (timeDiff < 2 * MINUTE_MILLIS) {
			return "a minute ago";
		} else if (timeDiff < 50 * MINUTE_MILLIS) {
			return timeDiff / MINUTE_MILLIS + " minutes ago";
		} else if (timeDiff < 90 * MINUTE_MILLIS) {
			return "an hour ago";
		} else if (timeDiff < DAY_MILLIS) {
			return timeDiff / HOUR_MILLIS + " hours ago";
		} else if (timeDiff < 48 * HOUR_MILLIS) {
			return "yesterday";
		} else {
			return timeDiff / DAY_MILLIS + " days ago";
		}
	}
}
