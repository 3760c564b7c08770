/*
 * Turns stored schedule text into a Schedule by JSON binding, using one shared Jackson
 * ObjectMapper.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.service.report.ScheduleConversionService;

import java.io.IOException;

import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A schedule is stored as its JSON text.
 */
@Service
public class ScheduleConversionServiceImpl implements ScheduleConversionService {

	/**
	 * One mapper serves every call; it is built once and never reconfigured here.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	public Schedule toSchedule(String scheduleText) throws IOException {
		// Malformed JSON or unknown properties surface as an IOException subtype from Jackson.
		return mapper.readValue(scheduleText, Schedule.class);
	}
}
