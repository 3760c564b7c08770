/*
 * Tests that the batch-statistics mailer sends through the real mail service into GreenMail. Each
 * mailer is built by hand from one template that serves for both normal and failure mail. The
 * template's subject holds @subject@, @appEnv@ and @appVersion@ tokens, which the mailer fills
 * from the statistics and the environment service. Every test sends to its own domains so it can
 * count its own messages in the shared inbox.
 */
package gov.va.med.fw.batchprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.med.ccht.WebTestBase;
import gov.va.med.fw.mail.MailService;
import gov.va.med.fw.service.config.EnvironmentParamService;

import java.util.Arrays;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;

import com.icegreen.greenmail.util.GreenMail;

public class ProcessStatisticsMailerTest extends WebTestBase {

	@Autowired
	private MailService mailService;
	@Autowired
	private EnvironmentParamService environmentParamService;
	@Autowired
	private GreenMail greenMail;

	/**
	 * to may hold several comma-separated addresses; each address gets its own message.
	 */
	private ProcessStatisticsMailer mailer(String to) {
		SimpleMailMessage template = new SimpleMailMessage();
		template.setFrom("ccht-noreply@va.gov");
		template.setTo(to);
		template.setSubject("@subject@ ran on @appEnv@ (@appVersion@)");
		ProcessStatisticsMailer mailer = new ProcessStatisticsMailer();
		mailer.setMailService(mailService);
		mailer.setMessageTemplate(template);
		mailer.setFailedMessageTemplate(template);
		mailer.setEnvironmentParamService(environmentParamService);
		return mailer;
	}

	/**
	 * Records three successful records; the mailed body then reports numberOfTotalRecords=3.
	 */
	private ProcessStatistics stats() {
		ProcessStatistics stats = new ProcessStatistics();
		stats.setProcessName("Purge");
		stats.incrementNumberOfSuccessfulRecords(3);
		return stats;
	}

	@Test
	public void statisticsGoToEachConfiguredRecipientWithTheSubjectTokensFilled() throws Exception {
		// Two configured addresses yield two messages, and the tokens resolve to "Purge ran on
		// local (1.0)".
		mailer("a@stats1.test,b@stats1.test").processStatistics(stats());

		MimeMessage[] mails = greenMail.getReceivedMessagesForDomain("stats1.test");
		assertEquals(2, mails.length);
		assertEquals("Purge ran on local (1.0)", mails[0].getSubject());
		assertTrue(mails[0].getContent().toString().contains("numberOfTotalRecords=3"));
	}

	@Test
	public void givenRecipientsReplaceTheConfiguredOnesAndAFailureNamesItsReason() throws Exception {
		// Recipients passed in replace the template's, so stats2 gets nothing and stats3 gets one
		// message.
		mailer("a@stats2.test").processStatisticsWithDynamicRecipients(stats(), Arrays.asList("c@stats3.test"));
		mailer("a@stats4.test").processFailure("Purge", "disk full", null);

		assertEquals(0, greenMail.getReceivedMessagesForDomain("stats2.test").length);
		assertEquals(1, greenMail.getReceivedMessagesForDomain("stats3.test").length);
		String failure = greenMail.getReceivedMessagesForDomain("stats4.test")[0].getContent().toString();
		// (?s) lets .+ cross line breaks, so any server name matches while the process name and
		// reason must appear as given.
		assertTrue(failure, failure.matches("(?s)Purge execution on server .+ failed\\.\\s+Reason: disk full\\s*"));
	}
}
