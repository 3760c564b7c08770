package gov.va.med.ccht.model.coc;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is used exclusively for the CategoryOfCareReport functionality and encompasses
 * the data values in the report rows.  This object
 * is used to format the data that is to be displayed on the screen.
 *
 */


public class CategoryOfCareResult implements Serializable {
	
	/**
	 * These category ids arrive in each record's id. getCategoryOfCareRow maps them to row columns
	 * and ignores any other id.
	 */
	private static final int NIC = 1; 
	private static final int CHRONIC_CARE = 2;
	private static final int ACUTE_CARE = 3;
	private static final int HEALTH_PROMO_DISEASE_PREVENTION = 4;

	
	private static final long serialVersionUID = -5730561371681587809L;
	private List<CategoryOfCareRecordOld> records = null;
	/**
	 * Only setRecordsKeyedByVendor fills this map, and it stays null until that method runs with
	 * records present.
	 */
	private Map<String,List<CategoryOfCareRecordOld>> recordsKeyedByVendor = null;
	private List<CategoryOfCareRow> categoryOfCareRows = null;
	
	
	public List<CategoryOfCareRow> getCategoryOfCareRows() {
		return this.categoryOfCareRows;
	}

	public void setCategoryOfCareRows(List<CategoryOfCareRow> categoryOfCareRows) {
		this.categoryOfCareRows = categoryOfCareRows;
	}
	
	/**
	 * This method basically formats a CategoryOfCareRow object using the result records that were
	 * retrieved when the report data was retrieved.
	 */
	public void buildCategoryOfCareRows() {
		// setRecordsKeyedByVendor must run first with non-null records, or the map lookup throws
		// NullPointerException. Rows come out in this fixed vendor order. A vendor is added only
		// when its name matches a map key exactly.
		this.categoryOfCareRows = new ArrayList<CategoryOfCareRow>();
		CategoryOfCareRow row = getCategoryOfCareRow("ATI");
		if (row != null) {
			this.categoryOfCareRows.add(row);
		}
		row = getCategoryOfCareRow("Authentidate");
		if (row != null) {
			this.categoryOfCareRows.add(row);
		}
		row = getCategoryOfCareRow("Cardiocom");
		if (row != null) {
			this.categoryOfCareRows.add(row);
		}
		row = getCategoryOfCareRow("Health Hero");
		if (row != null) {
			this.categoryOfCareRows.add(row);
		}
		row = getCategoryOfCareRow("ViTel Net");
		if (row != null) {
			this.categoryOfCareRows.add(row);
		}
		row = getCategoryOfCareRow("Viterion");
		if (row != null) {
			this.categoryOfCareRows.add(row);
		}
	}
	
	/**
	 * This method builds the last row that display the totals across each category by vendor, the percentage
	 * of each category across all vendors, and also displays the count of unique patients across all categories.
	 *  
	 */
	public void buildCategorOfCareTotalsRow() {
		// With no vendor rows, no totals or percentage rows are added. Run this once, after
		// buildCategoryOfCareRows, because every row already in the list is summed.
		if (this.categoryOfCareRows == null || this.categoryOfCareRows.size() == 0) {
			return;
		}
		CategoryOfCareRow row = new CategoryOfCareRow();
		row.setVendorName("Totals by Category");
		for (CategoryOfCareRow currentRow : this.categoryOfCareRows) {
			int nicTotal = currentRow.getNicTotal();
			int chronicCareTotal = currentRow.getChronicCareTotal();
			int acuteCareTotal = currentRow.getAcuteCareTotal();
			int healthPromoTotal = currentRow.getHealthPromoTotal();
			int lowAcuityTotal = currentRow.getLowAcuityTotal();
			nicTotal = row.getNicTotal() + nicTotal;
			chronicCareTotal = row.getChronicCareTotal() + chronicCareTotal;
			acuteCareTotal = row.getAcuteCareTotal() + acuteCareTotal;
			healthPromoTotal = row.getHealthPromoTotal() + healthPromoTotal;
			lowAcuityTotal = row.getLowAcuityTotal() + lowAcuityTotal;
			row.setNicTotal(nicTotal);
			row.setChronicCareTotal(chronicCareTotal);
			row.setAcuteCareTotal(acuteCareTotal);
			row.setHealthPromoTotal(healthPromoTotal);
			row.setLowAcuityTotal(lowAcuityTotal);			
		}
		row.setTotalsByVendor();
		
		int overAllVendorTotal = row.getTotalByVendor();
		CategoryOfCareRow percentageRow = new CategoryOfCareRow();
		percentageRow.setVendorName("Percent of Total");
		
		int nicTotal = row.getNicTotal();
		int chronicCareTotal = row.getChronicCareTotal();
		int acuteCareTotal = row.getAcuteCareTotal();
		int healthPromoTotal = row.getHealthPromoTotal();
		int lowAcuityTotal = row.getLowAcuityTotal();
		
		percentageRow.setColumnOne(getPercentOfTotal(nicTotal, overAllVendorTotal));
		percentageRow.setColumnTwo(getPercentOfTotal(chronicCareTotal, overAllVendorTotal));
		percentageRow.setColumnThree(getPercentOfTotal(acuteCareTotal, overAllVendorTotal));
		percentageRow.setColumnFour(getPercentOfTotal(healthPromoTotal, overAllVendorTotal));
		percentageRow.setColumnFive(getPercentOfTotal(lowAcuityTotal, overAllVendorTotal));
		// This is read before the next line replaces it. The percentage row keeps the totals row's
		// original column-six value, and the totals row shows the label instead.
		percentageRow.setColumnSix(row.getColumnSix());
		
		row.setColumnSix("TOTAL PTS CATEGORIZED");
		// The totals row and then the percentage row are appended after the vendor rows.
		this.categoryOfCareRows.add(row);
		this.categoryOfCareRows.add(percentageRow);
	}

