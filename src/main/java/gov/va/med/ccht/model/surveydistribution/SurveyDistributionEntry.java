/*
 * Plain bean for one facility's line of the survey distribution report. Its VISN id is an Integer,
 * so it stays null until set.
 */
package gov.va.med.ccht.model.surveydistribution;

import java.io.Serializable;

/**
 * One facility's line of a survey distribution report.
 */
public class SurveyDistributionEntry implements Serializable {

	private static final long serialVersionUID = -7311853457716498245L;

	private String facilityName;
	private Integer visnId;

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public Integer getVisnId() {
		return visnId;
	}

	public void setVisnId(Integer visnId) {
		this.visnId = visnId;
	}
}
