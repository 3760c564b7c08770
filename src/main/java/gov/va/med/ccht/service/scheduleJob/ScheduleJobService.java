package gov.va.med.ccht.service.scheduleJob;

import gov.va.med.fw.service.ServiceException;

/**
 * Implementations mail the given address once a scheduled job has finished; delivery failures
 * surface as ServiceException.
 */
public interface ScheduleJobService {

    /**
     * Sends an email message to the requested destination letting the
     * recipient know that execution was successfully completed.
     *
     * @param destinationMailAddress The destination email address
     * @throws ServiceException
     */
    void sendExecuteNotificationMail(String destinationMailAddress)
            throws ServiceException;

}
