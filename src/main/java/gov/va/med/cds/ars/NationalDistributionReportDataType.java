package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The data of the national survey distribution report.
 */
@XmlType(name = "NationalDistributionReportDataType")
public class NationalDistributionReportDataType {
}
