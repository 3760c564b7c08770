/*
 * Holds the PSS reports DAO, which Spring injects into the field, for callers that read it through
 * the getter. The setter swaps in another instance, and later getter calls return that one. The
 * class adds no other behavior.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.persistent.PSSReportsDAO;
import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.dmpreport.DmpSatisfactionSurveyTrendService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DmpSatisfactionSurveyTrendServiceImpl extends AbstractBusinessService implements DmpSatisfactionSurveyTrendService {
	
	@Autowired
	private PSSReportsDAO pssReportsDAO;

	/* (non-Javadoc)
	 * @see gov.va.med.ccht.service.dmpreport.DmpSatisfactionSurveyTrendService#getPssReportsDAO()
	 */
	@Override
	public PSSReportsDAO getPssReportsDAO() {
		return this.pssReportsDAO;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ccht.service.dmpreport.DmpSatisfactionSurveyTrendService#setPssReportsDAO(gov.va.med.ccht.persistent.PSSReportsDAO)
	 */
	@Override
	public void setPssReportsDAO(PSSReportsDAO pssReportsDAO) {
		this.pssReportsDAO = pssReportsDAO;
	}
	
	
}
