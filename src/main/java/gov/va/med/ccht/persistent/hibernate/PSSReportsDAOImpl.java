package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.persistent.PSSReportsDAO;

import org.springframework.stereotype.Repository;

/**
 * The PSS compliance reports' DAO; its interface declares no queries yet.
 */
@Repository
public class PSSReportsDAOImpl implements PSSReportsDAO {
}
