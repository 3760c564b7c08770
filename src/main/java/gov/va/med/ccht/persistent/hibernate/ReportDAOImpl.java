/*
 * Stores and looks up scheduled and completed reports, and answers the completed-report
 * filter-value, expiry and purge queries. All of this runs through the session of the current
 * Spring transaction. Entities are addressed by EntityKey, whose key value is the id handed to
 * Hibernate. Scheduled and completed report searches share search, which builds HQL from whichever
 * filters are set and throws MaxRecordsExceededException instead of returning a truncated list.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.persistent.ReportDAO;
import gov.va.med.ccht.service.report.CompletedReportsSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportFilterSearchQueryInfo;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.report.ReportExportedType;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class ReportDAOImpl implements ReportDAO {

	/**
	 * The leading and trailing spaces let the from clause sit between a select list or "delete"
	 * and a following where or order by clause. SimpleCompletedReport has the alias r.
	 */
	private static final String COMPLETED = " from " + SimpleCompletedReport.class.getName() + " r ";

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public ScheduledReport getScheduledReport(EntityKey<ScheduledReport> reportKey) {
		// Returns null when no scheduled report has this key.
		return getSession().get(ScheduledReport.class, reportKey.getKeyValue());
	}

	@Override
	public ScheduledReport saveScheduledReport(ScheduledReport report) {
		// merge copies the argument's state onto the session's managed instance and returns that
		// instance. Callers must keep working with the returned object, not the argument.
		return (ScheduledReport) getSession().merge(report);
	}

	@Override
	public void deleteScheduledReport(EntityKey<ScheduledReport> reportKey) {
		// load supplies a reference by key without reading the row first, and delete removes it.
		getSession().delete(getSession().load(ScheduledReport.class, reportKey.getKeyValue()));
	}

	@Override
	public List<ScheduledReport> searchScheduledReports(ReportFilterSearchQueryInfo queryInfo)
			throws MaxRecordsExceededException {
		// Scheduled reports are searched without a report type filter.
		return search(ScheduledReport.class, queryInfo, null);
	}

	@Override
	public CompletedReport getCompletedReport(EntityKey<CompletedReport> reportKey) {
		return getSession().get(CompletedReport.class, reportKey.getKeyValue());
	}

	@Override
	public void saveCompletedReport(CompletedReport report) {
		getSession().saveOrUpdate(report);
	}

	@Override
	public void saveSimpleCompletedReport(SimpleCompletedReport report) {
		getSession().saveOrUpdate(report);
	}

	@Override
	public List<SimpleCompletedReport> searchCompletedReports(CompletedReportsSearchQueryInfo queryInfo)
			throws MaxRecordsExceededException {
		// The report type becomes a prefix match inside search.
		return search(SimpleCompletedReport.class, queryInfo, queryInfo.getReportType());
	}

	@Override
	public void deleteCompletedReport(EntityKey<CompletedReport> key) {
		getSession().delete(getSession().load(CompletedReport.class, key.getKeyValue()));
	}

	@Override
	public SimpleCompletedReport getSimpleCompletedReport(EntityKey<SimpleCompletedReport> reportKey) {
		return getSession().get(SimpleCompletedReport.class, reportKey.getKeyValue());
	}

	@Override
	public List<StandardReport> getDistinctStandardReports() {
		// distinct collapses repeats when several completed reports share one standard report.
		return getSession().createQuery("select distinct r.reportSetup.standardReport" + COMPLETED, StandardReport.class)
				.getResultList();
	}

	@Override
	public List<ReportExportedType> getDistinctReportExportTypes() {
		return getSession().createQuery("select distinct r.reportSetup.fileType" + COMPLETED, ReportExportedType.class)
				.getResultList();
	}

	/**
	 * Deletes the completed reports whose expiration date has passed.
	 */
	@Override
	public Integer purgeCompletedReports() {
		// The bulk delete runs in the database without loading the reports and returns the number
		// of rows removed. Reports already loaded in this session keep their in-memory state.
		return getSession().createQuery("delete" + COMPLETED + "where r.expirationDate < :now")
				.setParameter("now", new Date()).executeUpdate();
	}

	/**
	 * The reports that expire within threshold days, the soonest first.
	 */
	@Override
	public Map<String, String> getExpiringReportIdUserMap(Integer threshold, Integer limit) {
		List<Object[]> rows = getSession()
				.createQuery("select r.id, r.userName" + COMPLETED + "where r.expirationDate <= :date order by r.expirationDate",
						Object[].class)
				.setParameter("date", DateUtils.addDays(new Date(), threshold)).setMaxResults(limit).getResultList();
		// The LinkedHashMap keeps the soonest-first order. Each key is the report id as a string,
		// mapped to its user name.
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Object[] row : rows) {
			map.put(String.valueOf(row[0]), (String) row[1]);
		}
		return map;
	}

	/**
	 * Standard reports by code with their names, or report types (each its own value), sorted.
	 */
	@Override
	public LinkedHashMap<String, String> getUniqueFilterValues(CompletedReportFieldType field) {
		LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
		// Any field other than STANDARD_REPORT takes the report type branch.
		if (field == CompletedReportFieldType.STANDARD_REPORT) {
			// Standard reports come sorted by name and are inserted in that order, so the map
			// iterates by name.
			for (StandardReport report : getSession().createQuery("select distinct r.reportSetup.standardReport"
					+ COMPLETED + "order by r.reportSetup.standardReport.name", StandardReport.class).getResultList()) {
				values.put(report.getCode(), report.getName());
			}
		} else {
			// Distinct report types come sorted alphabetically, and each is stored as both key and
			// display value.
			for (String type : getSession().createQuery("select distinct r.reportType" + COMPLETED
					+ "order by r.reportType", String.class).getResultList()) {
				values.put(type, type);
			}
		}
		return values;
	}

	private <T> List<T> search(Class<T> type, ReportFilterSearchQueryInfo queryInfo, String reportType)
			throws MaxRecordsExceededException {
		// A null or empty standard report list adds no condition, so the query never binds an
		// empty IN list.
		boolean byReports = queryInfo.getStandardReports() != null && !queryInfo.getStandardReports().isEmpty();
		// "where 1 = 1" lets each optional condition start with "and". Each condition is added
		// under the same test that later binds its parameter.
		Query<T> query = getSession().createQuery("from " + type.getName() + " r where 1 = 1"
				+ (queryInfo.getUserName() == null ? "" : " and r.userName = :user")
				+ (byReports ? " and r.reportSetup.standardReport in (:reports)" : "")
				+ (reportType == null ? "" : " and r.reportType like :type") + " order by r.id desc", type);
		if (queryInfo.getUserName() != null) {
			query.setParameter("user", queryInfo.getUserName());
		}
		if (byReports) {
			query.setParameterList("reports", queryInfo.getStandardReports());
		}
		if (reportType != null) {
			// The trailing % turns the type into a prefix match, so "ABC" matches every type
			// starting with ABC.
			query.setParameter("type", reportType + "%");
		}
		// Fetching one row more than the limit shows whether the limit was exceeded without a
		// count query. Example: with a maximum of 100, up to 101 rows are read; 101 rows throw,
		// and 100 rows are returned.
		List<T> list = query.setMaxResults(queryInfo.getMaxAllowedRecords() + 1).getResultList();
		if (list.size() > queryInfo.getMaxAllowedRecords()) {
			throw new MaxRecordsExceededException("More than " + queryInfo.getMaxAllowedRecords() + " reports found");
		}
		return list;
	}
}
