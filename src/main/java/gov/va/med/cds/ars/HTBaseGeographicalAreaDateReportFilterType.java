package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The base of the home telehealth report filters by geographical area and date.
 */
@XmlType(name = "HTBaseGeographicalAreaDateReportFilterType", namespace = "ReportFilter")
public class HTBaseGeographicalAreaDateReportFilterType extends ReportGeographicalAreaDateFilterType {
}
