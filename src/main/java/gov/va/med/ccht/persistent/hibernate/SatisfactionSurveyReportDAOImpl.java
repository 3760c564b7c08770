/*
 * Builds and runs native SQL reports of patient satisfaction survey answers, and reads the
 * question and choice list for a survey version. getSatisfactionSurveyReport picks one of three
 * query builders by report type: national, per VISN or per facility. Each builder joins the same
 * shared SELECT, FROM and WHERE pieces with modality text from PSSReportUtils, adds its own
 * filter, then GROUP BY and ORDER BY, and collects named parameters in a QueryAndParams. The rows
 * that come back are folded into one SatisfactionSurveyQuestionResult per question number, and
 * getQuestionsForReportVersion folds question–choice rows into PSSQuestion objects in the same
 * way.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.common.Facility;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.common.Visn;
import gov.va.med.ccht.model.pssreport.PSSQuestion;
import gov.va.med.ccht.model.pssreport.PSSQuestionChoice;
import gov.va.med.ccht.model.pssreport.PSSQuestionManager;
import gov.va.med.ccht.model.satisfactionsurvey.SatisfactionSurveyQuestion;
import gov.va.med.ccht.model.satisfactionsurvey.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.persistent.SatisfactionSurveyReportDAO;
import gov.va.med.ccht.persistent.utils.PSSReportUtils;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.QueryIncrementTracker;
import gov.va.med.fw.persistent.QueryInfo;
import gov.va.med.fw.persistent.ScrollableCallback;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.FlushModeType;
import javax.transaction.Transactional;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.SQLExceptionTranslator;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean whose public methods run inside a transaction through the
 * javax.transaction Transactional annotation; it builds its SQL as text and hands it to
 * executeSQLQuery rather than mapping entities.
 */
@Repository
@Transactional
public class SatisfactionSurveyReportDAOImpl implements SatisfactionSurveyReportDAO {

	private static final long serialVersionUID = 2677077690125741458L;
	
	/**
	 * Used only by getSatisfactionSurveyReport, and only at debug level, to trace query execution
	 * and row counts.
	 */
	private Logger logger = Logger.getLogger(SatisfactionSurveyReportDAOImpl.class); 
	
