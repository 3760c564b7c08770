package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRRemarks;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.qir.QIRSearchResult;
import gov.va.med.ccht.model.qir.QIRStatusTypeEnum;
import gov.va.med.ccht.model.qir.QIRVendorAction;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.ccht.service.common.TerminologyException;
import gov.va.med.ccht.ui.interceptor.CommonReferenceDataInterceptor;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Searches all QIRs by the given search terms and exports the results to an Excel file.
 */
@Controller
public class SearchAllQIRSController extends CchtController {

    @Autowired
    private QIRDAO qirDao;

    private Logger logger = Logger.getLogger(SearchAllQIRSController.class);

    /**
     * Initial binding of our data fields to the controller
     * 
     * @param binder
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // Only these request parameters are bound onto the command. The facility, vendor, type,
        // status and date fields are never bound directly; the search handler derives them from
        // these strings. A new form field must be added here or it is silently ignored.
        String[] allowedFields =
                new String[] { "selectedFacilityId", "selectedVendorId", "selectedComplaintTypeId",
                        "selectedStatusTypeId", "fromDateAsString", "toDateAsString", "id" };
        binder.setAllowedFields(allowedFields);
    }

    /**
     * Opens the search form
     * 
     * @param model
     * @param session
     * @return
     * @throws Exception
     */

    @RequestMapping(value = "/searchAllQirs.html", method = RequestMethod.GET)
    public String showSearchAllQirs(Model model, HttpSession session) throws Exception {
        User currentUser = CommonReferenceDataInterceptor.getCurrentUserAsOrNull(User.class);

        // Create initial search params
        QIRSearchParameters qirSearchParameters = new QIRSearchParameters();
        // Collect the IDs of the shown results so a later Excel export covers the same QIRs. The
        // set drops duplicate IDs.
        Set<String> uniqueIds = new HashSet<String>();
        List<QIRSearchResult> results = qirService.searchQIR(qirSearchParameters);
        results.forEach((result) -> uniqueIds.add(result.getId()));

        addReferenceData(model);
        model.addAttribute("qirList", results);
        model.addAttribute("command", qirSearchParameters);
        // This key is shared with getQirs and excelExport; all three must use the same name.
        session.setAttribute("lastQIRSearchResultIDs", uniqueIds);
        return "searchAllQirs";
    }

