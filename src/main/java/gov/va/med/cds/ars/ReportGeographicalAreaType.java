package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * A report filter by geographical area.
 */
@XmlType(name = "ReportGeographicalAreaType", namespace = "ReportFilter")
public class ReportGeographicalAreaType extends ReportFilterType {
}
