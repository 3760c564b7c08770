package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The data of the survey trend report.
 */
@XmlType(name = "TrendReportDataType")
public class TrendReportDataType {
}
