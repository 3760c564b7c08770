package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The common part of the national survey distribution report.
 */
@XmlType(name = "NationalDistributionReportBaseType")
public class NationalDistributionReportBaseType extends HTBaseReportType {
}
