package gov.va.med.fw.batchprocess;

/**
 * Receives the statistics of a finished batch process run.
 */
public interface ProcessStatisticsHandler {

	void processStatistics(ProcessStatistics processStatistics);
}
