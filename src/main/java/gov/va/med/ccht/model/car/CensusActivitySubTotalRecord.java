package gov.va.med.ccht.model.car;

import java.util.Map;
import java.util.TreeMap;

/**
 * A census activity row with its patients per vendor name.
 */
public class CensusActivitySubTotalRecord extends CensusActivityRecord {

	private Map<String, Integer> totalsMap = new TreeMap<String, Integer>();

	public CensusActivitySubTotalRecord(String name) {
		super(name);
	}

	public Map<String, Integer> getTotalsMap() {
		return totalsMap;
	}

	/**
	 * Counts these patients of the vendor in the row.
	 */
	public void add(String vendorName, int patients) {
		// Adding 4 then 6 for one vendor gives 10 there and 10 in the row. Names sort; a null name
		// fails.
		totalsMap.merge(vendorName, patients, Integer::sum);
		add(patients);
	}
}
