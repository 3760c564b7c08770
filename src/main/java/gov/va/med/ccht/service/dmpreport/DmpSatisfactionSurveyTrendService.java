/*
 * Gives callers read and replace access to the PSS reports DAO.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.persistent.PSSReportsDAO;

public interface DmpSatisfactionSurveyTrendService {
	public PSSReportsDAO getPssReportsDAO();
	public  void setPssReportsDAO(PSSReportsDAO pssReportsDAO);
}
