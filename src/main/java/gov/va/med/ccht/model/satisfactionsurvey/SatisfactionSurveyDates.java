/*
 * Declares an empty serializable class with no fields or methods.
 */
package gov.va.med.ccht.model.satisfactionsurvey;

import java.io.Serializable;

public class SatisfactionSurveyDates implements Serializable {
}
