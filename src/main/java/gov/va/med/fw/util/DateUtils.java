package gov.va.med.fw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers on top of commons-lang's.
 */
public class DateUtils extends org.apache.commons.lang.time.DateUtils {

	/**
	 * Parses the text with the one given pattern; text that does not fit throws ParseException.
	 */
	public static Date parseDate(String text, String pattern) throws ParseException {
		// commons-lang tries each pattern in turn; here the list holds just one.
		return parseDate(text, new String[] { pattern });
	}

	/**
	 * The date in the given pattern, or null for a null date.
	 */
	public static String format(Date date, String pattern) {
		// A new format is built on each call because a shared SimpleDateFormat is not thread-safe.
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * The date moved by the amount of the given Calendar field.
	 */
	public static Date add(Date date, int calendarField, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(calendarField, amount);
		return c.getTime();
	}

	/**
	 * The number of weekdays after the start day up to and including the end day.
	 */
	public static int getElapsedBusinessDays(Date start, Date end) {
		Calendar c = Calendar.getInstance();
		c.setTime(truncate(start, Calendar.DATE));
		Date last = truncate(end, Calendar.DATE);
		int days = 0;
		// Time of day is ignored. Friday to Monday gives 1, since Saturday and Sunday are skipped.
		// The same day, or an end before the start, gives 0.
		while (c.getTime().before(last)) {
			c.add(Calendar.DATE, 1);
			int day = c.get(Calendar.DAY_OF_WEEK);
			if (day != Calendar.SATURDAY && day != Calendar.SUNDAY) {
				days++;
			}
		}
		return days;
	}
}
