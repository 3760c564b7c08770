package gov.va.med.ccht.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ccht.WebTestBase;
import gov.va.med.ccht.persistent.JobDAO;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.scheduling.SchedulerConfigurator;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.util.NestedServletException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;

public class ManageScheduledJobsTest extends WebTestBase {

	/**
	 * Job names used both in the HTTP calls and in the SQL on ht.JOB_CONFIG.
	 */
	private static final String PURGE = "PurgeCompletedReports";
	private static final String QIR = "QIRVendorResponseDue";

	@Autowired
	private JobDAO jobDao;

	@Autowired
	private DataSource dataSource;

	/**
	 * Captures the mail that jobs send, so the purge's message can be counted and read.
	 */
	@Autowired
	private GreenMail greenMail;

	@Autowired
	private SchedulerConfigurator schedulerConfigurator;

	/**
	 * The Quartz scheduler whose triggers the start-up test reads back.
	 */
	@Autowired
	private Scheduler scheduler;

	/**
	 * Parameters come as name, value pairs; the response must be 200, and a plain true or false
	 * body parses to a boolean node.
	 */
	private JsonNode call(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return new ObjectMapper().readTree(mvc.perform(as("jdoe", request)).andExpect(status().isOk()).andReturn()
				.getResponse().getContentAsString());
	}

