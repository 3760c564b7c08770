package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.ui.model.FormattedDateForm;
import gov.va.med.ccht.ui.model.ReportScheduleForm;
import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.ui.conversion.ConversionService;
import gov.va.med.fw.ui.conversion.ConversionServiceException;
import gov.va.med.fw.ui.model.Form;
import gov.va.med.fw.ui.model.TermType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.quartz.CronExpression;
import org.springframework.stereotype.Component;

/**
 * Shows report schedules on the screens. It converts schedules only.
 */
@Component
public class ReportConversionService implements ConversionService {

	@Override
	public void convert(AbstractEntity abstractEntity, Form form) throws ConversionServiceException {
		throw new ConversionServiceException("No conversion of " + abstractEntity.getClass().getName());
	}

	@Override
	public void convert(Form form, AbstractEntity abstractEntity) throws ConversionServiceException {
		throw new ConversionServiceException("No conversion of " + form.getClass().getName());
	}

	/**
	 * Codes become terms (the run frequency with its description), and the next fire time is the
	 * cron expression's next time from now.
	 */
	@Override
	public void convert(Schedule schedule, ReportScheduleForm form) {
		String frequency = schedule.getRunFrequency();
		form.setRunFrequency(frequency == null ? null
				: new TermType(RunFrequency.Code.getByCode(frequency).getDescription(), frequency));
		form.setScheduleType(term(schedule.getScheduleType()));
		form.setDayOfMonth(term(schedule.getDayOfMonth()));
		form.setWeekOfMonth(term(schedule.getWeekOfMonth()));
		form.setDayOfWeek(term(schedule.getDayOfWeek()));
		form.setDayOfQuarter(term(schedule.getDayOfQuarter()));
		form.setMonth(term(schedule.getMonth()));
		form.setNumericDayOfMonth(schedule.getNumericDayOfMonth());
		form.setHour(schedule.getHour());
		form.setMinute(schedule.getMinute());
		if (schedule.getDateToGenerate() != null) {
			form.setDateToGenerate(new FormattedDateForm(schedule.getDateToGenerate()));
		}
		if (schedule.getDaysOfWeek() != null) {
			List<TermType> days = new ArrayList<TermType>();
			for (String day : schedule.getDaysOfWeek()) {
				days.add(term(day));
			}
			form.setDaysOfWeek(days);
		}
		form.setCronExpression(schedule.getCronExpression());
		form.setFriendlyDescription(schedule.getFriendlyDescription());
		if (schedule.getCronExpression() != null) {
			try {
				Date next = new CronExpression(schedule.getCronExpression()).getNextValidTimeAfter(new Date());
				form.setNextFireTime(next == null ? null : new FormattedDateForm(next));
			} catch (ParseException e) {
				throw new IllegalArgumentException("Invalid cron expression " + schedule.getCronExpression(), e);
			}
		}
	}

	private static TermType term(String code) {
		return code == null ? null : new TermType(code, code);
	}
}