    /**
     * This form is for when the search button is selected
     * 
     * @param command
     * @param model
     * @param session
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/searchAllQirs.html", method = { RequestMethod.POST, RequestMethod.GET }, params = { "Search" })
    public String showSearchAllQirs(@ModelAttribute("command") QIRSearchParameters command, Model model,
            HttpSession session) throws Exception {
        // ID
        String selectedId = command.getId();
        // An ID that is null, empty or "-1" counts as "no selection", and the filter is left
        // unset. The same rule applies to every dropdown below.
        if (selectedId != null && selectedId.length() > 0 && !selectedId.equalsIgnoreCase("-1")) {

            command.setId(selectedId);

        }

        // Facility ID
        String selectedFacilityId = command.getSelectedFacilityId();
        if (selectedFacilityId != null && selectedFacilityId.length() > 0 && !selectedFacilityId.equalsIgnoreCase("-1")) {

            // The selected ID is passed as both TermType constructor arguments.
            command.setFacility(new TermType(selectedFacilityId, selectedFacilityId));
        }

        // Vendor
        String selectedVendorId = command.getSelectedVendorId();
        if (selectedVendorId != null && selectedVendorId.length() > 0 && !selectedVendorId.equalsIgnoreCase("-1")) {

            command.setVendor(new TermType(selectedVendorId, selectedVendorId));
        }

        // Complaint Type
        String selectedComplaintTypeId = command.getSelectedComplaintTypeId();
        if (selectedComplaintTypeId != null && selectedComplaintTypeId.length() > 0
                && !selectedComplaintTypeId.equalsIgnoreCase("-1")) {

            command.setQirType(new TermType(selectedComplaintTypeId, selectedComplaintTypeId));
        }

        // Status
        String selectedStatusTypeId = command.getSelectedStatusTypeId();
        if (selectedStatusTypeId != null && selectedStatusTypeId.length() > 0
                && !selectedStatusTypeId.equalsIgnoreCase("-1")) {

            // The single selected status becomes a one-element status list.
            command.setQirStatuses(Arrays.asList(selectedStatusTypeId));

        }

        // From Date (optional)
        String fromDateAsString = command.getFromDateAsString();
        // Strings of length 0 or 1 are treated as absent. Any longer value must match MM/dd/yyyy,
        // for example "03/15/2021".
        if (fromDateAsString != null && fromDateAsString.length() > 1) {
            Date fromDate = DateUtils.parseDate(fromDateAsString, "MM/dd/yyyy");
            command.setSubmittedFromDate(fromDate);
        }

        // To Date (optional)
        String toDateAsString = command.getToDateAsString();
        if (toDateAsString != null && toDateAsString.length() > 1) {
            Date toDate = DateUtils.parseDate(toDateAsString, "MM/dd/yyyy");
            command.setSubmittedToDate(toDate);
        }

        // Search and show
        List<QIRSearchResult> results = getQirs(command, session);

        addReferenceData(model);
        model.addAttribute("qirList", results);

        model.addAttribute("command", command);
        return "searchAllQirs";
    }

    /**
     * This adds all the reference data for the forms - vendors, facilities, QIR types and status types.
     * 
     * @param model
     * @throws Exception
     * @throws TerminologyException
     */
    private void addReferenceData(Model model) throws Exception, TerminologyException {
        // Set up reference data
        model.addAttribute("vendors", getVendors());
        model.addAttribute("facilities", getFacilities());
        model.addAttribute("dmpQirTypes", getTerms("gov.va.med.ccht.model.qir.QIRType"));

        // Update status types based on role
        Map<String, String> statusTypes = getTerms("gov.va.med.ccht.model.qir.QIRStatusType");
        List<String> validTypes = null;
        // Vendor users see only the Approved, Replied, Agreed and Closed statuses. Everyone else
        // gets the full list.
        if (getCurrentUser().isPermissionGranted("Vendor")) {
            validTypes =
                    Arrays.asList(QIRStatusTypeEnum.Approved.toString(), QIRStatusTypeEnum.Replied.toString(),
                            QIRStatusTypeEnum.Agreed.toString(), QIRStatusTypeEnum.Closed.toString());
        }
        // A null validTypes means no filtering.
        if (validTypes != null) {
            // Removing through the values() iterator removes the whole entry from the map.
            for (Iterator<String> it = statusTypes.values().iterator(); it.hasNext();) {
                if (!validTypes.contains(it.next())) {
                    it.remove();
                }
            }
        }

        boolean isVendor = false;

        if (getCurrentUser().isPermissionGranted("Vendor")) {
            isVendor = true;
        }

        model.addAttribute("userIsAdmin", (isNationalAdmin()));
        model.addAttribute("isVendor", isVendor);
        model.addAttribute("qirStatusTypes", statusTypes);
    }