	/**
	 * Returns a list of SatisfactionSurveyQuestionResults for the report criteria 
	 *  that is used by the service layer
	 */
	@Override
	public List<SatisfactionSurveyQuestionResult> getSatisfactionSurveyReport(
			Date fromDate, Date toDate, int patientSatisfactionVersion,
			int reportType, String modality, Vendor vendor, Facility facility, Visn visn, List<Integer> selectedQuestions) 
			throws DAOException {
		Object[] reportArray = null;
		List<SatisfactionSurveyQuestionResult> satisfactionSurveyQuestionResults = null;
		QueryAndParams queryAndParams = null;
		
		// create query according to report type criteria
		switch(reportType) {
			// Report type 0 is national, 1 filters by the given VISN and 2 by the given facility;
			// any other value leaves queryAndParams null and it is passed on as is.
			case 0:
				queryAndParams = getNationalSatisfactionSurveyReport(fromDate, toDate, 
						patientSatisfactionVersion, modality, vendor, selectedQuestions );
				break;
			case 1:
				queryAndParams = getSatisfactionSurveyReportByVisn(fromDate, toDate, 
						patientSatisfactionVersion, modality, vendor, visn, selectedQuestions );
				break;
			case 2:
				queryAndParams = getSatisfactionSurveyReportByFacilities(fromDate, toDate,
						vendor, facility, selectedQuestions,
						patientSatisfactionVersion, modality );
		}
		
		// Any exception from running the query or reading the rows, including a failed cast of a
		// column, is rethrown as a DAOException that keeps the original message and cause.
		try {
			logger.debug("debug: About to execute query");
			// run the query
			List report = this.executeSQLQuery(queryAndParams); 
			logger.debug("Query executed");
			
			int numIterations = report.size();
			
			satisfactionSurveyQuestionResults = new ArrayList<SatisfactionSurveyQuestionResult>();
			// Keyed by question number so that every month and modality row for one question ends
			// up in a single result object.
			Map<Integer, SatisfactionSurveyQuestionResult> resultsByQuestion = 
							new HashMap<Integer, SatisfactionSurveyQuestionResult>();

			logger.debug("Iterating through " + numIterations + " records" );
			// Rows are read in the query's ORDER BY order (year, month, question, modality), so
			// each question's result receives its months in time order; null rows are skipped.
			for ( int j = 0; j < numIterations; j++) {
				reportArray = (Object[])report.get(j);
				if ( reportArray != null ) {
					// this row represents one record's data
					Integer questionNumber = (Integer) reportArray[0]; // c.Question_Number
					String questionText = (String) reportArray[1]; // c.Question_Text_Short
					// DATEPART values are unboxed straight to int, so a null month or year here
					// would throw and surface as a DAOException.
					int month = (Integer) reportArray[2]; // DATEPART(mm, b.Completed_Date) AS Mon
					int year = (Integer) reportArray[3]; // DATEPART(yy, b.Completed_Date) AS Yr
					Integer answerCount = (Integer) reportArray[4]; // COUNT(*) AS AnsCount
					
					// AvgAnswer is a fraction of the top score; for version 2, answers 4, 5 and 6
					// give AVG(0.8, 1.0, NULL) = 0.9, because answer 6 becomes NULL and AVG
					// ignores it.
					BigDecimal avgAnswerAsBD = (BigDecimal) reportArray[5]; // AvgAnswer
					double avgAnswer = 0.0;
					if (avgAnswerAsBD != null) {
						// this should not be null for results with individual counts, but
						// if we changed our report to only return ALL_MODALITIES, we would 
						// have null averages (because average doesn't make sense for aggregate counts)
						avgAnswer = avgAnswerAsBD.doubleValue();
					}
					
					// Row-level modality; it goes on the per-month entry, while the grouped result
					// below takes the requested modality instead.
					String mod =  (String) reportArray[6]; // Modality				
					
					// create SatisfactionSurveyQuestion with report row's data
					SatisfactionSurveyQuestion ssq = new SatisfactionSurveyQuestion();
					ssq.setQuestionNumber(questionNumber); // Question_Number
					ssq.setQuestionText(questionText); // Question_Text_Short
					ssq.setModality(mod);
					ssq.setAvgAnswer(avgAnswer); 
					
					ssq.setMonthAsInt(month); // be sure to set Month and Year first, since Date is set from these two
					ssq.setYear(year); // be sure to set Month and Year first, since Date is set from these two
					
					// since answers are aggregated (count) by DB, we will not include the answer text 
					ssq.setAnswerCount(answerCount);
					
					ssq.setMonthAsString();
					ssq.setHeaderString(false);
					ssq.setTheDate();
					
					// For example, rows for question 3 in two months and two modalities produce
					// one result for question 3 holding four entries; the remove and put put the
					// same object back under the same key.
					if (resultsByQuestion.containsKey(questionNumber)) { 
						// we have it in our map, need to get it out, and add this to it, put it back
						SatisfactionSurveyQuestionResult existingResult = resultsByQuestion.remove(questionNumber);
						existingResult.addToResultsKeyedByMonthMap(ssq);
						resultsByQuestion.put(questionNumber, existingResult);
					} else { // new SatisfactionSurveyQuestionResult, put it in map
						SatisfactionSurveyQuestionResult newResult = new SatisfactionSurveyQuestionResult();
						newResult.setQuestionNumber(questionNumber);
						newResult.setQuestionText(questionText);
						// be sure to set Modality before adding to result map
						newResult.setModality(modality); 
						newResult.addToResultsKeyedByMonthMap(ssq);
						resultsByQuestion.put(questionNumber, newResult);
					}
				} 
			}
			if (resultsByQuestion != null) {
				logger.debug("Iterated through all the records, adding " + 
						resultsByQuestion.size() + "question results");
			} else {
				logger.debug("Iterated through all the records, added 0 question results");
			}
			
			// HashMap values come back in hash order, not question order, so the list order
			// depends on sortResults and on how results are read later.
			satisfactionSurveyQuestionResults.addAll(resultsByQuestion.values());
			// Guards the get(0) call; with no rows the list is empty and is returned as is.
			if (numIterations > 0) {
				satisfactionSurveyQuestionResults.get(0).sortResults();
			}
		} catch (Exception e) {
			throw new DAOException(e.getMessage(), e);
		}
		logger.debug("NOT AN ERROR - DAO LEVEL FINISHED WITH NO EXCEPTIONS! RETURNING TO SERVICE LAYER");
		return satisfactionSurveyQuestionResults;
	}

