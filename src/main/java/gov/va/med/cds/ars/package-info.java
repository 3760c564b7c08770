/**
 * The request and response types of the home telehealth survey report service.
 */
@XmlSchema(namespace = "ReportData")
package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlSchema;
