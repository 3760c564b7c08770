package gov.va.med.ccht.model.common;

import java.util.Comparator;

/**
 * Orders facilities for the registration page by name, then by station number.
 */
public class FacilityRegComparator implements Comparator<SimpleFacility> {

	public int compare(SimpleFacility a, SimpleFacility b) {
		int byName = String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
		// Ties on name, ignoring case, fall back to station number, so same-named facilities stay
		// apart in sorted sets.
		return byName != 0 ? byName : a.compareTo(b);
	}
}
