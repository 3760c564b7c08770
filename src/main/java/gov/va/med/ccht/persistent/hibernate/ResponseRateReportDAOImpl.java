/*
 * Spring repository for response rate reporting that implements ResponseRateReportDAO and also
 * holds private builders of fixed sample data. Five builders each return one vendor's
 * ResponseRateRecord list, with one record per response code carrying a patient count and a
 * maximum data age. getTempRecords returns ResponseRateRow summaries whose figures equal those
 * records folded into columns, plus one extra vendor row that has no record builder. No state is
 * shared apart from the logger, and no call order is needed.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateRecord;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.model.responserate.ResponseRateRow;
import gov.va.med.ccht.persistent.ResponseRateReportDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class ResponseRateReportDAOImpl implements ResponseRateReportDAO {
	/**
	 * The logger is created per instance and named after the runtime class, so subclasses log
	 * under their own name.
	 */
	private Logger logger = Logger.getLogger(getClass());

	@Override
	public ResponseRateResults getNationalReport(ResponseRateParameters reportParams) throws DAOException {
		logger.error("$$$$$$$ fix me.");
		return null;
	}
	
	private QueryAndParams getQueryAndParams(ResponseRateParameters reportParams) {
		logger.error("$$$$$$$ fix me.");
		return null;
	}
	
