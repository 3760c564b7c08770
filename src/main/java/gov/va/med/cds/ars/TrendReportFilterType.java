package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The filter of the survey trend report.
 */
@XmlType(name = "TrendReportFilterType", namespace = "ReportFilter")
public class TrendReportFilterType {
}
