package gov.va.med.ccht.model.surveydistribution;

import java.util.Comparator;

/**
 * Survey Distribution Entry comparator for Visn IDs
 *
 */
public class VisnIdComparator implements Comparator<SurveyDistributionEntry> {

	/**
	 *{@inheritDoc}
	 */
	@Override
	public int compare(SurveyDistributionEntry o1, SurveyDistributionEntry o2) {
		// Orders entries by VISN id using that id type's own compareTo. A null id on o1 throws
		// NullPointerException.
		return o1.getVisnId().compareTo(o2.getVisnId());
	}
}
