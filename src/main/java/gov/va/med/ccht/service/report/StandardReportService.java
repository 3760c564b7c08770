package gov.va.med.ccht.service.report;

import gov.va.med.fw.persistent.DAOException;

/**
 * The standard reports users have produced.
 */
public interface StandardReportService {

	/**
	 * Deletes the completed reports that have expired and returns how many.
	 */
	int purgeCompletedReports() throws DAOException;
}