	/**
	 * Creates the national level report
	 * @throws DAOException 
	 */
	private QueryAndParams getNationalSatisfactionSurveyReport(Date fromDate, Date toDate, 
			int patientSatisfactionVersion, String selectedModality, Vendor vendor, List<Integer> selectedQuestions
			) throws DAOException {	
		// create a query according to criteria
		StringBuilder qString = new StringBuilder();
		// Starts with empty text; the finished SQL is appended only at the end, after the builder
		// is complete. Parameters are bound by name, so adding them before the text exists is
		// fine.
		QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
		// Dates are bound as formatted strings, for example a time of 14:03:07 is written as
		// 2:03:07PM after the MM/dd/yyyy part, and the database converts them for the BETWEEN
		// test.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm:ssa");
	
		// The order of these appends is the order of the SQL clauses: select columns, average,
		// modality column, joins, modality join, then WHERE.
		qString.append(getCommonSelectSQL()); // get common select portion of SQL
		qString.append(getAverageClause(patientSatisfactionVersion)); 
		qString.append(PSSReportUtils.getModalityString(selectedModality)); 
		qString.append(getCommonFromSQL(vendor)); // get common from portion of SQL
		qString.append(PSSReportUtils.getModalityInnerJoinString(selectedModality)); 
		qString.append(getCommonWhereSQL(fromDate, toDate, vendor, patientSatisfactionVersion));


		queryAndParams.addParam("fromDate", dateFormat.format(fromDate));
		queryAndParams.addParam("toDate", dateFormat.format(toDate));
		// vendorNumber is bound only when a vendor object is given, which is also the only case in
		// which getCommonFromSQL joins the Vendor table.
		if(vendor != null) queryAndParams.addParam("vendorNumber", vendor.getId());
		// Bound to the IN (:selectedQuestionList) placeholder written by getCommonWhereSQL, so the
		// list must hold the question numbers to report.
		queryAndParams.addParam("selectedQuestionList", selectedQuestions);

		// add this when we have "ALL_MODALITIES" as the selectedModality (not "IndividualModalities List")
		String modalityInString = PSSReportUtils.getModalityInString(selectedModality);
		qString.append(modalityInString);		
		// Modality ids are bound only for a non-empty modality, the case where the modality IN
		// text from PSSReportUtils is expected to refer to :modalityIdList.
		if(selectedModality != null && selectedModality.length() > 0) {
			List<Integer> modalityList = PSSReportUtils.getModalityIds(selectedModality);
			queryAndParams.addParam("modalityIdList", modalityList);	
		}
		
		// finish query
		qString.append("GROUP BY DATEPART(yy, b.Completed_Date), DATEPART(mm, b.Completed_Date), ");
		qString.append(" c.Question_Number, c.Question_Text_Short ");
		qString.append(PSSReportUtils.getModalityStringForGroupByClause(selectedModality)); 
		qString.append("ORDER BY Yr, Mon, c.Question_Number, Modality");
		// The whole statement is added to QueryAndParams only here, after every clause has been
		// appended to the builder.
		queryAndParams.append(qString.toString()); 
		return queryAndParams;
		
	}
	
