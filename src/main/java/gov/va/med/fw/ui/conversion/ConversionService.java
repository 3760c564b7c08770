package gov.va.med.fw.ui.conversion;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.ui.model.ReportScheduleForm;
import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.ui.model.Form;

/**
 * This interface defines methods for converting between service model objects and UI form backing objects.
 * <p>
 * The result parameter is set versus a function return value.
 */
public interface ConversionService
{
    /**
     * Converts a model to a form bean.
     *
     * @param abstractEntity the model bean
     * @param form the form that allows its values to be changed
     * @throws ConversionServiceException
     */
    void convert(AbstractEntity abstractEntity, Form form) throws ConversionServiceException;

    /**
     * Converts a form bean to a model bean.
     *
     * @param form the form to convert
     * @param abstractEntity the model that allows its values to be changed
     * @throws ConversionServiceException
     */
    void convert(Form form, AbstractEntity abstractEntity) throws ConversionServiceException;

    /**
     * Converts a schedule to a report schedule form.
     */
    void convert(Schedule schedule, ReportScheduleForm model);
}