	/**
	 * Scans the jobs array on every call, so each lookup sees the current status, schedule and
	 * list; an unknown name fails the test with an AssertionError.
	 */
	private JsonNode job(String name) throws Exception {
		for (JsonNode job : call("/scheduledJobs").get("jobs")) {
			if (job.get("jobName").asText().equals(name)) {
				return job;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/**
	 * Returns true when the new schedule was applied and false when it was refused; a string that
	 * is not a cron expression throws instead.
	 */
	private boolean reschedule(String jobName, String cron, String description) throws Exception {
		return call("/scheduledJobs/scheduleUpdate", "jobName", jobName, "cronExpression", cron, "cronDescription",
				description).asBoolean();
	}

	@Test
	public void pageListsTheJobsAndItsCallsRunAndChangeThem() throws Exception {
		mvc.perform(as("jdoe", get("/manageScheduledJobs.html"))).andExpect(view().name("manageScheduledJobs"))
				.andExpect(model().attribute("allJobStatuses", Arrays.asList("WAITING", "PAUSED")));
		JsonNode purge = job(PURGE);
		assertEquals("Every day at 1:00 AM", purge.get("jobScheduleDescription").asText());
		assertEquals("WAITING", purge.get("status").asText());
		// nextFireTime is in epoch milliseconds and must lie ahead of now for a waiting job.
		assertTrue(purge.get("nextFireTime").asLong() > System.currentTimeMillis());
		assertEquals("Every day at 6:00 AM", job(QIR).get("jobScheduleDescription").asText());

		// The purge deletes an expired report, is recorded with its statistics and mails the list.
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// 86400000 ms is one day, so the inserted report has already expired and the purge must
		// delete it.
		Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
		jdbc.update("INSERT INTO ht.COMPLETED_REPORT (USER_NAME, COMPLETED_DATE, EXPIRATION_DATE) VALUES ('purged', ?, ?)",
				yesterday, yesterday);
		// Counts the mails received so far; the purge's mail is then the one at this index.
		int mails = greenMail.getReceivedMessages().length;
		assertTrue(call("/scheduledJobs/execute", "jobName", PURGE).asBoolean());
		assertEquals(0, jdbc.queryForList("SELECT ID FROM ht.COMPLETED_REPORT WHERE USER_NAME = 'purged'").size());
		JsonNode run = null;
		for (JsonNode result : call("/scheduledJobs/jobHistory", "jobName", PURGE, "jobGroup", "ccht-batch").get("history")) {
			// Keeps the first history entry whose dbUserName is jdoe, which is the manual run just
			// made; if none is found, run stays null and the next line fails.
			run = run == null && result.get("dbUserName").asText().equals("jdoe") ? result : run;
		}
		assertEquals("COMPLETE", run.get("status").asText());
		assertTrue(run.get("statistics").asText().contains("numberOfSuccessfulRecords="));
		// Waits up to 5000 ms for the count to reach one more message before reading it.
		assertTrue(greenMail.waitForIncomingEmail(5000, mails + 1));
		MimeMessage mail = greenMail.getReceivedMessages()[mails];
		assertEquals("john.doe@va.gov", mail.getAllRecipients()[0].toString());

		assertTrue(call("/scheduledJobs/execute", "jobName", QIR).asBoolean());
		// Manual runs are recorded under the caller's user name.
		assertEquals("COMPLETE", jobDao.findFinishedJobResults(QIR, "jdoe").get(0).getStatus());
		// An unknown job name is answered with false, not an error.
		assertFalse(call("/scheduledJobs/execute", "jobName", "NoSuchJob").asBoolean());

		// Distribution list and pause of one job, then of all.
		assertTrue(call("/scheduledJobs/configUpdate", "jobName", QIR, "groupName", "ccht-batch", "emails", "ops@va.gov",
				"jobStatus", "PAUSED", "previousJobStatus", "WAITING").asBoolean());
		// Pausing through configUpdate affects only the named job; PURGE stays WAITING.
		assertEquals("PAUSED", job(QIR).get("status").asText());
		assertEquals("ops@va.gov", job(QIR).get("emailDistributionList").asText());
		assertEquals("WAITING", job(PURGE).get("status").asText());
		// Restores the distribution list and status that the permission test asserts.
		call("/scheduledJobs/configUpdate", "jobName", QIR, "groupName", "ccht-batch", "emails", "john.doe@va.gov",
				"jobStatus", "WAITING", "previousJobStatus", "PAUSED");
		assertEquals("WAITING", job(QIR).get("status").asText());
		// pauseAll and resumeAll switch both jobs checked here.
		call("/scheduledJobs/pauseAll");
		assertEquals("PAUSED", job(PURGE).get("status").asText());
		assertEquals("PAUSED", job(QIR).get("status").asText());
		call("/scheduledJobs/resumeAll");
		assertEquals("WAITING", job(PURGE).get("status").asText());
		assertEquals("WAITING", job(QIR).get("status").asText());

		// A new schedule moves the next run; one without a future time or not a cron is refused.
		long next = job(QIR).get("nextFireTime").asLong();
		assertTrue(reschedule(QIR, "0 30 5 * * ?", "Every day at 5:30 AM"));
		// Only the change is checked, since the new fire time depends on the clock.
		assertNotEquals(next, job(QIR).get("nextFireTime").asLong());
		assertEquals("Every day at 5:30 AM", job(QIR).get("jobScheduleDescription").asText());
		// A cron whose only run falls in 2000 has no future fire time, so the update is refused
		// with false.
		assertFalse(reschedule(QIR, "0 0 0 1 1 ? 2000", "Long ago"));
		try {
			// A string that is not a cron expression is not answered with false; it raises a
			// ParseException, which arrives wrapped in NestedServletException.
			reschedule(QIR, "every day", "Not a cron");
			fail();
		} catch (NestedServletException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
		// Puts back the 6:00 AM schedule asserted earlier.
		reschedule(QIR, "0 0 6 * * ?", "Every day at 6:00 AM");
	}

	@Test
	public void jobHiddenByItsPermissionsIsLeftAloneByOthers() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Links QIR to permission id 3 in ht.JOB_CONFIG_PERMISSION; vvendor's update and run of
		// that job are then answered false and change nothing.
		jdbc.update("INSERT INTO ht.JOB_CONFIG_PERMISSION (JOB_CONFIG_ID, PERMISSION_ID) SELECT ID, 3 FROM ht.JOB_CONFIG "
				+ "WHERE JOB_NAME = ?", QIR);
		try {
			mvc.perform(as("vvendor", post("/scheduledJobs/configUpdate").param("jobName", QIR).param("groupName", "ccht-batch")
					.param("emails", "x@example.com").param("jobStatus", "PAUSED").param("previousJobStatus", "WAITING")))
					.andExpect(content().string("false"));
			mvc.perform(as("vvendor", post("/scheduledJobs/execute").param("jobName", QIR)))
					.andExpect(content().string("false"));
			// As jdoe sees it, the job keeps its status and list.
			assertEquals("WAITING", job(QIR).get("status").asText());
			assertEquals("john.doe@va.gov", job(QIR).get("emailDistributionList").asText());
		} finally {
			// Removes every row of the permission table in a finally block, so a failed assertion
			// still leaves no permission rows for the other tests.
			jdbc.update("DELETE FROM ht.JOB_CONFIG_PERMISSION");
		}
	}

	@Test
	public void storedScheduleReplacesTheTriggersOwnAtStartUp() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// The trigger is looked up as the job name plus "Trigger" in the common.static.triggers
		// group.
		TriggerKey key = new TriggerKey(PURGE + "Trigger", "common.static.triggers");
		jdbc.update("UPDATE ht.JOB_CONFIG SET JOB_SCHEDULE = '0 15 2 * * ?', JOB_SCHEDULE_DESCRIPTION = "
				+ "'Every day at 2:15 AM' WHERE JOB_NAME = ?", PURGE);
		try {
			// Rerunning the configurator's start-up step reads the schedule stored in
			// ht.JOB_CONFIG and applies it to the trigger.
			schedulerConfigurator.afterPropertiesSet();
			assertEquals("0 15 2 * * ?", ((CronTrigger) scheduler.getTrigger(key)).getCronExpression());
		} finally {
			// Clearing the columns and rerunning start-up lets the trigger fall back to its own
			// 1:00 AM cron, which is checked below.
			jdbc.update("UPDATE ht.JOB_CONFIG SET JOB_SCHEDULE = NULL, JOB_SCHEDULE_DESCRIPTION = NULL WHERE JOB_NAME = ?",
					PURGE);
			schedulerConfigurator.afterPropertiesSet();
		}
		assertEquals("0 0 1 * * ?", ((CronTrigger) scheduler.getTrigger(key)).getCronExpression());
	}

	@Test
	public void triggerFiresByItselfAndLeavesAJobResult() throws Exception {
		// Runs fired by the trigger are found under the job name as user, unlike the jdoe runs
		// above; this count is the baseline.
		int runs = jobDao.findFinishedJobResults(PURGE, PURGE).size();
		// "* * * * * ?" fires every second.
		assertTrue(reschedule(PURGE, "* * * * * ?", "Every second"));
		List<JobResult> results;
		try {
			long end = System.currentTimeMillis() + 20000;
			// Polls every 200 ms until a new result appears or 20 seconds pass.
			do {
				Thread.sleep(200);
				results = jobDao.findFinishedJobResults(PURGE, PURGE);
			} while (results.size() == runs && System.currentTimeMillis() < end);
		} finally {
			// Puts back the daily 1:00 AM schedule even if polling throws.
			reschedule(PURGE, "0 0 1 * * ?", "Every day at 1:00 AM");
		}
		// A timeout leaves the count unchanged and fails here.
		assertTrue(results.size() > runs);
		assertEquals("COMPLETE", results.get(0).getStatus());
		assertTrue(results.get(0).getStatistics().contains("processName=" + PURGE));
	}
}
