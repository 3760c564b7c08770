package gov.va.med.fw.util.date;

import java.util.Date;
import java.util.TimeZone;

/**
 * Time zone helpers.
 */
public final class TimeZoneUtils {

	private TimeZoneUtils() {
	}

	/**
	 * The time zone the application runs in.
	 */
	public static TimeZone getTimeZone() {
		return TimeZone.getDefault();
	}

	/**
	 * The same instant as wall-clock time in the given zone, expressed in the default zone.
	 */
	public static Date convertDateToTimeZone(Date date, TimeZone timeZone) {
		if (date == null || timeZone == null) {
			// A null date or zone is returned unchanged.
			return date;
		}
		long time = date.getTime();
		// With the default zone at UTC and a target of UTC-5, 12:00 UTC becomes 07:00, the
		// target's wall-clock time.
		return new Date(time + timeZone.getOffset(time) - getTimeZone().getOffset(time));
	}
}