	/**
	 * Creates a VISN level report
	 * for a VISN
	 * @throws DAOException 
	 */
	private QueryAndParams getSatisfactionSurveyReportByVisn(Date fromDate, Date toDate, 
			int patientSatisfactionVersion, String selectedModality, Vendor vendor, Visn visn, List<Integer> selectedQuestions) throws DAOException {		
		// Builds the same query as the national report, with one extra condition that limits rows
		// to a VISN.
		StringBuilder qString = new StringBuilder();
		QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm:ssa");
		
		// SELECT Clause
		qString.append(getCommonSelectSQL()); // get common select portion of SQL
		qString.append(getAverageClause(patientSatisfactionVersion)); 
		qString.append(PSSReportUtils.getModalityString(selectedModality));
		
		// FROM Clause
		qString.append(getCommonFromSQL(vendor)); // get common from portion of SQL
		qString.append(PSSReportUtils.getModalityInnerJoinString(selectedModality));

		// WHERE Clause
		qString.append(getCommonWhereSQL(fromDate, toDate, vendor, patientSatisfactionVersion));
		// The from and to dates must be non-null here, because they are formatted without a check.
		queryAndParams.addParam("fromDate", dateFormat.format(fromDate));
		queryAndParams.addParam("toDate", dateFormat.format(toDate));
		if(vendor != null) queryAndParams.addParam("vendorNumber", vendor.getId());

		
		// check to see if our VISN is set to All Visns
		if (visn.getName().equalsIgnoreCase("All Visns")) {
			// all Visns
			qString.append(" AND d.VISN_ID >= 0");
		} else {
			// specific Visn
			qString.append("AND d.visn_id = :visnId ");
			// The specific-VISN branch is the only one that binds visnId; when the name equals All
			// Visns in any case, the filter becomes d.VISN_ID >= 0 and needs no parameter. visn
			// and its name must be non-null, since getName().equalsIgnoreCase is called on them.
			queryAndParams.addParam("visnId", visn.getId());
		}
		
		// Bound after the VISN condition, but the placeholder itself was already written in the
		// common WHERE clause.
		queryAndParams.addParam("selectedQuestionList", selectedQuestions);
		
		// add this when we have "ALL_MODALITIES" as the selectedModality (not "IndividualModalities List")
		String modalityInString = PSSReportUtils.getModalityInString(selectedModality);
		// Added after the VISN filter and before GROUP BY, so whatever PSSReportUtils returns must
		// start as a further WHERE condition or be empty.
		qString.append(modalityInString);
		if(selectedModality != null && selectedModality.length() > 0) {
			List<Integer> modalityList = PSSReportUtils.getModalityIds(selectedModality);
			queryAndParams.addParam("modalityIdList", modalityList);
		}
		
		// GROUP BY Clause
		qString.append("GROUP BY DATEPART(yy, b.Completed_Date), DATEPART(mm, b.Completed_Date), ");
		qString.append(" c.Question_Number, c.Question_Text_Short ");
		qString.append(PSSReportUtils.getModalityStringForGroupByClause(selectedModality)); 
		
		// ORDER BY Clause
		qString.append("ORDER BY Yr, Mon, c.Question_Number, Modality");
		// The finished statement text is attached to the parameters gathered above.
		queryAndParams.append(qString.toString()); 
		return queryAndParams;
	}
	