    /**
     * Call the Service and inject the results in to the session
     * 
     * @param searchParams
     * @param session
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private List<QIRSearchResult> getQirs(QIRSearchParameters searchParams, HttpSession session) throws Exception {
        // Every search goes through here so the session IDs always match the last displayed result
        // list.
        List<QIRSearchResult> results = qirService.searchQIR(searchParams);
        Set<String> uniqueIds = new HashSet<String>();
        results.forEach((result) -> uniqueIds.add(result.getId()));

        session.setAttribute("lastQIRSearchResultIDs", uniqueIds);
        return results;

    }

    @SuppressWarnings("unchecked")
    @RequestMapping("/qirExcelExport.html")
    public void excelExport(@RequestParam(required = false) Long qirId, HttpSession session, OutputStream os,
            HttpServletResponse response) throws Exception {
        // The same string names the sheet. The date has no slashes because POI rejects '/' in
        // sheet names. For example, "IHTA QIR 03152021" is 17 characters, under Excel's
        // 31-character limit.
        String filename = "IHTA QIR " + DateUtils.format(new Date(), "MMddyyyy");
        response.setContentType("application/vnd.ms-excel");
        response.setHeader("Content-disposition", "attachment; filename=" + filename + ".xlsx");
        // Determine which set of QIRs to export, based on last search results (default)
        Set<String> lastIds = (Set<String>) session.getAttribute("lastQIRSearchResultIDs");
        // An explicit qirId takes precedence over the last search. Session IDs are strings and are
        // parsed to Long; a non-numeric ID throws NumberFormatException. With neither source
        // present, ids stays null.
        Set<Long> ids = (qirId != null ? new HashSet(Arrays.asList(qirId)) : lastIds == null ? null : lastIds.stream().map(Long::valueOf).collect(Collectors.toSet()));

        try {
            Workbook wb = new XSSFWorkbook();
            Sheet sheet = wb.createSheet(filename);
            // When there is nothing to export, an empty workbook with one blank sheet is still
            // written.
            if (ids != null) {
                List<QIR> qirs = qirDao.findByIds(ids);
                buildExcelFile(sheet, qirs);
            }
            wb.write(response.getOutputStream());
        } catch (Exception e) {
            // The error is logged here and rethrown, so the request still fails.
            Logger.getLogger(this.getClass()).error("Error creating Excel file", e);
            throw e;
        }
    }


    /**
     * Convenience method - sets white borders around the cell (thin on bottom, left and right; medium dashed on top),
     * creating the effect of white space around the cell's perimeter.
     * 
     * @param style
     */
    private void setCellWhiteBorder(CellStyle style) {
        style.setBorderBottom(CellStyle.BORDER_THIN);
        style.setBottomBorderColor(IndexedColors.WHITE.getIndex());
        style.setBorderLeft(CellStyle.BORDER_THIN);
        style.setLeftBorderColor(IndexedColors.WHITE.getIndex());
        style.setBorderRight(CellStyle.BORDER_THIN);
        style.setRightBorderColor(IndexedColors.WHITE.getIndex());
        style.setBorderTop(CellStyle.BORDER_MEDIUM_DASHED);
        style.setTopBorderColor(IndexedColors.WHITE.getIndex());
    }

    private void buildExcelFile(Sheet sheet, List<QIR> qirs) {
        Workbook workbook = sheet.getWorkbook();
        CreationHelper createHelper = workbook.getCreationHelper();
        Font font;

        /* set a global default font */
        Font defaultFont = workbook.getFontAt((short) 0);
        defaultFont.setFontName("Calibri");
        defaultFont.setFontHeightInPoints((short) 10);

        /* specify styles */
        // style for the export summary header (restates total # of QIRs exported & date of export)
        CellStyle boldItalic = workbook.createCellStyle();
        font = workbook.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);
        font.setItalic(true);
        font.setFontName("Calibri");
        font.setFontHeightInPoints((short) 12);
        boldItalic.setFont(font);
        boldItalic.setAlignment(CellStyle.ALIGN_CENTER);
        boldItalic.setVerticalAlignment(CellStyle.VERTICAL_TOP);
        boldItalic.setWrapText(true);
        setCellWhiteBorder(boldItalic);

