package gov.va.med.ccht.model.common;

import gov.va.med.ccht.model.AbstractHTEntity;

/**
 * Knows the VISN of a particular site specific survey.
 *
 */
public class SurveyedActivity extends AbstractHTEntity {

	private static final long serialVersionUID = 5319948942365330159L;
	/**
	 * visn is the only state this class adds to AbstractHTEntity.
	 */
	private Visn visn;

	public Visn getVisn() {
		return visn;
	}

	public void setVisn(Visn visn) {
		this.visn = visn;
	}

}
