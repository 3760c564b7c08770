package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * Identifies the report asked for.
 */
@XmlType(name = "ReportIDType")
public class ReportIDType {
}
