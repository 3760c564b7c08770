package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.Schedule;

import java.io.IOException;

/**
 * Reads a schedule from the text it is stored as.
 */
public interface ScheduleConversionService {

	/**
	 * Throws IOException when the text cannot be read as a schedule.
	 */
	Schedule toSchedule(String scheduleText) throws IOException;
}
