package gov.va.med.ccht.model.car;

import java.util.Date;

/**
 * One row of a census activity report: a name (a modality, a place or "Total") and its patients.
 * As the vendors' report status it also names the latest week reported.
 */
public class CensusActivityRecord {

	private String name;
	/**
	 * Starts at zero and changes only through add.
	 */
	private int patientCount;
	private Date weekEndingDate;

	public CensusActivityRecord(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getPatientCount() {
		return patientCount;
	}

	/**
	 * Counts these patients in the row.
	 */
	public void add(int patients) {
		// Adds to the running count; for example 12 then 5 gives 17.
		patientCount += patients;
	}

	public Date getWeekEndingDate() {
		return weekEndingDate;
	}

	public void setWeekEndingDate(Date weekEndingDate) {
		this.weekEndingDate = weekEndingDate;
	}
}
