package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for HTBaseReportType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HTBaseReportType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="reportID" type="{ReportData}ReportIDType"/>
 *         &lt;element name="numberOfRecordsConsidered" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HTBaseReportType", propOrder = {
    "reportID",
    "numberOfRecordsConsidered"
})
@XmlSeeAlso({
    // These subtypes are listed so that a JAXB context built from this base class can also bind
    // them and read their xsi:type on unmarshal.
    VR12ReportBaseType.class,
    TrendReportBaseType.class,
    NationalDistributionReportBaseType.class,
    DistributionReportBaseType.class,
    PSReportBaseType.class
})
public class HTBaseReportType {

    // The schema marks this element as required, but the setter accepts null. Callers have to fill
    // it before marshalling if the output must be valid.
    @XmlElement(required = true)
    protected ReportIDType reportID;
    // In XML the count is plain text and Adapter1 converts it to and from Integer. A null value
    // leaves the element out even though the schema requires it.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected Integer numberOfRecordsConsidered;

    /**
     * Gets the value of the reportID property.
     * 
     * @return
     *     possible object is
     *     {@link ReportIDType }
     *     
     */
    public ReportIDType getReportID() {
        return reportID;
    }

    /**
     * Sets the value of the reportID property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportIDType }
     *     
     */
    public void setReportID(ReportIDType value) {
        this.reportID = value;
    }

    /**
     * Gets the value of the numberOfRecordsConsidered property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumberOfRecordsConsidered() {
        return numberOfRecordsConsidered;
    }

    /**
     * Sets the value of the numberOfRecordsConsidered property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumberOfRecordsConsidered(Integer value) {
        this.numberOfRecordsConsidered = value;
    }

}