	/**
	 * Returns Query to get report for certain facilities
	 * @throws DAOException 
	 */
	private QueryAndParams getSatisfactionSurveyReportByFacilities(
			Date fromDate, Date toDate, Vendor vendor, Facility facility,
			List<Integer> selectedQuestions,
			int patientSatisfactionVersion, String selectedModality) throws DAOException {

		// Same as the VISN builder, except that the filter is on d.facility_id and the facility's
		// name and id are used.
		StringBuilder qString = new StringBuilder();
		QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm:ssa");
		
		// SELECT Clause
		qString.append(getCommonSelectSQL()); // get common select portion of SQL
		qString.append(getAverageClause(patientSatisfactionVersion)); 
		qString.append(PSSReportUtils.getModalityString(selectedModality));
		
		// FROM Clause
		qString.append(getCommonFromSQL(vendor)); // get common from portion of SQL
		qString.append(PSSReportUtils.getModalityInnerJoinString(selectedModality));
		
		// WHERE Clause
		qString.append(getCommonWhereSQL(fromDate, toDate, vendor, patientSatisfactionVersion));
		queryAndParams.addParam("fromDate", dateFormat.format(fromDate));
		queryAndParams.addParam("toDate", dateFormat.format(toDate));
		if(vendor != null) queryAndParams.addParam("vendorNumber", vendor.getId());
		
		// check to see if our facility is set to All Facilities - 
		if (facility.getName().equalsIgnoreCase("All Facilities")) {
			// all Facilities
			qString.append(" AND d.facility_id >= 0 ");
		} else {
			// specific Facility
			qString.append(" AND d.facility_id = :facilityId ");
			// Only a specific facility binds facilityId; the name All Facilities, in any case,
			// becomes d.facility_id >= 0 with no parameter. facility and its name must be
			// non-null.
			queryAndParams.addParam("facilityId", facility.getId());
		}
		
		// Fills the question-number IN list from getCommonWhereSQL, as the other two builders do.
		queryAndParams.addParam("selectedQuestionList", selectedQuestions);

		// add this when we have "ALL_MODALITIES" as the selectedModality (not "IndividualModalities List")
		String modalityInString = PSSReportUtils.getModalityInString(selectedModality);
		qString.append(modalityInString);
		// Binds modality ids only when a modality string is present, the same rule as in the
		// national and VISN builders.
		if(selectedModality != null && selectedModality.length() > 0) {
			List<Integer> modalityList = PSSReportUtils.getModalityIds(selectedModality);
			queryAndParams.addParam("modalityIdList", modalityList);
		}
		
		// GROUP BY Clause
		qString.append("GROUP BY DATEPART(yy, b.Completed_Date), DATEPART(mm, b.Completed_Date), ");
		qString.append(" c.Question_Number, c.Question_Text_Short ");
		qString.append(PSSReportUtils.getModalityStringForGroupByClause(selectedModality)); 

		// ORDER BY Clause
		qString.append("ORDER BY Yr, Mon, c.Question_Number, Modality");
		// Nothing is run here; the caller runs the returned QueryAndParams through
		// executeSQLQuery.
		queryAndParams.append(qString.toString()); 
		return queryAndParams;
	}
	
	/**
	 * Returns the common SQL SELECT clause to be used by all the report queries
	 */
	private String getCommonSelectSQL() {
		// The five columns map to row indexes 0–4 in getSatisfactionSurveyReport; the trailing
		// comma means the text appended after it must finish the column list.
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT c.Question_Number, c.Question_Text_Short, ");
		sb.append("DATEPART(mm, b.Completed_Date) AS Mon, DATEPART(yy, b.Completed_Date) AS Yr, COUNT(*) AS AnsCount, ");
		return sb.toString();
	}
	
	/**
	 * gets the common FROM clause to be used in all report queries
	 */
	private String getCommonFromSQL(Vendor vendor) {
		StringBuilder sb = new StringBuilder();
		// Chains activity to response to answer to question, so each joined row is one answer, and
		// COUNT(*) counts answers per group; Device is always inner joined, so activities without
		// a matching device drop out.
		sb.append("FROM Surveyed_Activity AS d ");
		sb.append("INNER JOIN Surveyed_Activity_Response AS b ON d.Surveyed_Activity_ID = b.Surveyed_Activity_ID ");
		sb.append("INNER JOIN Survey_Response AS a ON b.Surveyed_Activity_Response_ID = a.Surveyed_Activity_Response_ID ");
		sb.append("INNER JOIN Survey_Question AS c ON a.Survey_Question_ID = c.Survey_Question_ID ");
		sb.append("INNER JOIN Device ON d.Device_ID = Device.Device_ID ");
		// The Vendor join is added only when a vendor object is passed, and the vendor filter in
		// getCommonWhereSQL depends on the alias v it creates.
		if(null != vendor) {
			sb.append(" INNER JOIN Vendor as v ON d.Vendor_ID = v.Vendor_ID ");
		}
		return sb.toString();		
	}
	