        // style for the headers of the sections that define coded column values
        CellStyle boldSmall = workbook.createCellStyle();
        font = workbook.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);
        font.setFontName("Calibri");
        // setFontHeight is in twentieths of a point, so 150 gives 7.5 pt, smaller than the 10 pt
        // default.
        font.setFontHeight((short) (150));
        boldSmall.setFont(font);
        boldSmall.setAlignment(CellStyle.ALIGN_CENTER);
        boldSmall.setVerticalAlignment(CellStyle.VERTICAL_TOP);
        boldSmall.setWrapText(true);
        setCellWhiteBorder(boldSmall);

        // style for row of headers for the QIR fields
        CellStyle bold = workbook.createCellStyle();
        font = workbook.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);
        font.setFontName("Calibri");
        font.setFontHeightInPoints((short) 10);
        bold.setFont(font);
        bold.setVerticalAlignment(CellStyle.VERTICAL_BOTTOM);
        bold.setBorderBottom(CellStyle.BORDER_MEDIUM);
        bold.setFillBackgroundColor(IndexedColors.GREY_50_PERCENT.getIndex());

        // style for the explanations of the coded values in this export (in bullet-point form)
        CellStyle small = workbook.createCellStyle();
        font = workbook.createFont();
        font.setFontName("Calibri");
        font.setFontHeight((short) (150));
        small.setFont(font);
        small.setVerticalAlignment(CellStyle.VERTICAL_BOTTOM);
        small.setWrapText(true);
        setCellWhiteBorder(small);

        // style for wrapping data columns
        CellStyle wrappedDefault = workbook.createCellStyle();
        wrappedDefault.setAlignment(CellStyle.ALIGN_LEFT);
        wrappedDefault.setWrapText(true);

        /* create pre-table summary section (defined coded column values, restates # of QIRs) */
        Row row = sheet.createRow(0);
        Cell cell = row.createCell(0);
        cell.setCellValue("Date of Export: " + DateUtils.format(new Date(), "MM/dd/yyyy"));
        cell.setCellStyle(boldItalic);

        cell = row.createCell(1);
        cell.setCellValue("Total count of QIRs contained in this export: " + qirs.size());
        cell.setCellStyle(boldItalic);

        row = sheet.createRow(1);
        cell = row.createCell(0);
        cell.setCellValue("* - 'Vendor Met Due Date' calculation logic:");
        cell.setCellStyle(boldSmall);
        // The label in column 0 is merged over rows 1 to 4 so it sits beside the four explanations
        // in column 1.
        sheet.addMergedRegion(new CellRangeAddress(1, 4, 0, 0));

        cell = row.createCell(1);
        cell.setCellValue(
                "If the Vendor has not yet clicked the Reply button and the Vendor Response Due Date has not yet occurred, 'N/A' is present in the 'Vendor Met Due Date?' column.");
        cell.setCellStyle(small);

        cell = row.createCell(2);
        cell.setCellValue("** - '# of Days Open' calculation logic:");
        cell.setCellStyle(boldSmall);
        // The same merge is applied for the column 2 label next to the explanations in column 3.
        sheet.addMergedRegion(new CellRangeAddress(1, 4, 2, 2));

        cell = row.createCell(3);
        cell.setCellValue(
                "If the QIR does not have a status of Withdrawn or Closed,  'Active' is present in the 'Status' column.");
        cell.setCellStyle(small);

        row = sheet.createRow(2);
        cell = row.createCell(1);
        cell.setCellValue(
                "If the Vendor has not yet clicked the Reply button and the Vendor Response Due Date has occurred, 'No' is present in the 'Vendor Met Due Date?' column.");
        cell.setCellStyle(small);

        cell = row.createCell(3);
        cell.setCellValue("If the QIR has a status of Withdrawn, 'Withdrawn' is present in the 'Status' column.");
        cell.setCellStyle(small);

        row = sheet.createRow(3);
        cell = row.createCell(1);
        cell.setCellValue(
                "If the Vendor clicks the Reply button prior to or on the same day as the Vendor Response Due Date,  'Yes' is present in the 'Vendor Met Due Date?' column.");
        cell.setCellStyle(small);

        cell = row.createCell(3);
        cell.setCellValue(
                "If the QIR is Closed, the Submitted Date was subtracted from the Closed Date and the resulting # of business days the QIR was open is present in the '# of Days Open' column.");
        cell.setCellStyle(small);

        row = sheet.createRow(4);
        cell = row.createCell(1);
        cell.setCellValue(
                "If the Vendor clicks the Reply button after the Vendor Response Due Date, then 'No' is present in the 'Vendor Met Due Date?' column.");
        cell.setCellStyle(small);

        /* create top row of table (column headers), then add rows containing QIR data */
        row = sheet.createRow(5);
        // The order here must match the cell indexes written in appendData (0 to 20, 21 headers).
        // The asterisks refer to the legend rows above.
        String[] columnHeaders = new String[] {
        		"TN",
                "Status",
                "Headline",
                "Complaint Cause",
                "DMP Issue",
                "Type of DMP",
                "VISN",
                "Facility",
                "Submitted By",
                "Submitted Date",
                "Closed Date",
                "# of Days Open**",
                "Vendor",
                "Device Model",
                "Type", 
                "Has Attachment",
                "Vendor Response Due Date",
                "Date Vendor Replied",
                "Vendor Met Due Date?*",
                "Remarks",
                "Vendor Comments" };
        for (int i = 0; i < columnHeaders.length; i++) {
            cell = row.createCell(i);
            cell.setCellValue(columnHeaders[i]);
            cell.setCellStyle(bold);
        }
        // This is the row just below the header row (5). Both appendData and the autofilter range
        // depend on it.
        int firstDataRowIndex = 6;

         // A failure while writing QIR data does not abort the export. Rows already written are
         // kept and the stack trace is appended below them.
         try {
			appendData(sheet, qirs, createHelper, wrappedDefault, firstDataRowIndex);
         } catch(Exception e){
             /* do not propagate exception if data misapplied to spreadsheet;
                log it and write the stack trace into the sheet instead */
             try {
                 logger.error("There was an error writing the QIRs to the spreadsheet", e);
                 // getLastRowNum is the last row actually created, so the trace lands after any
                 // partial data.
                 row = sheet.createRow(sheet.getLastRowNum() + 1);
                 row.createCell(0).setCellValue(ExceptionUtils.getStackTrace(e));
             } catch(Exception e2){
                 logger.error("There was an error writing debug info into the spreadsheet", e2);
             } 
         }
        

        /* add auto column filter mechanism to top row of table's column headers */
        sheet.setAutoFilter(new CellRangeAddress(firstDataRowIndex - 1, firstDataRowIndex + qirs.size() - 1, 0, 20));

        /* auto-size each column.
         * lock in the width for a few of the columns that contain multi-line cells. otherwise, data expands this much wider */
        int[] widths = { 256, 256, 256, 256 };
        int maxFontCharWidth = 32; // width of common character in the chosen font, representing portion of the total
                                   // width of a cell
        for (int i = 0; i < widths.length; i++) {
            // Column width is measured in 1/256ths of a character: 32 * 256 = 8192, so about 32
            // characters for columns 0 to 3.
            sheet.setColumnWidth(i, maxFontCharWidth * widths[i]);
        }
        // Auto-sizing covers the remaining columns only when a row exists at the first data index.
        // Its cell count sets how many columns are sized.
        Row firstDataRow = sheet.getRow(firstDataRowIndex);
        if (firstDataRow != null) {
            int noOfColumns = firstDataRow.getLastCellNum();
            for(int i = widths.length; i < noOfColumns; i++) {
                sheet.autoSizeColumn(i);
            }
        }
    }

    private void appendData(Sheet sheet, List<QIR> qirs, CreationHelper createHelper, CellStyle wrappedDefault,
    		int firstDataRowIndex) {
        Cell cell;
        int rowIndex = firstDataRowIndex;
        Row row;

        /* loop: creates new row for each QIR being exported, then populate with data */
        for (Iterator<QIR> it = qirs.iterator(); it.hasNext();) {
            QIR qir = it.next();

            // A status with no matching enum maps to Null, which is shown as "N/A" in the status
            // and days-open columns.
            QIRStatusTypeEnum statusEnum = QIRStatusTypeEnum.toEnum(qir.getQirStatusType());

            row = sheet.createRow(rowIndex);  
            // The ID is written as a numeric cell so the column sorts and filters as numbers.
            row.createCell(0).setCellValue(qir.getId().longValue());

            // QIR status
            row.createCell(1).setCellValue(statusEnum == QIRStatusTypeEnum.Null ? "N/A" : statusEnum.toString());
            // headline
            cell = row.createCell(2); 
            cell.setCellStyle(wrappedDefault); 
            cell.setCellValue(createHelper.createRichTextString(qir.getSummary()));
            // reason for complaint
            cell = row.createCell(3);
            cell.setCellStyle(wrappedDefault); 
            cell.setCellValue(createHelper.createRichTextString(qir.getComplaint()));
            // DMP issue?
            row.createCell(4).setCellValue(StringUtils.defaultString(qir.getIsDmpIssue(), "N/A"));
            // type of DMP
            row.createCell(5).setCellValue(
                   (qir.getDmpQirType() == null ? "N/A" : "Y".equals(qir.getDmpQirType().getName()) ? "Yes" : "No"));
            // VISN if applicable
            row.createCell(6).setCellValue(qir.getVisn() == null ? "N/A" : qir.getVisn().getName());
            // station number & name for facility, if applicable
            SimpleFacility facility = qir.getFacility();
            if(facility != null) {
                String num = facility.getStationNumber();
                String name = facility.getName();
                // A space is added only when both parts are non-blank. For example, "123" with
                // "Name" gives "123 Name", and "123" with a null name gives "123".
                String finalName = StringUtils.defaultString(num)
                                 + (StringUtils.isNotBlank(num) && StringUtils.isNotBlank(name) ? " " : "")
                                 + StringUtils.defaultString(name);
                row.createCell(7).setCellValue(finalName);
            } else {
                row.createCell(7).setCellValue("N/A");
            }
     
            // submitted by
            row.createCell(8).setCellValue(qir.getSubmittedByName());
            // date of submission
            row.createCell(9).setCellValue(StringUtils.defaultString(
                    DateUtils.format(qir.getSubmittedDate(), "M/d/yyyy"), "N/A"));
            // date QIR reached closed status (or, if not closed, note as 'N/A')
            row.createCell(10).setCellValue(
                     statusEnum == QIRStatusTypeEnum.Closed
                   ? StringUtils.defaultString(
                           DateUtils.format(qir.getStatusChangeDate(), "M/d/yyyy"),
                     "N/A")
                   : "N/A");
            // calculated # of days the QIR was open (between submission and close dates) or, if not closed, list as
            // 'Active', 'Withdrawn' or 'N/A'
            if(statusEnum == QIRStatusTypeEnum.Null) {
                row.createCell(11).setCellValue("N/A");
            } else if(statusEnum == QIRStatusTypeEnum.Closed || statusEnum == QIRStatusTypeEnum.Withdrawn) {
                if(statusEnum == QIRStatusTypeEnum.Withdrawn) {
                    row.createCell(11).setCellValue("Withdrawn");
                } else {
                    // Counted in business days from the submission to the status change. For
                    // example, submitted on a Monday and closed the next Monday gives 5 if the
                    // count excludes the start day.
                    row.createCell(11).setCellValue(String.valueOf(
                                                    DateUtils.getElapsedBusinessDays(qir.getSubmittedDate(), qir.getStatusChangeDate())));
                }
            } else {
                row.createCell(11).setCellValue("Active");
            }
            // name of vendor for the device being complained of
            row.createCell(12).setCellValue(qir.getVendor() == null ? "N/A" : StringUtils.defaultString(qir.getVendor().getName(), "N/A"));
            // name of the device model being complained of
            row.createCell(13).setCellValue(qir.getDeviceType() == null ? "N/A" : StringUtils.defaultString(qir.getDeviceType().getName(), "N/A"));
            // QIR type, if applicable
            row.createCell(14).setCellValue(qir.getQirType() == null ? "N/A" : StringUtils.defaultString(qir.getQirType().getName(), "N/A"));
            // flag: does QIR have attachment?
            row.createCell(15).setCellValue(qir.getAttachments().isEmpty() ? "No" : "Yes");
            // the date by which Vendor agreed to respond to complaint
            Date responseDueDate = qir.getVendorResponseDueDate();
            row.createCell(16).setCellValue(StringUtils.defaultString(
                    DateUtils.format(responseDueDate, "M/d/yyyy"), "N/A"));
            List<QIRVendorAction> vendorActionsList = new ArrayList<QIRVendorAction>(qir.getVendorActions());
            // The descending natural order of the actions only sets the order of the history text
            // in column 20. The loop below finds the latest date regardless of this order.
            Collections.sort(vendorActionsList, Collections.reverseOrder());
            // find latest Vendor action and log date in spreadsheet
            Date lastRepliedDate = null;
            for(QIRVendorAction vendorActions : vendorActionsList) {
                if (lastRepliedDate == null || vendorActions.getDate().after(lastRepliedDate)) {
                    lastRepliedDate = vendorActions.getDate();
                }
            }
            // A reply date is shown only once the status is Replied, Agreed or Closed. Other
            // statuses show "N/A" even when vendor actions exist.
            String repliedDate = (statusEnum == QIRStatusTypeEnum.Replied || statusEnum == QIRStatusTypeEnum.Agreed
                                  || statusEnum == QIRStatusTypeEnum.Closed)
                               ? StringUtils.defaultString(DateUtils.format(lastRepliedDate, "M/d/yyyy"),
                     "N/A")
                               : "N/A"; // Vendor has not yet replied
            row.createCell(17).setCellValue(repliedDate);
            //// calculate if Vendor met agreed upon response due date
            String metDueDate = "N/A";
            Date now = new Date();
            if(responseDueDate != null) {
                // ambiguous for cases where a QIR has not moved forward to another status yet
                if("N/A".equals(repliedDate) && responseDueDate.before(now)) {
                    metDueDate = "No";
                } else if(lastRepliedDate != null) {
                    metDueDate = lastRepliedDate.after(responseDueDate) ? "No" : "Yes";
                } // else if lastRepliedDate == null, then Vendor has not yet replied and due date has not been
                  // reached
            }
            // "N/A" remains when there is no due date, or when there is no reply and the due date
            // is still ahead.
            row.createCell(18).setCellValue(metDueDate);
            String remarksHistory = "";
            List<QIRRemarks> remarksList = new ArrayList<QIRRemarks>(qir.getRemarks());
            // Remarks are listed newest first, one line each as "date, name: text".
            Collections.sort(remarksList, Collections.reverseOrder());
            // gather all records of remarks, in reverse order
            for (QIRRemarks remarks : remarksList) { 
                remarksHistory += (TimeZoneUtils.convertDateToTimeZone(remarks.getDate(), TimeZone.getDefault()) + ", "
                        + remarks.getSubmittedByName() + ": " + remarks.getRemarks()) + "\n";
            }
            cell = row.createCell(19);
            cell.setCellStyle(wrappedDefault); 
            // An empty history shows as "N/A" rather than a blank cell.
            cell.setCellValue("".equals(remarksHistory) ? "N/A" : remarksHistory);
      
            String vendorActionsHistory = "";  // if Vendor never replied - data cell shows 'N/A'
            // gather all records of vendor's remarks, in reverse order
            for (QIRVendorAction vendorActions : vendorActionsList) {
                vendorActionsHistory += (TimeZoneUtils.convertDateToTimeZone(vendorActions.getDate(), TimeZone.getDefault()) + ", "
                        + vendorActions.getSubmittedByName() + ": " + vendorActions.getAction()) + "\n";
            }
            cell = row.createCell(20);
            cell.setCellStyle(wrappedDefault); 
            cell.setCellValue("".equals(vendorActionsHistory) ? "N/A" : vendorActionsHistory);

            // Exactly one row is written per QIR, keeping data rows contiguous from
            // firstDataRowIndex so they match the autofilter range.
            rowIndex++;
        } // end for(QIR qir..)
    } // end appendData()

} // end class SearchAllQIRSController
