-- STAND-IN sample rows for trying out the scheduled jobs: who is mailed after each job, and two
-- completed reports, one of them expired (PurgeCompletedReports deletes it).
INSERT INTO ht.JOB_CONFIG (JOB_NAME, JOB_GROUP, EMAIL_DISTRIBUTION_LIST) VALUES
    ('PurgeCompletedReports', 'ccht-batch', 'john.doe@va.gov'), ('QIRVendorResponseDue', 'ccht-batch', 'john.doe@va.gov');
INSERT INTO ht.COMPLETED_REPORT (USER_NAME, STD_REPORT_ID, REPORT_EXPORTED_TYPE_ID, REPORT_TYPE, COMPLETED_DATE, EXPIRATION_DATE) VALUES
    ('jdoe', 1, 1, 'National Totals', DATEADD(MONTH, -4, CURRENT_TIMESTAMP), DATEADD(MONTH, -1, CURRENT_TIMESTAMP)),
    ('jdoe', 2, 2, 'VISN Totals', CURRENT_TIMESTAMP, DATEADD(MONTH, 3, CURRENT_TIMESTAMP));
