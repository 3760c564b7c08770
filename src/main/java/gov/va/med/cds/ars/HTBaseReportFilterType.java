package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The base of the home telehealth report filters.
 */
@XmlType(name = "HTBaseReportFilterType", namespace = "ReportFilter")
public class HTBaseReportFilterType extends ReportFilterType {
}
