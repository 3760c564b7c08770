package gov.va.med.fw.persistent.hibernate;

/**
 * A unit of work run by a DAO.
 */
public abstract class AbstractDAOAction {
}
