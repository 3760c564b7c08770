package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A report filter with a date range.
 */
@XmlSeeAlso(ReportGeographicalAreaDateFilterType.class)
@XmlType(name = "ReportDateFilterType", namespace = "ReportFilter")
public class ReportDateFilterType extends ReportFilterType {
}