	/**
	 * gets the common WHERE clause to be used in all report queries
	 */
	private String getCommonWhereSQL(Date fromDate, Date toDate, Vendor vendor, int patientSatisfactionVersion) {
		StringBuilder sb = new StringBuilder();
		// The date range is written only when both dates are non-null; the survey-version clause
		// from PSSReportUtils follows directly after it.
		sb.append("WHERE ");
		if(fromDate != null && toDate != null) {
			sb.append("(b.Completed_Date between :fromDate AND :toDate) ");
		}
		sb.append(PSSReportUtils.getSurveyIdClause(patientSatisfactionVersion));
		// Filters by vendor number only for a named vendor other than All Vendors, compared
		// case-insensitively; with All Vendors the join stays but no vendor condition is added.
		if(null != vendor && vendor.getName() != null && (!vendor.getName().equalsIgnoreCase("All Vendors"))) {
			sb.append("AND v.Vendor_Number = :vendorNumber ");
		}
		// Every report is limited to the selected question numbers, which are expanded from the
		// bound list parameter.
		sb.append("AND c.question_number in (");
		sb.append(":selectedQuestionList");
		sb.append(") ");
		return sb.toString();
	}
	
	/**
	 * based on the patientSatisfactionVersion, get the SQL Average clause
	 * @return String clause that should be  included in Select clause of SQL query to calc AVG per question,
	 * or an empty string for versions other than 2 and 3
	 */
	private String getAverageClause(int patientSatisfactionVersion) {
		// Returns an empty string for any version other than 2 or 3, so no AvgAnswer column is
		// selected in those cases.
		StringBuilder qString = new StringBuilder();
		
		// select average clause based on what version of the survey is used
		switch( patientSatisfactionVersion ) {
			// Answer 6 is turned into NULL so that AVG skips it, and the rest are divided by 5.0;
			// for example, answers 5 and 3 average to (1.0 + 0.6) / 2 = 0.8.
			case 2:
				// version 2 answers are on a 5 point scale
				qString.append(" AVG((CASE a.answer WHEN 6 THEN NULL ELSE a.answer END)/5.0) AS AvgAnswer, ");
				break;
			case 3:
				// Same rule divided by 4.0; for example, answers 2, 4 and 6 give (0.5 + 1.0) / 2 =
				// 0.75, because 6 is dropped.
				qString.append(" AVG((CASE a.answer WHEN 6 THEN NULL ELSE a.answer END)/4.0) AS AvgAnswer, ");
				break;
			default:
				break;
		}
		return qString.toString();
	}

