/*
 * Gives callers read and replace access to the satisfaction survey report DAO.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.persistent.SatisfactionSurveyReportDAO;

public interface DmpSatisfactionSurveyResultService {	
	SatisfactionSurveyReportDAO getSatisfactionSurveyReportDAO();
	public void setSatisfactionSurveyReportDAO(
			SatisfactionSurveyReportDAO satisfactionSurveyReportDAO);
}
