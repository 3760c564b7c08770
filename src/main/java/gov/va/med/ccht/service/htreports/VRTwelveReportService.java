/*
 * Declares a question-set lookup for a given report version that may throw ServiceException.
 */
package gov.va.med.ccht.service.htreports;

import gov.va.med.ccht.model.pssreport.PSSQuestionManager;
import gov.va.med.fw.service.ServiceException;

public interface VRTwelveReportService {

	public abstract PSSQuestionManager getQuestionsForReportVersion(
			final Integer reportVersion) throws ServiceException;

}
