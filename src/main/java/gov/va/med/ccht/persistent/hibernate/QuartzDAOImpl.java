/*
 * Queries and updates the Quartz scheduler tables with native SQL, and every statement is
 * restricted to the scheduler named by the scheduler.name property. Reads go through first, which
 * binds the scheduler name, a name and a group to positions 1–3 and returns the first column of
 * the first row, or null. Cron expression and description changes go through update, which binds
 * the new value to position 1 and the keys to positions 2–4. Trigger state updates build their
 * WHERE clause from whichever filters are not blank.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.persistent.QuartzDAO;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads and changes the rows Quartz keeps for this application's scheduler.
 */
@Repository
@Transactional
public class QuartzDAOImpl implements QuartzDAO {

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Injected from the Spring property. Every statement filters on SCHED_NAME with this value, so
	 * rows of other schedulers in the same tables are not touched.
	 */
	@Value("${scheduler.name}")
	private String schedulerName;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public String findCronExpression(String jobName, String groupName) {
		// The cron row is joined to its trigger row by scheduler, trigger name and group, so it
		// can be found by job name and job group. If several triggers fire the job, first returns
		// whichever row the database yields first.
		return first("SELECT c.CRON_EXPRESSION FROM QRTZ_CRON_TRIGGERS c JOIN QRTZ_TRIGGERS t ON t.SCHED_NAME = c.SCHED_NAME"
				+ " AND t.TRIGGER_NAME = c.TRIGGER_NAME AND t.TRIGGER_GROUP = c.TRIGGER_GROUP"
				+ " WHERE t.SCHED_NAME = ?1 AND t.JOB_NAME = ?2 AND t.JOB_GROUP = ?3", jobName, groupName);
	}

	@Override
	public String findJobDescription(String jobName, String jobGroup) {
		return first("SELECT DESCRIPTION FROM QRTZ_JOB_DETAILS WHERE SCHED_NAME = ?1 AND JOB_NAME = ?2 AND JOB_GROUP = ?3",
				jobName, jobGroup);
	}

	@Override
	public String findTriggerDescription(String jobName, String jobGroup) {
		return first("SELECT DESCRIPTION FROM QRTZ_TRIGGERS WHERE SCHED_NAME = ?1 AND JOB_NAME = ?2 AND JOB_GROUP = ?3",
				jobName, jobGroup);
	}

	@Override
	public boolean isPaused(String triggerName, String triggerGroup) {
		// True only when a row is found in PAUSED or PAUSED_BLOCKED state. Any other state, or a
		// missing trigger, gives false.
		return first("SELECT TRIGGER_STATE FROM QRTZ_TRIGGERS WHERE SCHED_NAME = ?1 AND TRIGGER_NAME = ?2"
				+ " AND TRIGGER_GROUP = ?3 AND TRIGGER_STATE IN ('PAUSED', 'PAUSED_BLOCKED')", triggerName, triggerGroup) != null;
	}

	/**
	 * A blank group or name matches every one.
	 */
	@Override
	public void updateTriggerStatus(String triggerStatus, String jobGroup, String jobName) {
		boolean byGroup = StringUtils.isNotBlank(jobGroup);
		boolean byName = StringUtils.isNotBlank(jobName);
		// A condition is appended only for a filter that is not blank, and its parameter is bound
		// under the same flag, so the SQL and the bound names always agree. Example: group
		// "reports" with a blank name updates every trigger of every job in that group.
		NativeQuery<?> query = getSession().createNativeQuery("UPDATE QRTZ_TRIGGERS SET TRIGGER_STATE = :state"
				+ " WHERE SCHED_NAME = :sched" + (byGroup ? " AND JOB_GROUP = :grp" : "") + (byName ? " AND JOB_NAME = :job" : ""));
		query.setParameter("state", triggerStatus).setParameter("sched", schedulerName);
		if (byGroup) {
			query.setParameter("grp", jobGroup);
		}
		if (byName) {
			query.setParameter("job", jobName);
		}
		query.executeUpdate();
	}

	@Override
	public void updateAllTriggerStatus(String newTriggerState) {
		// With both filters null, every trigger of this scheduler gets the new state.
		updateTriggerStatus(newTriggerState, null, null);
	}

	@Override
	public void updateCronExpression(String triggerName, String triggerGroupName, String cronExpression) {
		// The SET clause uses ?1 because update appends a WHERE clause numbered ?2–?4.
		update("UPDATE QRTZ_CRON_TRIGGERS SET CRON_EXPRESSION = ?1", triggerName, triggerGroupName, cronExpression);
	}

	@Override
	public void updateCronDescription(String triggerName, String triggerGroupName, String description) {
		update("UPDATE QRTZ_TRIGGERS SET DESCRIPTION = ?1", triggerName, triggerGroupName, description);
	}

	private String first(String sql, String name, String group) {
		List<?> rows = getSession().createNativeQuery(sql).setParameter(1, schedulerName).setParameter(2, name)
				.setParameter(3, group).getResultList();
		// The single selected column is cast to String. An empty result yields null, and isPaused
		// relies on that null.
		return rows.isEmpty() ? null : (String) rows.get(0);
	}

	private void update(String set, String triggerName, String triggerGroup, String value) {
		// The appended positions 2–4 must follow the ?1 in the SET fragment passed as set.
		getSession().createNativeQuery(set + " WHERE SCHED_NAME = ?2 AND TRIGGER_NAME = ?3 AND TRIGGER_GROUP = ?4")
				.setParameter(1, value).setParameter(2, schedulerName).setParameter(3, triggerName)
				.setParameter(4, triggerGroup).executeUpdate();
	}
}
