package gov.va.med.ccht.service.scheduleJob.impl;

import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.scheduleJob.ScheduleJobService;
import gov.va.med.fw.util.StringUtils;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.stereotype.Service;

/**
 * An empty address list (a job nobody is to be told about) sends nothing.
 */
@Service
public class ScheduleJobServiceImpl extends AbstractBusinessService implements ScheduleJobService {

	@Value("${mail.from}")
	private String from;

	@Override
	public void sendExecuteNotificationMail(String destinationMailAddress) {
		if (StringUtils.isBlank(destinationMailAddress)) {
			return;
		}
		SimpleMailMessage message = new SimpleMailMessage();
		message.setFrom(from);
		message.setTo(destinationMailAddress);
		message.setSubject("CCHT scheduled job executed");
		message.setText("A scheduled job of the Home Telehealth application was executed on " + new Date() + ".");
		send(message);
	}
}
