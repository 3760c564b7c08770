package gov.va.med.ccht.ui.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date with the text the screens show for it.
 */
public class FormattedDateForm implements Serializable {

	private static final long serialVersionUID = -1316386812939620637L;

	private final Date date;

	public FormattedDateForm(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public String getFormattedDate() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
		// pattern hh with a gives a 12-hour clock with an AM/PM marker.
		return new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date);
	}
}
