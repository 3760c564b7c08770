/*
 * Walks the rows that a ReportDataDAO returns for one report run, reading them through a single
 * iterator.
 */
package gov.va.med.fw.report.data;

import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;

import java.util.Iterator;

/**
 * The rows of one report run, read from its DAO.
 */
public class ReportDataIterator implements Iterator<Object> {

	private final Iterator<?> rows;

	public ReportDataIterator(ReportDataDAO dao, ReportConfiguration configuration) throws ReportException {
		// The DAO is called once, here, so a failure to read the rows surfaces at construction
		// rather than on the first next().
		rows = dao.getReportData(configuration).iterator();
	}

	@Override
	public boolean hasNext() {
		return rows.hasNext();
	}

	@Override
	public Object next() {
		return rows.next();
	}
}
