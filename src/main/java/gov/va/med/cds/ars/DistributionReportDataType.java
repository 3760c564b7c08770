package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The data of the survey distribution report.
 */
@XmlType(name = "DistributionReportDataType")
public class DistributionReportDataType {
}
