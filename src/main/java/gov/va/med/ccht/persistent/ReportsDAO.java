package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.common.DeviceTrackerLog;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.ui.model.TermType;

import java.util.List;

/**
 * Data Access Object interface providing access to the report object model.
 *
 */
public interface ReportsDAO {

	/**
	 * Returns a list of models objects representing the modality types.
	 * @param categoryId Modality Category Id filter.
	 * @return List of Type Codes representing the found modalities.
	 */
	public List<TermType> getModalityType(int categoryId) throws DAOException;
	
	/**
	 * Records vendor compliance report completion for the given device tracker log entries.
	 */
	public void setVendorComplianceReportCompletion(List<DeviceTrackerLog> list);

	/*
	 * returns a list of AggregateModality objects.
	 */
	public List<AggregateModality> getAggregateModalities();
	
	/**
	 * Returns an AggregateModality matching the provided code if one is found.  Otherwise, null is returned.
	 * @param aggregateModalityCode Code of the AggregateModalityType.
	 * @return AggregateModality object for the matching code.
	 */
	public AggregateModality getAggregateModalityByCode(String aggregateModalityCode);
}