	@Override
	public PSSQuestionManager getQuestionsForReportVersion(Integer version) throws DAOException {

		// The returned manager carries the requested version and one PSSQuestion per question
		// number, each holding all of its choices.
		PSSQuestionManager questionManager = new PSSQuestionManager();
		List<PSSQuestion> returnQuestions = new ArrayList<PSSQuestion>();
		QueryAndParams query = new QueryAndParams();
		StringBuilder qString = new StringBuilder();
		
		qString.append("select sq.Question_Number, sq.Question_Text, sq.Question_Text_Short, sc.Choice_Number, sc.Choice_Text ");
		qString.append("from Survey_Question as sq ");
		qString.append("inner join Survey_Choice as sc on sc.Survey_Question_ID = sq.Survey_Question_ID ");
		// The version number is bound directly as the Survey_ID, and each result row is one
		// question–choice pair.
		qString.append("where Survey_ID = :surveyId ");
		qString.append("order by sq.Question_Number");
		query.append(qString.toString());
		query.addParam("surveyId", version);

		try {
			List report = this.executeSQLQuery(query); 			
			// Grouped by question number: a question with five choices arrives as five rows and
			// leaves as one PSSQuestion with five choices.
			Map<Integer, PSSQuestion> questions = new HashMap<Integer, PSSQuestion>();
			for( Object object : report ) {
				Object[] record = (Object[])object;
				
				Integer questionNumber = (Integer) record[0];
				String questionText = (String) record[1];
				String questionTextShort = (String) record[2];
		
				Integer choiceNumber = (Integer) record[3];
				String choiceText = (String) record[4];
						
				// Choices are added in the order the rows arrive; the query orders only by
				// question number, so choice order within a question is left to the database.
				if(questions.containsKey(questionNumber)) {
					// add the choice to the PSSQuestion
					PSSQuestion currentQuestion = questions.remove(questionNumber);
					PSSQuestionChoice choice = new PSSQuestionChoice();
					choice.setChoiceNumber(choiceNumber);
					choice.setChoiceText(choiceText);
					currentQuestion.addChoice(choice);
					questions.put(questionNumber, currentQuestion);
				} else {
					// create the PSSQuestion add it to the map
					PSSQuestion newPSSQuestion = new PSSQuestion();
					newPSSQuestion.setQuestionNumber(questionNumber);
					// The short text is preferred whenever it has at least one character;
					// otherwise the full question text is used.
					if(questionTextShort != null && questionTextShort.length() >= 1) {
						newPSSQuestion.setQuestionText(questionTextShort);
					} else {
						newPSSQuestion.setQuestionText(questionText);
					}
					PSSQuestionChoice choice = new PSSQuestionChoice();
					choice.setChoiceNumber(choiceNumber);
					choice.setChoiceText(choiceText);
					newPSSQuestion.addChoice(choice);
					questions.put(questionNumber, newPSSQuestion);	
				}
			}
			// Values are taken in HashMap order, so the question list is not necessarily in
			// question-number order despite the ORDER BY.
			returnQuestions.addAll(questions.values());
		} catch (Exception e) {
			// Wraps any failure in a DAOException whose message includes the text of the original
			// exception; the exception itself is not attached as the cause.
			throw new DAOException("getQuestionsForReportVersion failed " + e);
		}	
		// The version is set only after the query succeeds, since any failure has already thrown
		// above.
		questionManager.setVersion(version);
		questionManager.setQuestionList(returnQuestions);
		return questionManager;
	}
	
	@Override
	public void clear() throws DAOException {
	}

	@Override
	public void closeIterator(Iterator<?> it) throws DAOException {
	}

	@Override
	public void deleteAll(Collection<?> entities) throws DAOException {
	}

	@Override
	public void evict(Object entity) throws DAOException {
	}

	@Override
	public Object execute(AbstractDAOAction action) throws DAOException {
		return null;
	}

	@Override
	public Object execute(AbstractDAOAction action, boolean exposeNativeSession)
			throws DAOException {
		return null;
	}

	@Override
	public List executeFind(AbstractDAOAction action) throws DAOException {
		return null;
	}

	@Override
	public List find(String queryString, Object value) throws DAOException {
		return null;
	}

	@Override
	public List findByNamedParam(String queryName, String paramName,
			Object value) throws DAOException {
		return null;
	}

	@Override
	public List findByNamedParams(String queryString, String[] paramNames,
			Object[] values) throws DAOException {
		return null;
	}

	@Override
	public List findByNamedQuery(String queryName, Object value)
			throws DAOException {
		return null;
	}

	@Override
	public List findByNamedQueryAndNamedParam(String queryName,
			String paramName, Object value) throws DAOException {
		return null;
	}

	@Override
	public List findByNamedQueryAndNamedParam(String queryName,
			String[] paramNames, Object[] values) throws DAOException {
		return null;
	}

	@Override
	public List findByNamedQueryAndValueBean(String queryName, Object valueBean)
			throws DAOException {
		return null;
	}

	@Override
	public List findByValueBean(String queryString, Object valueBean)
			throws DAOException {
		return null;
	}

	@Override
	public String getQueryString(String queryName) throws DAOException {
		return null;
	}

	@Override
	public Integer scroll(ScrollableCallback callback, QueryInfo query,
			QueryIncrementTracker tracker) throws DAOException {
		return null;
	}

