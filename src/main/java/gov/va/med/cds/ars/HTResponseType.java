package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HTResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HTResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="DistributionReportData" type="{ReportData}DistributionReportDataType"/>
 *         &lt;element name="VR12ReportData" type="{ReportData}VR12ReportDataType"/>
 *         &lt;element name="PatientSatisfactionReportData" type="{ReportData}PSReportDataType"/>
 *         &lt;element name="SurveyTrendReportData" type="{ReportData}TrendReportDataType"/>
 *         &lt;element name="NationalDistributionReportData" type="{ReportData}NationalDistributionReportDataType"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HTResponseType", propOrder = {
    "distributionReportData",
    "vr12ReportData",
    "patientSatisfactionReportData",
    "surveyTrendReportData",
    "nationalDistributionReportData",
})
public class HTResponseType {

    // The data elements form a choice just like the filter type, but their propOrder starts with
    // distribution rather than VR12. Only one of them should be non-null.
    @XmlElement(name = "DistributionReportData")
    protected DistributionReportDataType distributionReportData;
    // The element names are capitalised while the Java fields are not. Keep the annotation names
    // when renaming, because the names must match the schema exactly.
    @XmlElement(name = "VR12ReportData")
    protected VR12ReportDataType vr12ReportData;
    @XmlElement(name = "PatientSatisfactionReportData")
    protected PSReportDataType patientSatisfactionReportData;
    @XmlElement(name = "SurveyTrendReportData")
    protected TrendReportDataType surveyTrendReportData;
    // This type has no namespace attribute, unlike HTReportFilterType, so it takes the package
    // default namespace. Moving it to another package could change its qualified name.
    @XmlElement(name = "NationalDistributionReportData")
    protected NationalDistributionReportDataType nationalDistributionReportData;

    /**
     * Gets the value of the distributionReportData property.
     * 
     * @return
     *     possible object is
     *     {@link DistributionReportDataType }
     *     
     */
    public DistributionReportDataType getDistributionReportData() {
        return distributionReportData;
    }

    /**
     * Sets the value of the distributionReportData property.
     * 
     * @param value
     *     allowed object is
     *     {@link DistributionReportDataType }
     *     
     */
    public void setDistributionReportData(DistributionReportDataType value) {
        this.distributionReportData = value;
    }

    /**
     * Gets the value of the vr12ReportData property.
     * 
     * @return
     *     possible object is
     *     {@link VR12ReportDataType }
     *     
     */
    public VR12ReportDataType getVR12ReportData() {
        return vr12ReportData;
    }

    /**
     * Sets the value of the vr12ReportData property.
     * 
     * @param value
     *     allowed object is
     *     {@link VR12ReportDataType }
     *     
     */
    public void setVR12ReportData(VR12ReportDataType value) {
        this.vr12ReportData = value;
    }

    /**
     * Gets the value of the patientSatisfactionReportData property.
     * 
     * @return
     *     possible object is
     *     {@link PSReportDataType }
     *     
     */
    public PSReportDataType getPatientSatisfactionReportData() {
        return patientSatisfactionReportData;
    }

    /**
     * Sets the value of the patientSatisfactionReportData property.
     * 
     * @param value
     *     allowed object is
     *     {@link PSReportDataType }
     *     
     */
    public void setPatientSatisfactionReportData(PSReportDataType value) {
        this.patientSatisfactionReportData = value;
    }

    /**
     * Gets the value of the surveyTrendReportData property.
     * 
     * @return
     *     possible object is
     *     {@link TrendReportDataType }
     *     
     */
    public TrendReportDataType getSurveyTrendReportData() {
        return surveyTrendReportData;
    }

    /**
     * Sets the value of the surveyTrendReportData property.
     * 
     * @param value
     *     allowed object is
     *     {@link TrendReportDataType }
     *     
     */
    public void setSurveyTrendReportData(TrendReportDataType value) {
        this.surveyTrendReportData = value;
    }

    /**
     * Gets the value of the nationalDistributionReportData property.
     * 
     * @return
     *     possible object is
     *     {@link NationalDistributionReportDataType }
     *     
     */
    public NationalDistributionReportDataType getNationalDistributionReportData() {
        return nationalDistributionReportData;
    }

    /**
     * Sets the value of the nationalDistributionReportData property.
     * 
     * @param value
     *     allowed object is
     *     {@link NationalDistributionReportDataType }
     *     
     */
    public void setNationalDistributionReportData(NationalDistributionReportDataType value) {
        this.nationalDistributionReportData = value;
    }

}
