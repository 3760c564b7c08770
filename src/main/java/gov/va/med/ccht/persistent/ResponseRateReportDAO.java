package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.fw.persistent.DAOException;

/**
 * DAO interface for running PSS Response Rate Reports.
 *
 */
public interface ResponseRateReportDAO {

    /**
     * Runs the national PSS response rate report for the given parameters.
     */
    public ResponseRateResults getNationalReport(ResponseRateParameters parameters) throws DAOException;
}
