package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReportGeographicalAreaDateFilterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReportGeographicalAreaDateFilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{ReportFilter}ReportDateFilterType">
 *       &lt;sequence>
 *         &lt;element name="geographicalArea" type="{GeographicalArea}GeographicalAreaType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportGeographicalAreaDateFilterType", namespace = "ReportFilter", propOrder = {
    "geographicalArea"
})
@XmlSeeAlso({
    // The subclass is listed so that JAXB can bind it wherever this type is expected.
    HTBaseGeographicalAreaDateReportFilterType.class
})
public class ReportGeographicalAreaDateFilterType
    extends ReportDateFilterType
{

    // propOrder lists only this field, so JAXB writes the inherited ReportDateFilterType elements
    // first. With minOccurs 0 the field needs no annotation, and a null value is simply left out.
    protected GeographicalAreaType geographicalArea;

    /**
     * Gets the value of the geographicalArea property.
     * 
     * @return
     *     possible object is
     *     {@link GeographicalAreaType }
     *     
     */
    public GeographicalAreaType getGeographicalArea() {
        return geographicalArea;
    }

    /**
     * Sets the value of the geographicalArea property.
     * 
     * @param value
     *     allowed object is
     *     {@link GeographicalAreaType }
     *     
     */
    public void setGeographicalArea(GeographicalAreaType value) {
        this.geographicalArea = value;
    }

}