//	=========================================================================
// Methods below are temporary to produce data for development.
//	=========================================================================
	private List<ResponseRateRecord> getTempDatabaseAuthentidateRecords() {
	    // Records are added in ascending response code order, 1 to 5, and the summary rows in
	    // getTempRecords rely on that code-to-column mapping rather than on list position.
	    List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
	    
	    ResponseRateRecord row = new ResponseRateRecord();
	    // Every sample record uses id 0 and dummy 0, so neither field can tell records apart; the
	    // pair of vendor name and response code is what identifies a record here.
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Authentidate");
	    // Response code 1 maps to the numResponders column of the matching summary row: 234 here
	    // reappears as numResponders 234 for this vendor in getTempRecords.
	    row.setResponseCode(1);
	    row.setPatientCount(234);
	    // maxDataAge is per response code; the vendor's summary takes the largest of them, here
	    // max(1, 7, 9, 42, 42) = 42, as greatestDaysNonResponse.
	    row.setMaxDataAge(1);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Authentidate");
	    row.setResponseCode(2);
	    row.setPatientCount(1560);
	    row.setMaxDataAge(7);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Authentidate");
	    row.setResponseCode(3);
	    row.setPatientCount(5);
	    row.setMaxDataAge(9);
	    
	    rows.add(row);

	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Authentidate");
	    row.setResponseCode(4);
	    row.setPatientCount(29);
	    row.setMaxDataAge(42);
	    
	    rows.add(row);

	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Authentidate");
	    row.setResponseCode(5);
	    row.setPatientCount(1);
	    row.setMaxDataAge(42);
	    
	    rows.add(row);

	    return rows;
	}

	private List<ResponseRateRecord> getTempDatabaseCardiocomRecords() {
	    // This vendor has no response code 4 record, so the list holds four entries and its
	    // summary row sets unknown to 0.
	    List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
	    
	    ResponseRateRecord row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Cardiocom");
	    row.setResponseCode(1);
	    row.setPatientCount(14127);
	    row.setMaxDataAge(8);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Cardiocom");
	    row.setResponseCode(2);
	    row.setPatientCount(36908);
	    row.setMaxDataAge(8);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Cardiocom");
	    row.setResponseCode(3);
	    row.setPatientCount(6226);
	    row.setMaxDataAge(457);
	    
	    rows.add(row);

	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Cardiocom");
	    // The code 5 count feeds thirtyDaysNonResponse: 562 here is the value in the matching
	    // summary row.
	    row.setResponseCode(5);
	    row.setPatientCount(562);
	    row.setMaxDataAge(457);
	    
	    rows.add(row);

	    return rows;
	}
	
	private List<ResponseRateRecord> getTempDatabaseHealthHeroRecords() {
	    // This is the only builder where code 4 carries a nonzero age lower than the vendor
	    // maximum: 953 against 1453, so greatestDaysNonResponse still comes out as 1453.
	    List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
	    
	    ResponseRateRecord row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Health Hero");
	    row.setResponseCode(1);
	    row.setPatientCount(5086);
	    row.setMaxDataAge(0);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Health Hero");
	    row.setResponseCode(2);
	    row.setPatientCount(19263);
	    row.setMaxDataAge(7);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Health Hero");
	    row.setResponseCode(3);
	    row.setPatientCount(1813);
	    row.setMaxDataAge(1453);
	    
	    rows.add(row);

	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Health Hero");
	    row.setResponseCode(4);
	    row.setPatientCount(757);
	    row.setMaxDataAge(953);
	    
	    rows.add(row);

	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Health Hero");
	    row.setResponseCode(5);
	    row.setPatientCount(293);
	    row.setMaxDataAge(1453);
	    
	    rows.add(row);

	    return rows;
	}
	
	private List<ResponseRateRecord> getTempDatabaseVitelRecords() {
	    // Like the second builder, this one skips code 4; codes 3 and 5 share the largest age,
	    // 537.
	    List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
	    
	    ResponseRateRecord row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("ViTel Net");
	    row.setResponseCode(1);
	    row.setPatientCount(687);
	    row.setMaxDataAge(0);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("ViTel Net");
	    row.setResponseCode(2);
	    row.setPatientCount(2479);
	    row.setMaxDataAge(7);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("ViTel Net");
	    row.setResponseCode(3);
	    row.setPatientCount(107);
	    row.setMaxDataAge(537);
	    
	    rows.add(row);

	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("ViTel Net");
	    row.setResponseCode(5);
	    row.setPatientCount(26);
	    row.setMaxDataAge(537);
	    
	    rows.add(row);

	    return rows;
	}
	
	private List<ResponseRateRecord> getTempDatabaseViterionRecords() {
	    // Four records again with code 4 absent; the maximum age 1498 appears on both codes 3 and
	    // 5.
	    List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
	    
	    ResponseRateRecord row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Viterion");
	    row.setResponseCode(1);
	    row.setPatientCount(1008);
	    row.setMaxDataAge(1);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Viterion");
	    row.setResponseCode(2);
	    row.setPatientCount(2579);
	    row.setMaxDataAge(7);
	    
	    rows.add(row);
	    
	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Viterion");
	    row.setResponseCode(3);
	    row.setPatientCount(52);
	    row.setMaxDataAge(1498);
	    
	    rows.add(row);

	    row = new ResponseRateRecord();
	    row.setId(0);
	    row.setDummy(0);
	    row.setVendorName("Viterion");
	    row.setResponseCode(5);
	    row.setPatientCount(20);
	    row.setMaxDataAge(1498);
	    
	    rows.add(row);

	    return rows;
	}
	
	private List<ResponseRateRow> getTempRecords() {
		// Rows follow alphabetical vendor order, and the first row has no per-code record builder
		// behind it, so its figures cannot be traced to any list above.
		List<ResponseRateRow> responseRateRecords = new ArrayList<ResponseRateRow>();
		
		ResponseRateRow recordOne = new ResponseRateRow();
		recordOne.setVendorName("ATI");
		recordOne.setNumResponders(26);
		recordOne.setPartialResponders(100);
		recordOne.setNonResponders(100);
		recordOne.setUnknown(0);
		// setTotal takes no argument and in every row runs after the four count setters; keep that
		// order when adding rows so it sees the final counts.
		recordOne.setTotal();
		// For this row thirtyDaysNonResponse is 229, larger than its nonResponders count of 100,
		// so the two columns are not bounded by each other in this data.
		recordOne.setThirtyDaysNonResponse(229);
		recordOne.setGreatestDaysNonResponse(2993);		
		responseRateRecords.add(recordOne);
		
		recordOne = new ResponseRateRow();
		recordOne.setVendorName("Authentidate");
		recordOne.setNumResponders(234);
		recordOne.setPartialResponders(1560);
		recordOne.setNonResponders(5);
		// Unknown equals the vendor's code 4 patient count, 29, from the first record builder.
		recordOne.setUnknown(29);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(1);
		recordOne.setGreatestDaysNonResponse(42);
		responseRateRecords.add(recordOne);

		recordOne = new ResponseRateRow();
		recordOne.setVendorName("Cardiocom");
		recordOne.setNumResponders(14127);
		recordOne.setPartialResponders(36908);
		recordOne.setNonResponders(6226);
		// Unknown is 0 because the vendor's record list has no response code 4 entry.
		recordOne.setUnknown(0);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(562);
		recordOne.setGreatestDaysNonResponse(457);
		
		responseRateRecords.add(recordOne);
		
		recordOne = new ResponseRateRow();
		recordOne.setVendorName("Health Hero");
		recordOne.setNumResponders(5086);
		recordOne.setPartialResponders(19263);
		recordOne.setNonResponders(1813);
		// The code 4 count 757 lands in unknown, while its age of 953 is ignored because 1453 is
		// larger.
		recordOne.setUnknown(757);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(293);
		recordOne.setGreatestDaysNonResponse(1453);

		responseRateRecords.add(recordOne);

		recordOne = new ResponseRateRow();
		recordOne.setVendorName("ViTel Net");
		recordOne.setNumResponders(687);
		recordOne.setPartialResponders(2479);
		recordOne.setNonResponders(107);
		recordOne.setUnknown(0);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(26);
		recordOne.setGreatestDaysNonResponse(537);
		
		responseRateRecords.add(recordOne);

		recordOne = new ResponseRateRow();
		recordOne.setVendorName("Viterion");
		recordOne.setNumResponders(1008);
		recordOne.setPartialResponders(2579);
		recordOne.setNonResponders(52);
		recordOne.setUnknown(0);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(20);
		recordOne.setGreatestDaysNonResponse(1498);
		
		responseRateRecords.add(recordOne);
		
		// The caller receives six rows: one per record builder plus the leading row without a
		// builder.
		return responseRateRecords;
	}
}
