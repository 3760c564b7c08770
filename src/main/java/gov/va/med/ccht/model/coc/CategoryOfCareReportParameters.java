package gov.va.med.ccht.model.coc;

import gov.va.med.fw.ui.model.TermType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Parameter object to hold the data requested by the user to generate the report.  This parameter object
 * is used as a parameter to call the Stored Procedure that will generate this report data.
 */
public class CategoryOfCareReportParameters implements Serializable {

	private static final long serialVersionUID = -4558459399794705023L;

	private Date reportStartDate = null;
	private Date weekEndingDate = null;
	private TermType vendor;

	public CategoryOfCareReportParameters() {
	}

	/**
	 * Used to display the reportStartDate as a String in the workflow on the report properties page
	 */
	public String getReportStartDateAsString() {
		// SimpleDateFormat is not thread-safe, so a new one is made on each call. reportStartDate
		// must be set first, because formatting a null Date throws. The result has a two-digit
		// month and day and a four-digit year, joined by slashes, in the JVM default time zone.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		return format.format(this.reportStartDate);
	}

	public Date getReportStartDate() {
		return this.reportStartDate;
	}

	public void setReportStartDate(Date aDate) {
		this.reportStartDate = aDate;
	}

	public Date getWeekEndingDate() {
		return weekEndingDate;
	}

	public void setWeekEndingDate(Date weekEndingDate) {
		this.weekEndingDate = weekEndingDate;
	}

	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality covers all three fields, and any of them may be null. Two parameter objects
		// with nothing set are equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CategoryOfCareReportParameters other = (CategoryOfCareReportParameters) obj;
		if (reportStartDate == null) {
			if (other.reportStartDate != null)
				return false;
		} else if (!reportStartDate.equals(other.reportStartDate))
			return false;
		if (vendor == null) {
			if (other.vendor != null)
				return false;
		} else if (!vendor.equals(other.vendor))
			return false;
		if (weekEndingDate == null) {
			if (other.weekEndingDate != null)
				return false;
		} else if (!weekEndingDate.equals(other.weekEndingDate))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(reportStartDate, vendor, weekEndingDate);
	}

	@Override
	public String toString() {
		return "CategoryOfCareReportParameters [reportStartDate=" + reportStartDate + ", vendor=" + vendor + ", weekEndingDate="
				+ weekEndingDate + "]";
	}
	
	

}
