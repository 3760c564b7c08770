package gov.va.med.ccht.model.coc;

/**
 * A vendor's patients in one category of care (its id: 1 non-institutional care, 2 chronic care,
 * 3 acute care, 4 health promotion and disease prevention), as the data holds them.
 */
public class CategoryOfCareRecordOld {

	private String vendorName;
	private int id;
	private int numResults;

	/**
	 * Values are fixed here; there are no setters, so a changed count needs a new record.
	 */
	public CategoryOfCareRecordOld(String vendorName, int id, int numResults) {
		this.vendorName = vendorName;
		this.id = id;
		this.numResults = numResults;
	}

	public String getVendorName() {
		return vendorName;
	}

	public int getId() {
		return id;
	}

	public int getNumResults() {
		return numResults;
	}
}
