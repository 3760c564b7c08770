package gov.va.med.fw.report.data;

import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

/**
 * Supplies the data of reports. Each report's rows are read by the ReportDataDAO bean named after
 * the report.
 */
public abstract class AbstractReportDataService extends AbstractComponent {

	/**
	 * The report name is the DAO's bean name, so a report named "x" reads its rows through bean
	 * "x".
	 */
	private final ReportNameResolver nameResolver = ReportConfiguration::getReportName;

	protected ReportNameResolver getNameResolver() {
		return nameResolver;
	}

	protected ReportDataDAO getReportDataDAO(ReportConfiguration configuration) throws ReportException {
		String name = nameResolver.getReportName(configuration);
		try {
			// A ServiceException from the lookup becomes a ReportException that names the report
			// and keeps the lookup failure.
			return (ReportDataDAO) getComponent(name, ReportDataDAO.class);
		} catch (ServiceException e) {
			throw new ReportException("No data DAO for report " + name, e);
		}
	}

	/**
	 * The data of the configured report.
	 */
	protected abstract ReportData doRequestData(ReportConfiguration configuration) throws ReportException;
}
