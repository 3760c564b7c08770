/*
 * Stores, finds and deletes batch job run results and job configurations through the Hibernate
 * session bound to the current Spring transaction. Each method gets that session from getSession,
 * so calls must run inside the transaction that @Transactional opens on the public methods. The
 * list queries start from the RESULTS or CONFIGS prefix, add a where clause with named parameters
 * and sort the rows. The two exists checks share count, which runs a count query and compares it
 * with zero.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.persistent.JobDAO;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class JobDAOImpl implements JobDAO {

	/**
	 * Each prefix names the entity by its fully qualified class name and ends with an alias and a
	 * space, so callers can append a where clause directly. The alias is r for results and c for
	 * configs.
	 */
	private static final String RESULTS = "from " + JobResult.class.getName() + " r ";
	private static final String CONFIGS = "from " + JobConfig.class.getName() + " c ";

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void saveJobResult(JobResult jobResult) {
		// saveOrUpdate inserts a transient result and updates a detached or persistent one, both
		// within the current session.
		getSession().saveOrUpdate(jobResult);
	}

	@Override
	public JobResult findJobResult(long jobResultId) {
		// Returns null when no result has this id.
		return getSession().get(JobResult.class, jobResultId);
	}

	@Override
	public void deleteJobResult(JobResult jobResult) {
		getSession().delete(jobResult);
	}

	@Override
	public void saveJobConfig(JobConfig jobConfig) {
		getSession().saveOrUpdate(jobConfig);
	}

	@Override
	public JobConfig findJobConfig(long jobConfigId) {
		return getSession().get(JobConfig.class, jobConfigId);
	}

	@Override
	public List<JobConfig> findJobConfigs(String jobName) {
		// Configs that share a name come back in id order, and an unknown name yields an empty
		// list.
		return getSession().createQuery(CONFIGS + "where c.name = :name order by c.id", JobConfig.class)
				.setParameter("name", jobName).getResultList();
	}

	@Override
	public List<JobConfig> findJobConfigs(String subject, String dbUserName) {
		return getSession()
				.createQuery(CONFIGS + "where c.subject = :subject and c.dbUserName = :user order by c.id", JobConfig.class)
				.setParameter("subject", subject).setParameter("user", dbUserName).getResultList();
	}

	@Override
	public void deleteJobConfig(JobConfig jobConfig) {
		getSession().delete(jobConfig);
	}

	@Override
	public List<JobResult> findJobResultsByName(String jobName) {
		// Results are sorted by start date, the newest run first.
		return getSession().createQuery(RESULTS + "where r.jobName = :name order by r.startDate desc", JobResult.class)
				.setParameter("name", jobName).getResultList();
	}

	@Override
	public List<JobResult> findJobResultsByStatus(String status) {
		return getSession().createQuery(RESULTS + "where r.status = :status order by r.startDate desc", JobResult.class)
				.setParameter("status", status).getResultList();
	}

	/**
	 * Runs that have ended, newest first.
	 */
	@Override
	public List<JobResult> findFinishedJobResults(String jobName) {
		return getSession()
				.createQuery(RESULTS + "where r.jobName = :name and r.endDate is not null order by r.startDate desc", JobResult.class)
				.setParameter("name", jobName).getResultList();
	}

	@Override
	public List<JobResult> findFinishedJobResults(String jobName, String dbUserName) {
		// Works like the single-argument overload but also requires the given database user name.
		return getSession()
				.createQuery(RESULTS + "where r.jobName = :name and r.dbUserName = :user and r.endDate is not null"
						+ " order by r.startDate desc", JobResult.class)
				.setParameter("name", jobName).setParameter("user", dbUserName).getResultList();
	}

	@Override
	public boolean existsJobResultWithName(String jobName) {
		// True when at least one result has this job name. The count query always returns one row,
		// which is 0 when nothing matches.
		return count("select count(r) " + RESULTS + "where r.jobName = :name", jobName) > 0;
	}

	@Override
	public boolean existsJobConfigWithName(String jobName) {
		return count("select count(c) " + CONFIGS + "where c.name = :name", jobName) > 0;
	}

	/**
	 * Binds only the parameter called name, so every HQL string passed in must use :name and no
	 * other parameter.
	 */
	private long count(String hql, String jobName) {
		return getSession().createQuery(hql, Long.class).setParameter("name", jobName).getSingleResult();
	}
}
