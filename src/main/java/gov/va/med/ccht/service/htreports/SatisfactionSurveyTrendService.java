/*
 * Gives callers read and replace access to the PSS reports DAO.
 */
package gov.va.med.ccht.service.htreports;

import gov.va.med.ccht.persistent.PSSReportsDAO;

public interface SatisfactionSurveyTrendService {

	public abstract PSSReportsDAO getPssReportsDAO();

	public abstract void setPssReportsDAO(PSSReportsDAO pssReportsDAO);

}
