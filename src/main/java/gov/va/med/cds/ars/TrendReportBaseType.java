package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The common part of the survey trend report.
 */
@XmlType(name = "TrendReportBaseType")
public class TrendReportBaseType extends HTBaseReportType {
}
