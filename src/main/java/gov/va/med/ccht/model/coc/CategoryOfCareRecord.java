/*
 * Holds one report row both as numbers and as display text. Each count setter stores the count and
 * writes its decimal text into the matching column. setTotalsByVendor sums the five counts into
 * the total and column six, and the column setters replace only the text. The order of calls
 * decides what shows: a count setter called after a column setter overwrites that column's text,
 * while a column setter called later keeps its text and leaves the count unchanged.
 */
package gov.va.med.ccht.model.coc;

/**
 * One row of a category-of-care report: a vendor's patients in each category, or the totals or
 * percent row after the vendors. Columns one to five show the five categories as text, column
 * six the row's total; setting a count sets its column.
 */
public class CategoryOfCareRecord {

	private String vendorName;
	private int nicTotal;
	private int chronicCareTotal;
	private int acuteCareTotal;
	private int healthPromoTotal;
	private int lowAcuityTotal;
	private int totalByVendor;
	/**
	 * Every column starts as "0", so a category that is never set shows 0.
	 */
	private String columnOne = "0";
	private String columnTwo = "0";
	private String columnThree = "0";
	private String columnFour = "0";
	private String columnFive = "0";
	private String columnSix = "0";

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public int getNicTotal() {
		return nicTotal;
	}

	public void setNicTotal(int nicTotal) {
		this.nicTotal = nicTotal;
		this.columnOne = String.valueOf(nicTotal);
	}

	public int getChronicCareTotal() {
		return chronicCareTotal;
	}

	public void setChronicCareTotal(int chronicCareTotal) {
		this.chronicCareTotal = chronicCareTotal;
		this.columnTwo = String.valueOf(chronicCareTotal);
	}

	public int getAcuteCareTotal() {
		return acuteCareTotal;
	}

	public void setAcuteCareTotal(int acuteCareTotal) {
		this.acuteCareTotal = acuteCareTotal;
		this.columnThree = String.valueOf(acuteCareTotal);
	}

	public int getHealthPromoTotal() {
		return healthPromoTotal;
	}

	public void setHealthPromoTotal(int healthPromoTotal) {
		this.healthPromoTotal = healthPromoTotal;
		this.columnFour = String.valueOf(healthPromoTotal);
	}

	public int getLowAcuityTotal() {
		return lowAcuityTotal;
	}

	public void setLowAcuityTotal(int lowAcuityTotal) {
		this.lowAcuityTotal = lowAcuityTotal;
		this.columnFive = String.valueOf(lowAcuityTotal);
	}

	/**
	 * Sums the five categories into the row's total (column six).
	 */
	public void setTotalsByVendor() {
		// Uses the counts as they stand, so call it after all five count setters. A later count
		// change leaves column six stale until this is called again. Example: counts 3, 5, 0, 2
		// and 1 give 11 and "11". The int sum wraps around if it passes Integer.MAX_VALUE.
		totalByVendor = nicTotal + chronicCareTotal + acuteCareTotal + healthPromoTotal + lowAcuityTotal;
		columnSix = String.valueOf(totalByVendor);
	}

	public int getTotalByVendor() {
		return totalByVendor;
	}

	public String getColumnOne() {
		return columnOne;
	}

	/**
	 * Replaces only the text, for rows such as percentages; getNicTotal still returns the count.
	 */
	public void setColumnOne(String columnOne) {
		this.columnOne = columnOne;
	}

	public String getColumnTwo() {
		return columnTwo;
	}

	public void setColumnTwo(String columnTwo) {
		this.columnTwo = columnTwo;
	}

	public String getColumnThree() {
		return columnThree;
	}

	public void setColumnThree(String columnThree) {
		this.columnThree = columnThree;
	}

	public String getColumnFour() {
		return columnFour;
	}

	public void setColumnFour(String columnFour) {
		this.columnFour = columnFour;
	}

	public String getColumnFive() {
		return columnFive;
	}

	public void setColumnFive(String columnFive) {
		this.columnFive = columnFive;
	}

	public String getColumnSix() {
		return columnSix;
	}

	public void setColumnSix(String columnSix) {
		this.columnSix = columnSix;
	}
}
