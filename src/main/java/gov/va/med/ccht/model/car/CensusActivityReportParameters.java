package gov.va.med.ccht.model.car;

import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;

/**
 * The criteria of a single-modality census activity query: the form's week, vendor, VISN and
 * facility, and the modality.
 */
public class CensusActivityReportParameters {

	private CensusActivityReportForm form;
	private AggregateModality modality;

	public CensusActivityReportParameters(CensusActivityReportForm form, AggregateModality modality) {
		this.form = form;
		this.modality = modality;
	}

	public CensusActivityReportForm getForm() {
		return form;
	}

	public AggregateModality getModality() {
		return modality;
	}
}
