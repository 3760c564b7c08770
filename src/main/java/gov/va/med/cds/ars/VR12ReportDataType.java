package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The data of the VR-12 report.
 */
@XmlType(name = "VR12ReportDataType")
public class VR12ReportDataType {
}
