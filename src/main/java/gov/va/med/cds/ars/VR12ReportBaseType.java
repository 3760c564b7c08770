package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The common part of the VR-12 report.
 */
@XmlType(name = "VR12ReportBaseType")
public class VR12ReportBaseType extends HTBaseReportType {
}
