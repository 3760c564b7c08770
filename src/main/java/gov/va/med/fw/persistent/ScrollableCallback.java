package gov.va.med.fw.persistent;

/**
 * Receives the results of a scrolled query.
 */
public interface ScrollableCallback {
}
