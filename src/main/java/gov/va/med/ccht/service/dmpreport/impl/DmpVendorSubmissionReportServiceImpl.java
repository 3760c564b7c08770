/*
 * Holds a PSS reports DAO for callers that read it through the getter. Nothing here marks the
 * class or the field for injection, so the field stays null until setPssReportsDAO is called.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.persistent.PSSReportsDAO;
import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.dmpreport.DmpVendorSubmissionReportService;

public class DmpVendorSubmissionReportServiceImpl extends AbstractBusinessService implements DmpVendorSubmissionReportService {
	
	private PSSReportsDAO pssReportsDAO;

	/* (non-Javadoc)
	 * @see gov.va.med.ccht.service.dmpreport.DmpVendorSubmissionReportService#getPssReportsDAO()
	 */
	@Override
	public PSSReportsDAO getPssReportsDAO() {		
		return this.pssReportsDAO;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ccht.service.dmpreport.DmpVendorSubmissionReportService#setPssReportsDAO(gov.va.med.ccht.persistent.PSSReportsDAO)
	 */
	@Override
	public void setPssReportsDAO(PSSReportsDAO pssReportsDAO) {
		this.pssReportsDAO = pssReportsDAO; 		
	}

}
