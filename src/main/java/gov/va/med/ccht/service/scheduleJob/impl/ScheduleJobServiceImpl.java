/*
 * Sends the scheduled-job notice as a copy of the injected template message, addressed to the
 * given address and sent through AbstractBusinessService.
 */
package gov.va.med.ccht.service.scheduleJob.impl;

import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.scheduleJob.ScheduleJobService;
import gov.va.med.fw.util.StringUtils;

import javax.annotation.Resource;

import org.springframework.mail.SimpleMailMessage;
import org.springframework.stereotype.Service;

/**
 * An empty address list (a job nobody is to be told about) sends nothing.
 */
@Service
public class ScheduleJobServiceImpl extends AbstractBusinessService implements ScheduleJobService {

	@Resource(name = "scheduledJobMailMessage")
	private SimpleMailMessage scheduledJobMailMessage;

	@Override
	public void sendExecuteNotificationMail(String destinationMailAddress) {
		if (StringUtils.isBlank(destinationMailAddress)) {
			return;
		}
		// The copy constructor leaves the shared template bean unchanged, so the recipient set
		// here never carries over into later sends.
		SimpleMailMessage message = new SimpleMailMessage(scheduledJobMailMessage);
		message.setTo(destinationMailAddress);
		send(message);
	}
}
