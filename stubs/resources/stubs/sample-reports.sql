-- STAND-IN sample rows for trying the reports out: the census and category-of-care counts of the
-- last two weeks, week 0 ending on the last Saturday before today and week 1 the one before.
-- Week 0 census: 57 patients (Messaging 45, IVR 5, Video 7; Cardiocom 22, Health Hero 24, Viterion 11;
-- VISN 1 38, VISN 2 7, VISN 21 12); week 1: 27.
INSERT INTO ht.CENSUS_ACTIVITY (WEEK_ENDING_DATE, VENDOR_ID, VISN_ID, FACILITY_ID, AGGREGATE_MODALITY_ID, PATIENT_COUNT)
    SELECT DATEADD(DAY, -7 * r.W - MOD(ISO_DAY_OF_WEEK(CURRENT_DATE), 7) - 1, CURRENT_DATE), r.V, f.VISN_ID, r.F, r.M, r.N
    FROM (VALUES (0, 1, 1, 1, 10), (0, 1, 1, 2, 5), (0, 1, 3, 1, 7), (0, 2, 2, 1, 20), (0, 2, 4, 3, 4), (0, 3, 4, 1, 8),
                 (0, 3, 1, 3, 3), (1, 1, 1, 1, 9), (1, 2, 2, 1, 18)) AS r (W, V, F, M, N)
    JOIN ht.FACILITY f ON f.FACILITY_ID = r.F;
-- Week 0 categories of care: 32 patients (Cardiocom 12, Health Hero 15, Viterion 5; non-institutional 11,
-- chronic 16, acute 2, health promotion 3); week 1: 5.
INSERT INTO ht.CATEGORY_OF_CARE_ACTIVITY (WEEK_ENDING_DATE, VENDOR_ID, VISN_ID, FACILITY_ID, CATEGORY_ID, PATIENT_COUNT)
    SELECT DATEADD(DAY, -7 * r.W - MOD(ISO_DAY_OF_WEEK(CURRENT_DATE), 7) - 1, CURRENT_DATE), r.V, f.VISN_ID, r.F, r.C, r.N
    FROM (VALUES (0, 1, 1, 1, 6), (0, 1, 1, 2, 4), (0, 1, 3, 3, 2), (0, 2, 2, 2, 12), (0, 2, 4, 4, 3), (0, 3, 4, 1, 5),
                 (1, 1, 1, 1, 5)) AS r (W, V, F, C, N)
    JOIN ht.FACILITY f ON f.FACILITY_ID = r.F;
