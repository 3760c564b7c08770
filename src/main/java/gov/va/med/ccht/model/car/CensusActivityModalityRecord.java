package gov.va.med.ccht.model.car;

/**
 * The patients of one modality at a VISN or facility (its id and name), for one vendor when
 * vendorName is set.
 */
public class CensusActivityModalityRecord extends CensusActivityRecord {

	private Integer id;
	private String vendorName;

	/**
	 * vendorName stays null for a row covering all vendors; id is the VISN's or facility's.
	 */
	public CensusActivityModalityRecord(Integer id, String name, String vendorName) {
		super(name);
		this.id = id;
		this.vendorName = vendorName;
	}

	public Integer getId() {
		return id;
	}

	public String getVendorName() {
		return vendorName;
	}
}
