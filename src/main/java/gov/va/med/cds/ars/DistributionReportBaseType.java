package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The common part of the survey distribution report.
 */
@XmlType(name = "DistributionReportBaseType")
public class DistributionReportBaseType extends HTBaseReportType {
}
