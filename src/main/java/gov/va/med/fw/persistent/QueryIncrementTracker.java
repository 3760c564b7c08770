package gov.va.med.fw.persistent;

/**
 * Keeps track of the increments of a query run in increments.
 */
public interface QueryIncrementTracker {
}
