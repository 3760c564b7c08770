-- STAND-IN sample rows for trying the program out: places, vendors and users.
INSERT INTO ht.VISN (VISN_ID, VISN_CODE, VISN_NAME) VALUES (1, '1', 'VISN 1'), (2, '2', 'VISN 2'), (21, '21', 'VISN 21');
INSERT INTO ht.FACILITY (FACILITY_ID, STATION_NUMBER, FACILITY_NAME, VISN_ID) VALUES
    (1, '402', 'Togus VA Medical Center', 1), (2, '518', 'Bedford VA Medical Center', 1),
    (3, '528', 'Buffalo VA Medical Center', 2), (4, '612', 'Northern California Health Care System', 21);
INSERT INTO ht.VENDOR (VENDOR_ID, VENDOR_NUMBER, VENDOR_NAME, ACTIVE) VALUES
    (1, '100', 'Cardiocom', 1), (2, '200', 'Health Hero', 1), (3, '300', 'Viterion', 1), (4, '400', 'Old Devices Inc', 0);
INSERT INTO ht.DEVICE_TYPE (DEVICE_TYPE_ID, DEVICE_NAME) VALUES (1, 'Commander Version 2'), (2, 'Health Buddy Version 3');

-- jdoe: National Administrator; ooriginator: QIR Originator at Togus; vvendor: Cardiocom's user;
-- ppending: a registration waiting for approval
INSERT INTO ht.app_user (USER_NAME, FIRST_NAME, LAST_NAME, EMAIL, TELEPHONE_NUMBER, REGISTRATION_STATUS_ID, REGISTRATION_REASON_ID, VISN_ID, FACILITY_ID, VENDOR_ID, LOGIN_FAILED_COUNT, RECORD_CREATED_BY, RECORD_CREATED_DATE) VALUES
    ('jdoe', 'John', 'Doe', 'john.doe@va.gov', '202-555-0101', 2, 6, NULL, NULL, NULL, 0, 'jdoe', CURRENT_TIMESTAMP),
    ('ooriginator', 'Olivia', 'Originator', 'olivia.originator@va.gov', '202-555-0102', 2, 1, 1, 1, NULL, 0, 'jdoe', CURRENT_TIMESTAMP),
    ('vvendor', 'Victor', 'Vendor', 'victor.vendor@example.com', '202-555-0103', 2, 5, NULL, NULL, 1, 0, 'jdoe', CURRENT_TIMESTAMP),
    ('ppending', 'Paula', 'Pending', 'paula.pending@va.gov', '202-555-0104', 1, 1, 1, 2, NULL, 0, 'ppending', CURRENT_TIMESTAMP);
INSERT INTO ht.USER_ROLE (APP_USER_ID, ROLE_ID)
    SELECT u.APP_USER_ID, r.ROLE_ID FROM ht.app_user u, ht.ROLE r
    WHERE (u.USER_NAME = 'jdoe' AND r.ROLE_NAME = 'National Administrator')
       OR (u.USER_NAME = 'ooriginator' AND r.ROLE_NAME = 'QIR Originator')
       OR (u.USER_NAME = 'vvendor' AND r.ROLE_NAME = 'Vendor');
INSERT INTO ht.APP_USER_GROUP (APP_USER_ID, USER_GROUP_ID) SELECT APP_USER_ID, 1 FROM ht.app_user;
