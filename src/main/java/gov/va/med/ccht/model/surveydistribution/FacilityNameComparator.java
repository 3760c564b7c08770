package gov.va.med.ccht.model.surveydistribution;

import java.util.Comparator;

/**
 * Survey Distribution Entry comparator for facility names
 *
 */
public class FacilityNameComparator implements Comparator<SurveyDistributionEntry> {

	/**
	 *{@inheritDoc}
	 */
	@Override
	public int compare(SurveyDistributionEntry o1, SurveyDistributionEntry o2) {
		// Orders entries by facility name in natural String order, which is case-sensitive. A null
		// name on o1 throws NullPointerException.
		return o1.getFacilityName().compareTo(o2.getFacilityName());
	}
}
