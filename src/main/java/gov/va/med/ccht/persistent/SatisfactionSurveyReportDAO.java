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
	 * The start and end dates give the reporting period and patientSatisfactionVersion the survey.
	 * reportType is 0 for the national report, 1 by VISN and 2 by facility. modality (a list of
	 * modality ids) and selectedQuestions select the answers counted. The vendor, facility and VISN
	 * arguments narrow the search.
	 */
	public List<SatisfactionSurveyQuestionResult> getSatisfactionSurveyReport(Date startDate, Date endDate, int patientSatisfactionVersion, 
			int reportType, String modality, Vendor searchVendor, Facility searchFacility, Visn searchVisn, List<Integer> selectedQuestions) throws DAOException;
}
