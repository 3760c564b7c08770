package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlType;

/**
 * The geographical area (VISN or facility) a report covers.
 */
@XmlType(name = "GeographicalAreaType", namespace = "GeographicalArea")
public class GeographicalAreaType {
}