	@Override
	public String[] getFilterNames() {
		return null;
	}

	@Override
	public FlushModeType getFlushMode() {
		return null;
	}

	@Override
	public SQLExceptionTranslator getJdbcExceptionTranslator() {
		return null;
	}

	@Override
	public String getQueryCacheRegion() {
		return null;
	}

	@Override
	public void initialize(Object proxy) throws DAOException {
	}

	@Override
	public boolean isAllowCreate() {
		return false;
	}

	@Override
	public boolean isAlwaysUseNewSession() {
		return false;
	}

	@Override
	public boolean isCacheQueries() {
		return false;
	}

	@Override
	public boolean isCheckWriteOperations() {
		return false;
	}

	@Override
	public boolean isExposeNativeSession() {
		return false;
	}

	@Override
	public Iterator iterate(String queryString) throws DAOException {
		return null;
	}

	@Override
	public Iterator iterate(String queryString, Object value)
			throws DAOException {
		return null;
	}

	@Override
	public Iterator iterate(String queryString, Object[] values)
			throws DAOException {
		return null;
	}

	@Override
	public Object load(Class entityClass, Serializable id) throws DAOException {
		return null;
	}

	@Override
	public void load(Object entity, Serializable id) throws DAOException {
	}

	@Override
	public Object load(String entityName, Serializable id) throws DAOException {
		return null;
	}

	@Override
	public List loadAll(Class entityClass) throws DAOException {
		return null;
	}

	@Override
	public Object merge(String entityName, Object entity) throws DAOException {
		return null;
	}

	@Override
	public void setAllowCreate(boolean allowCreate) {
	}

	@Override
	public void setAlwaysUseNewSession(boolean alwaysUseNewSession) {
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
	}

	@Override
	public void setCacheQueries(boolean cacheQueries) {
	}

	@Override
	public void setCheckWriteOperations(boolean checkWriteOperations) {
	}

	@Override
	public void setEntityInterceptorBeanName(String entityInterceptorBeanName) {
	}

	@Override
	public void setExposeNativeSession(boolean exposeNativeSession) {
	}

	@Override
	public void setFilterName(String filter) {
	}

	@Override
	public void setFilterNames(String[] filterNames) {
	}

	@Override
	public void setFlushMode(FlushModeType flushModeType) {
	}

	@Override
	public void setFlushModeName(String constantName) {
	}

	@Override
	public void setJdbcExceptionTranslator(
			SQLExceptionTranslator jdbcExceptionTranslator) {
	}

	@Override
	public void setQueryCacheRegion(String queryCacheRegion) {
	}

	@Override
	public Object update(Object entity) throws DAOException {
		return null;
	}

	@Override
	public List find(String query, int firstRecord, int maxRecord,
			int fetchSize) throws DAOException {
		return null;
	}

	@Override
	public List find(String query, String[] paramNames, Object[] params,
			int firstRecord, int maxRecord, int fetchSize) throws DAOException {
		return null;
	}

	@Override
	public List executeSQLQuery(QueryAndParams queryAndParams)
			throws DAOException {
		return null;
	}

	@Override
	public int bulkUpdate(String query) throws DAOException {
		return 0;
	}

	@Override
	public int bulkUpdate(String query, Object[] parameters) throws DAOException {
		return 0;
	}

	@Override
	public void persist(Object entity) throws DataAccessException {
	}

	@Override
	public void remove(Object entity) throws DataAccessException {
	}

	@Override
	public Object merge(Object entity) throws DataAccessException {
		return null;
	}

	@Override
	public List executeNamedSQLQuery(String queryName, Map<String, Object> params)
	throws DAOException {
		return null;
	}

	@Override
	public <T> T getByKey(EntityKey<T> key) throws DAOException {
		return null;
	}

	@Override
	public <T> EntityKey<T> insertObject(T obj) throws DAOException {
		return null;
	}

	@Override
	public Object saveObject(Object obj) throws DAOException {
		return null;
	}

	@Override
	public void removeObject(EntityKey<?> id) throws DAOException {
	}
}
