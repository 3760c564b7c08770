-- STAND-IN sample QIRs for trying the program out, all by ooriginator: one New, one Approved whose
-- vendor response (Cardiocom) is overdue, one Replied and one Closed.
INSERT INTO ht.QIR (QIR_STATUS_TYPE_ID, STATUS_CHANGE_DATE, QIR_TYPE_ID, DMP_QIR_TYPE_ID, IS_DMP_ISSUE, SUMMARY, COMPLAINT, VISN_ID, FACILITY_ID, VENDOR_ID, DEVICE_TYPE_ID, SERIAL_NUMBER, PURCHASE_ORDER_NUMBER, SUBMITTED_BY, SUBMITTED_BY_NAME, SUBMITTED_DATE, VENDOR_RESPONSE_DUE_DATE, RECORD_CREATED_BY, RECORD_CREATED_DATE) VALUES
    (1, DATEADD(DAY, -2, CURRENT_TIMESTAMP), 1, NULL, NULL, 'Scale shows no reading', 'The scale shows no reading after the batteries were changed.', 1, 1, 1, 1, 'SN-1001', 'PO-77', 'ooriginator', 'Olivia Originator', DATEADD(DAY, -2, CURRENT_TIMESTAMP), NULL, 'ooriginator', DATEADD(DAY, -2, CURRENT_TIMESTAMP)),
    (2, DATEADD(DAY, -20, CURRENT_TIMESTAMP), 1, NULL, 'N', 'Blood pressure cuff leaks', 'The cuff loses pressure during a reading.', 1, 1, 1, 1, 'SN-1002', NULL, 'ooriginator', 'Olivia Originator', DATEADD(DAY, -25, CURRENT_TIMESTAMP), DATEADD(DAY, -3, CURRENT_TIMESTAMP), 'ooriginator', DATEADD(DAY, -25, CURRENT_TIMESTAMP)),
    (3, DATEADD(DAY, -5, CURRENT_TIMESTAMP), 2, 3, 'Y', 'Messages not delivered', 'Patients do not receive the daily questions.', 1, 2, 2, 2, 'SN-2001', 'PO-81', 'ooriginator', 'Olivia Originator', DATEADD(DAY, -30, CURRENT_TIMESTAMP), DATEADD(DAY, -12, CURRENT_TIMESTAMP), 'ooriginator', DATEADD(DAY, -30, CURRENT_TIMESTAMP)),
    (5, DATEADD(DAY, -40, CURRENT_TIMESTAMP), 3, NULL, 'N', 'Late replacement device', 'The replacement device arrived three weeks late.', 2, 3, 3, 1, 'SN-3001', NULL, 'ooriginator', 'Olivia Originator', DATEADD(DAY, -60, CURRENT_TIMESTAMP), DATEADD(DAY, -45, CURRENT_TIMESTAMP), 'ooriginator', DATEADD(DAY, -60, CURRENT_TIMESTAMP));
INSERT INTO ht.QIR_VENDOR_ACTION (QIR_ID, ACTION, ACTION_DATE, SUBMITTED_BY_NAME)
    SELECT QIR_ID, 'The message server was restarted.', DATEADD(DAY, -5, CURRENT_TIMESTAMP), 'Health Hero support' FROM ht.QIR WHERE SUMMARY = 'Messages not delivered';
INSERT INTO ht.QIR_VENDOR_ACTION (QIR_ID, ACTION, ACTION_DATE, SUBMITTED_BY_NAME)
    SELECT QIR_ID, 'The device was shipped by express.', DATEADD(DAY, -42, CURRENT_TIMESTAMP), 'Viterion support' FROM ht.QIR WHERE SUMMARY = 'Late replacement device';
INSERT INTO ht.QIR_REMARKS (QIR_ID, REMARKS, REMARKS_DATE, SUBMITTED_BY_NAME)
    SELECT QIR_ID, 'The vendor was reminded by phone.', DATEADD(DAY, -50, CURRENT_TIMESTAMP), 'John Doe' FROM ht.QIR WHERE SUMMARY = 'Late replacement device';
