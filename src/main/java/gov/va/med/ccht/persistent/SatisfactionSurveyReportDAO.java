package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.common.Facility;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.common.Visn;
import gov.va.med.ccht.model.pssreport.PSSQuestionManager;
import gov.va.med.ccht.model.satisfactionsurvey.SatisfactionSurveyQuestionResult;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.Date;
import java.util.List;

/**
 * Report interface for running Satisfaction Survey Reports.
 *
 */
public interface SatisfactionSurveyReportDAO extends DAOOperations {

	// empty questions object
	public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws DAOException;
	
	/**
	 * The start and end dates and the year and quarter give the reporting period. qList and
	 * quidList select questions. The vendor, facility and VISN arguments narrow the search.
	 */
	public List<SatisfactionSurveyQuestionResult> getSatisfactionSurveyReport(Date startDate, Date endDate, int year, 
			int quarter, String qList, Vendor searchVendor, Facility searchFacility, Visn searchVisn, List<Integer> quidList) throws DAOException;
}
