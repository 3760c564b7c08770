/*
 * Gives callers read and replace access to the satisfaction survey report DAO.
 */
package gov.va.med.ccht.service.htreports;

import gov.va.med.ccht.persistent.SatisfactionSurveyReportDAO;

public interface SatisfactionSurveyResultService {

	public abstract SatisfactionSurveyReportDAO getSatisfactionSurveyReportDAO();

	public abstract void setSatisfactionSurveyReportDAO(
			SatisfactionSurveyReportDAO satisfactionSurveyReportDAO);

}
