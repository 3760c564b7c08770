package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The filter of the VR-12 report.
 */
@XmlType(name = "VR12ReportFilterType", namespace = "ReportFilter")
public class VR12ReportFilterType {
}
