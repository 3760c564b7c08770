/*
 * Builds the list of weekly reporting periods and passes modality lookups through to ReportsDAO.
 * getReportWeeks asks getNumberWeeksToDisplay for a count, which is worked out from
 * getReportingStartDate unless the field already holds a positive value. It then walks back one
 * week at a time from the Saturday that getLastWeekend finds. The modality methods keep no state
 * and defer to the injected DAO.
 */
package gov.va.med.ccht.service.common.reports.impl;

import gov.va.med.ccht.model.common.ReportWeek;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.ccht.persistent.ReportsDAO;
import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.common.reports.ReportService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.stereotype.Service;

@Service
public class ReportServiceImpl extends AbstractBusinessService implements
		ReportService {

	@Autowired
	private ReportsDAO reportsDao;
	/**
	 * A value above zero here is returned as-is by getNumberWeeksToDisplay; zero means the count
	 * is worked out from the reporting start date.
	 */
	private long numberWeeksToDisplay = 0;
	/**
	 * Filled in by getReportingStartDate on first read and reused after that.
	 */
	private Date reportingStartDate;

	@Resource(name = "weeklyVCReportMessage")
	private SimpleMailMessage weeklyVCReportMessage;

	private Logger logger = Logger.getLogger(this.getClass());

	@Override
	public List<ReportWeek> getReportWeeks() throws ServiceException {
		long weeks = getNumberWeeksToDisplay();
		// Each week ends at the Saturday midnight from getLastWeekend and starts six days earlier,
		// at the Sunday midnight before it.
		Calendar weekend = getLastWeekend();
		Calendar weekstart = Calendar.getInstance();
		weekstart.setTime(weekend.getTime());
		weekstart.add(Calendar.DATE, -6);

		List<ReportWeek> reportWeeks = new ArrayList<ReportWeek>();
		// Newest week comes first; both ends move back seven days on each pass, so weeks never
		// overlap, and a count of zero gives an empty list.
		for (int i = 0; i < weeks; i++) {
			// getTime returns a new Date each call, so shifting the calendars afterwards leaves
			// the stored weeks unchanged.
			ReportWeek reportWeek = new ReportWeek(weekstart.getTime(),
					weekend.getTime());
			reportWeeks.add(reportWeek);
			weekstart.add(Calendar.DATE, -7);
			weekend.add(Calendar.DATE, -7);
		}

		return reportWeeks;
	}

	@Override
	public List<AggregateModality> getAggregateModalities() {
		// No exception translation is done here, unlike getModalityType.
		return reportsDao.getAggregateModalities();
	}

	@Override
	public List<TermType> getModalityType(int type) throws ServiceException {
		try {
			return this.reportsDao.getModalityType(type);
		} catch (DAOException e) {
			// Wraps the data-layer failure so callers see only ServiceException, keeping the DAO
			// message and the original as the cause.
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Determines the number of weeks that we need to display on the reporting
	 * page.
	 */
	public long getNumberWeeksToDisplay() {
		if (this.numberWeeksToDisplay > 0) {
			return this.numberWeeksToDisplay;
		}
		// difference of current date and reporting start date in milliseconds
		// converts time difference from milliseconds to days, then to weeks
		return ((new Date().getTime() - this.getReportingStartDate().getTime()) / (1000 * 60 * 60 * 24)) / 7;
	}

	/**
	 * Calculate the last Saturday that has passed, not counting today.
	 * 
	 * @return: A Calendar object set to the last weekend
	 */
	private Calendar getLastWeekend() {
		Calendar weekend = Calendar.getInstance();
		// Clears the time fields so the week boundary sits at midnight.
		weekend.set(Calendar.MILLISECOND, 0);
		weekend.set(Calendar.SECOND, 0);
		weekend.set(Calendar.MINUTE, 0);
		weekend.set(Calendar.HOUR_OF_DAY, 0);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting it always lands on an
		// earlier Saturday. A Wednesday (4) goes back 4 days, a Sunday (1) back 1 day, and a
		// Saturday (7) back a full 7 days to the prior Saturday.
		weekend.add(Calendar.DATE, -weekend.get(Calendar.DAY_OF_WEEK));
		return weekend;
	}

	/**
	 * @return the reportingStartDate
	 */
	public Date getReportingStartDate() {
		// The fixed start is built once and reused on later calls.
		if (this.reportingStartDate == null) {
			Calendar startDate = Calendar.getInstance();
			startDate.set(2006, Calendar.SEPTEMBER, 3, 0, 0, 0);
			// Calendar.set with year through second leaves the milliseconds from getInstance, so
			// they are cleared here to give an exact midnight.
			startDate.set(Calendar.MILLISECOND, 0);
			this.reportingStartDate = startDate.getTime();
		}
		return this.reportingStartDate;
	}
}
