package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HTReportFilterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HTReportFilterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="VR12ReportFilter" type="{ReportFilter}VR12ReportFilterType"/>
 *         &lt;element name="DistributionReportFilter" type="{ReportFilter}DistributionReportFilterType"/>
 *         &lt;element name="PatientSatisfactionReportFilter" type="{ReportFilter}PSReportFilterType"/>
 *         &lt;element name="SurveyTrendReportFilter" type="{ReportFilter}TrendReportFilterType"/>
 *         &lt;element name="NationalDistributionReportFilter" type="{ReportFilter}NationalDistributionReportFilterType"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HTReportFilterType", namespace = "HTReportFilter", propOrder = {
    "vr12ReportFilter",
    "distributionReportFilter",
    "patientSatisfactionReportFilter",
    "surveyTrendReportFilter",
    "nationalDistributionReportFilter",
})
public class HTReportFilterType {

    // The schema declares these five elements as a choice, so only one should be set. Nothing here
    // enforces that. If two are set, both are written in propOrder order and the result no longer
    // matches the choice.
    @XmlElement(name = "VR12ReportFilter")
    protected VR12ReportFilterType vr12ReportFilter;
    // With field access the XML name comes from these annotations, not from the getters. So
    // renaming getVR12ReportFilter or its siblings does not change the wire format.
    @XmlElement(name = "DistributionReportFilter")
    protected DistributionReportFilterType distributionReportFilter;
    // The field is named patientSatisfaction, but the type and schema element are
    // PSReportFilterType. Renaming the field is safe because the element name is fixed here.
    @XmlElement(name = "PatientSatisfactionReportFilter")
    protected PSReportFilterType patientSatisfactionReportFilter;
    @XmlElement(name = "SurveyTrendReportFilter")
    protected TrendReportFilterType surveyTrendReportFilter;
    // A reader that gets this type has to test each getter for null to find which filter was sent.
    // All five are null when the element came in empty.
    @XmlElement(name = "NationalDistributionReportFilter")
    protected NationalDistributionReportFilterType nationalDistributionReportFilter;

    /**
     * Gets the value of the vr12ReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link VR12ReportFilterType }
     *     
     */
    public VR12ReportFilterType getVR12ReportFilter() {
        return vr12ReportFilter;
    }

    /**
     * Sets the value of the vr12ReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link VR12ReportFilterType }
     *     
     */
    public void setVR12ReportFilter(VR12ReportFilterType value) {
        this.vr12ReportFilter = value;
    }

    /**
     * Gets the value of the distributionReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link DistributionReportFilterType }
     *     
     */
    public DistributionReportFilterType getDistributionReportFilter() {
        return distributionReportFilter;
    }

    /**
     * Sets the value of the distributionReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link DistributionReportFilterType }
     *     
     */
    public void setDistributionReportFilter(DistributionReportFilterType value) {
        this.distributionReportFilter = value;
    }

    /**
     * Gets the value of the patientSatisfactionReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link PSReportFilterType }
     *     
     */
    public PSReportFilterType getPatientSatisfactionReportFilter() {
        return patientSatisfactionReportFilter;
    }

    /**
     * Sets the value of the patientSatisfactionReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link PSReportFilterType }
     *     
     */
    public void setPatientSatisfactionReportFilter(PSReportFilterType value) {
        this.patientSatisfactionReportFilter = value;
    }

    /**
     * Gets the value of the surveyTrendReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link TrendReportFilterType }
     *     
     */
    public TrendReportFilterType getSurveyTrendReportFilter() {
        return surveyTrendReportFilter;
    }

    /**
     * Sets the value of the surveyTrendReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link TrendReportFilterType }
     *     
     */
    public void setSurveyTrendReportFilter(TrendReportFilterType value) {
        this.surveyTrendReportFilter = value;
    }

    /**
     * Gets the value of the nationalDistributionReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link NationalDistributionReportFilterType }
     *     
     */
    public NationalDistributionReportFilterType getNationalDistributionReportFilter() {
        return nationalDistributionReportFilter;
    }

    /**
     * Sets the value of the nationalDistributionReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link NationalDistributionReportFilterType }
     *     
     */
    public void setNationalDistributionReportFilter(NationalDistributionReportFilterType value) {
        this.nationalDistributionReportFilter = value;
    }

}
