package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The filter of the patient satisfaction report.
 */
@XmlType(name = "PSReportFilterType", namespace = "ReportFilter")
public class PSReportFilterType {
}
