package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The filter of the national survey distribution report.
 */
@XmlType(name = "NationalDistributionReportFilterType", namespace = "ReportFilter")
public class NationalDistributionReportFilterType {
}
