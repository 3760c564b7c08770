package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The common part of the patient satisfaction report.
 */
@XmlType(name = "PSReportBaseType")
public class PSReportBaseType extends HTBaseReportType {
}
