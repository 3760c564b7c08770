package gov.va.med.ccht.model.car;

import java.util.HashMap;
import java.util.Map;

/**
 * The patients of a VISN or facility (for one vendor when vendorName is set) per aggregate
 * modality code, with their total. Ordered by name.
 */
public class CensusActivityVisnRecord extends CensusActivityModalityRecord implements Comparable<CensusActivityVisnRecord> {

	private Map<String, Integer> counts = new HashMap<String, Integer>();

	public CensusActivityVisnRecord(Integer id, String name, String vendorName) {
		super(id, name, vendorName);
	}

	public Map<String, Integer> getCounts() {
		return counts;
	}

	/**
	 * Counts these patients of the modality in the row.
	 */
	public void add(String modalityCode, int patients) {
		// Adding 5 then 3 for one modality gives 8 for it and 8 in the total; add(patients)
		// resolves to the base add(int).
		counts.merge(modalityCode, patients, Integer::sum);
		add(patients);
	}

	public int compareTo(CensusActivityVisnRecord other) {
		// Orders by name alone, so rows with equal names compare as equal.
		return getName().compareTo(other.getName());
	}
}
