/*
 * Declares a lookup of the question set for a given report version, which may throw
 * ServiceException.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.pssreport.PSSQuestionManager;
import gov.va.med.fw.service.ServiceException;

public interface DmpVRTwelveReportService {
	
	public abstract PSSQuestionManager getQuestionsForReportVersion(
			final Integer reportVersion) throws ServiceException;
}
