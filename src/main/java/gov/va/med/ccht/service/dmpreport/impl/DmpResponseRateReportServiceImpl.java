/*
 * Serves the national response-rate report by passing the parameters to ResponseRateReportDAO and
 * turning any DAOException into a ServiceException. The DAO has no injection annotation here, so
 * it must be supplied through setResponseRateReportDAO before getNationalReport is called.
 * Otherwise the field is null and the call fails with NullPointerException.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.persistent.ResponseRateReportDAO;
import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.dmpreport.DmpResponseRateReportService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;

public class DmpResponseRateReportServiceImpl extends AbstractBusinessService implements DmpResponseRateReportService {

	
	private ResponseRateReportDAO responseRateReportDAO;

	/**
	 * @return the responseRateReportDAO
	 */
	public ResponseRateReportDAO getResponseRateReportDAO() {
		return responseRateReportDAO;
	}

	/**
	 * 
	 * @param responseRateReportDAO
	 *            the responseRateReportDAO to set
	 */
	public void setResponseRateReportDAO(
			ResponseRateReportDAO responseRateReportDAO) {
		this.responseRateReportDAO = responseRateReportDAO;
	}
		
	@Override
	public ResponseRateResults getNationalReport(ResponseRateParameters reportParams) throws ServiceException{
		try {
			return this.responseRateReportDAO.getNationalReport(reportParams);
		} catch (DAOException e) {
			// Keeps the DAO message and the original exception as the cause.
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
}
