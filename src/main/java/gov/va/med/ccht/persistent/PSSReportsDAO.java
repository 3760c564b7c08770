package gov.va.med.ccht.persistent;

/**
 * Data Access Object interface providing access to the PSS Compliance Report object model.
 *
 */
public interface PSSReportsDAO {

}