	/**
	 * Returns a percentage with one decimal place: 25 of 200 gives "12.5%" and 2 of 3 gives
	 * "66.7%". When overAllTotal is 0, the double division yields NaN or Infinity instead of
	 * throwing.
	 */
	private String getPercentOfTotal(int total, int overAllTotal) {
		Double dbl = ((double)total/(double)overAllTotal) * 100;
		DecimalFormat df = new DecimalFormat("####0.0");
		return df.format(dbl) + "%";
	}

	/**
	 * This method is a helper method to format data for building a CategoryOfCareRow (row of counts/
	 * numbers of patients for each category by vendor that will be displayed on the report)
	 */
	public CategoryOfCareRow getCategoryOfCareRow(String vendorName) {
		
		// Returns null when the vendor has no records, so callers must skip it.
		List<CategoryOfCareRecordOld> vendorRecords = this.recordsKeyedByVendor.get(vendorName);
		CategoryOfCareRow row = null;
		if (vendorRecords == null)
			return null;
		else {
			row = new CategoryOfCareRow();
			row.setVendorName(vendorName);
			for (CategoryOfCareRecordOld record : vendorRecords) {
				int recordId = record.getId();
				switch (recordId) {
				case NIC:
					row.setNicTotal(record.getNumResults()); 
					break;
				case CHRONIC_CARE:
					row.setChronicCareTotal(record.getNumResults());
					break;
				case ACUTE_CARE:
					row.setAcuteCareTotal(record.getNumResults());
					break;
				case HEALTH_PROMO_DISEASE_PREVENTION:
					row.setHealthPromoTotal(record.getNumResults());
					break;
				}
				
			}	
			row.setTotalsByVendor();
		}
		return row;
	}

	/**
	 * This method is a helper method to format data for building a CategoryOfCareRow (row of counts/
	 * numbers of patients for each category by vendor that will be displayed on the report)
	 * Basically it sorts (keys) the result from the database by vendor name
	 */
	public void setRecordsKeyedByVendor() {
		// Records are grouped by vendor name in a TreeMap. When records is null, the map is left
		// as it was. A null vendor name makes the TreeMap throw NullPointerException.
		if (records != null) {
			this.recordsKeyedByVendor = new TreeMap<String,List<CategoryOfCareRecordOld>>();
			
			for (CategoryOfCareRecordOld currentRecord : records) {
				String vendor = currentRecord.getVendorName();
				List<CategoryOfCareRecordOld> vendorRecords = recordsKeyedByVendor.get(vendor);
				if (vendorRecords == null) {
					vendorRecords = new ArrayList<CategoryOfCareRecordOld>();
				}
				vendorRecords.add(currentRecord);
				recordsKeyedByVendor.put(vendor, vendorRecords);
				
			}
		}
		
	}

	public List<CategoryOfCareRecordOld> getRecords() {
		return records;
	}

	public void setRecords(List<CategoryOfCareRecordOld> records) {
		this.records = records;
	}

	/**
	 * hashCode and equals use only records. The derived map and rows are not compared.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((records == null) ? 0 : records.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CategoryOfCareResult other = (CategoryOfCareResult) obj;
		if (records == null) {
			if (other.records != null)
				return false;
		} else if (!records.equals(other.records))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "CategoryOfCareResult [records=" + records + "]";
	}
	

}
