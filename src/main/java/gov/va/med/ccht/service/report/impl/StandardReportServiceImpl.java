/*
 * Purges expired completed reports by delegating to ReportDAO. It returns the DAO's count of
 * deleted reports and lets the DAO's DAOException reach the caller unwrapped.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.persistent.ReportDAO;
import gov.va.med.ccht.service.report.StandardReportService;
import gov.va.med.fw.persistent.DAOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StandardReportServiceImpl implements StandardReportService {

	@Autowired
	private ReportDAO reportDAO;

	@Override
	public int purgeCompletedReports() throws DAOException {
		return reportDAO.purgeCompletedReports();
	}
}
