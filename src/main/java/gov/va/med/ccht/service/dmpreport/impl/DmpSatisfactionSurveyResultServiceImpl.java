/*
 * Holds the satisfaction survey report DAO for callers that fetch it through the getter. Spring
 * registers the class as a service and injects the DAO into the field. The setter replaces that
 * instance, and every later getter call returns the replacement. The class adds no report logic of
 * its own.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.persistent.SatisfactionSurveyReportDAO;
import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.dmpreport.DmpSatisfactionSurveyResultService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DmpSatisfactionSurveyResultServiceImpl extends AbstractBusinessService 
implements DmpSatisfactionSurveyResultService {
	
	@Autowired
	private SatisfactionSurveyReportDAO satisfactionSurveyReportDAO;

	/* (non-Javadoc)
	 * @see gov.va.med.ccht.service.dmpreport.DmpSatisfactionSurveyResultService#getSatisfactionSurveyReportDAO()
	 */
	@Override
	public SatisfactionSurveyReportDAO getSatisfactionSurveyReportDAO() {
		return satisfactionSurveyReportDAO;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ccht.service.dmpreport.DmpSatisfactionSurveyResultService#setSatisfactionSurveyReportDAO(gov.va.med.ccht.persistent.SatisfactionSurveyReportDAO)
	 */
	@Override
	public void setSatisfactionSurveyReportDAO(
			SatisfactionSurveyReportDAO satisfactionSurveyReportDAO) {
		this.satisfactionSurveyReportDAO = satisfactionSurveyReportDAO;
	}

}
