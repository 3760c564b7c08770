/*
 * Builds report data for a Jasper report. doRequestData gets the DAO for the configuration and
 * wraps it in a ReportDataIterator. It resolves the report name, pairs the iterator with that
 * report's metadata in a JasperReportDataSource, and returns the source wrapped in
 * JasperReportData. Metadata comes from a map set through setMetaDataMap; until it is set, every
 * request passes null metadata.
 */
package gov.va.med.fw.report.jasperreport.data;

import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.report.data.AbstractReportDataService;
import gov.va.med.fw.report.data.ReportData;
import gov.va.med.fw.report.data.ReportDataDAO;
import gov.va.med.fw.report.data.ReportDataIterator;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Report data service that supplies Jasper report data.
 * 
 * @see ReportData
 */
@Service
public class JasperReportDataService extends AbstractReportDataService
{
    private static final long serialVersionUID = -3229794258187177377L;
    /**
     * Keyed by report name; values that are not Maps count as absent in getMetaData.
     */
    private Map metaDataMap = null;

    /**
     * Sets the metadata map, keyed by report name.
     */
    public void setMetaDataMap(Map metaDataMap)
    {
        this.metaDataMap = metaDataMap;
    }

    /**
     * Returns the metadata map for a report, or null if none is a map.
     */
    protected Map getMetaData(String reportName)
    {
        Map map = null;
        if ((metaDataMap != null) && (metaDataMap.containsKey(reportName)))
        {
            Object data = metaDataMap.get(reportName);
            // A key that is present with a non-Map value, including null, gives the same null
            // result as a missing key.
            map = (data instanceof Map) ? (Map) data : null;
        }

        return map;
    }

    /**
     * @see gov.va.med.fw.report.data.AbstractReportDataService#
     *      doRequestData(gov.va.med.fw.report.ReportConfiguration)
     */
    @Override
    protected ReportData doRequestData(ReportConfiguration configuration) throws ReportException
    {

        ReportDataDAO dao = getReportDataDAO(configuration);

        final ReportDataIterator reportDataIterator = new ReportDataIterator(dao, configuration);
        // The resolved name picks the metadata entry, so a name with no entry hands null metadata
        // to the data source.
        String reportName = getNameResolver().getReportName(configuration);
        JasperReportDataSource reportDataSource = new JasperReportDataSource(reportDataIterator,
                getMetaData(reportName), configuration);
        return new JasperReportData(reportDataSource);
    }
}
