package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The filter of the survey distribution report.
 */
@XmlType(name = "DistributionReportFilterType", namespace = "ReportFilter")
public class DistributionReportFilterType {
}
