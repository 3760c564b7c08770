package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The data of the patient satisfaction report.
 */
@XmlType(name = "PSReportDataType")
public class PSReportDataType {
}
