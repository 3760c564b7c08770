/*
 * Fills a PDF form template from the classpath with one QIR's data and streams it as a download,
 * and separately streams a QIR attachment's raw bytes. For the form, a PdfStamper writes into an
 * in-memory buffer: fields are found by their template placeholder value (or, for three of them,
 * by field name), text over 1500 characters is replaced by a configured message and moved to
 * appendix pages, and an attachment list appendix is always added. addPageNumber then copies the
 * finished bytes, stamps "Page i of n" on every page and embeds each attachment file before
 * writeReportToReponse sends the result.
 */
package gov.va.med.ccht.controller;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRRemarks;
import gov.va.med.ccht.model.qir.QIRSimpleAttachment;
import gov.va.med.ccht.model.qir.QIRType;
import gov.va.med.ccht.model.qir.QIRVendorAction;
import gov.va.med.ccht.model.terminology.RegistrationReason;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.ccht.service.report.StandardReportService;
import gov.va.med.ccht.util.ESAPIValidationType;
import gov.va.med.ccht.util.ESAPIValidator;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class ViewQIRPdfController extends CchtController {

	private static final String REPORT_ID = "reportId";
	/**
	 * ATTACHMENT_ID and QIR_ID are the request parameters that route a GET of /viewQir.html to
	 * viewAttachment or to viewQIRPdf.
	 */
	private static final String ATTACHMENT_ID = "attachmentId";
	private static final String QIR_ID = "qirId";
	
	private static final String CONTENT_TYPE_APPLICATION_PDF = "application/pdf"; 
	private static final String CONTENT_TYPE_APPLICATION_CSV = "application/csv"; 
	private static final String CONTENT_TYPE_APPLICATION_RTF = "application/rtf";
	private static final String CONTENT_TYPE_APPLICATION_XLS = "application/x-excel";

	/**
	 * Template read from the classpath on every request to viewQIRPdf.
	 */
	private static final String QIR_FORM = "VA0729.pdf";
	
	private StandardReportService standardReportService;

	@Autowired
	private QIRService qirService;
	
	@Autowired
	private SecurityService securityService;

	private Logger logger = Logger.getLogger(getClass());

	/**
	 * Text put into a form field in place of a value longer than 1500 characters; the full value
	 * then goes to an appendix page.
	 */
	@Value("${field.data.overflown}")
	private String fieldDataOverflown;

	@SuppressWarnings("unchecked")
	@RequestMapping(value="/viewQir.html", params={ViewQIRPdfController.QIR_ID}, method = RequestMethod.GET)
	public String viewQIRPdf(Model model, HttpSession session,
			@RequestParam String qirId, HttpServletRequest request, HttpServletResponse response) throws ServiceException, IOException, DocumentException {
		
		if ( StringUtils.isNotEmpty(qirId)){
			// new Long throws NumberFormatException for a non-numeric id; an unknown id yields
			// null and nothing is written.
			QIR qir = qirService.getQIR(new Long(qirId));
			if ( qir != null ){
				
				QIRType type = qir.getQirType();
				ClassPathResource resource = new ClassPathResource(ViewQIRPdfController.QIR_FORM);
				InputStream inStream = null;
				PdfReader reader = null;
				ByteArrayOutputStream output = null;
				PdfStamper stamper = null;
				try{
				    inStream = resource.getInputStream();
				    reader = new PdfReader(inStream);
				    output = new ByteArrayOutputStream();
					stamper = new PdfStamper(reader, output);
					// Flattening turns the filled fields into fixed page content when the stamper
					// closes.
					stamper.setFormFlattening(true);
					AcroFields form = stamper.getAcroFields();
					
					HashMap<String, String> fields = form.getFields();
					Set<String> keys = fields.keySet();
	
					
					// These buffers live outside the loop because the code after it reads their
					// lengths to decide which appendices to add.
					StringBuffer actionText = new StringBuffer();
					String cleanActionText = "";
					StringBuffer complaintText = new StringBuffer();
					StringBuffer remarkText = new StringBuffer();
					int count = 0;
					
					for (String field : keys){
						// fvalue is the field's value in the template, used as a placeholder tag
						// that picks which QIR property fills the field.
						String fvalue = form.getField(field);
						
						// The 28th key in the field map's iteration order gets the summary,
						// whatever its placeholder.
						if(++count == 28){
							form.setField(field, ESAPIValidator.validateStringInput(qir.getSummary(), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "orig_role")){
							// If the creator exists but has no registration reason, the field
							// keeps its template value; only a missing user gives "None".
							User user = securityService.getUser(qir.getRecordCreatedBy());
							if (user != null){
								RegistrationReason reason = user.getRegistrationReason();
								if(reason != null){
									String name = ESAPIValidator.validateStringInput(reason.getName(), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT);
									form.setField(field, name);
								}
							}
							else{
								form.setField(field,  "None");
							}
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "serial_no")){
							form.setField(field, ESAPIValidator.validateStringInput(qir.getSerialNumber(), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "contract_no")){
							if(qir.getPurchaseOrderNumber() != null){
								form.setField(field, ESAPIValidator.validateStringInput(qir.getPurchaseOrderNumber(), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
							}
							else{
								form.setField(field,  "None");
							}
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "orig_visn")){
							String name = "";
							if(qir.getVisn() != null){
								name = qir.getVisn().getName(); 
							}
							form.setField(field, ESAPIValidator.validateStringInput(name, ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "orig_facility")){
							String facility = "";
							if(qir.getFacility() != null){
								facility = qir.getFacility().getName(); 
							}
							form.setField(field, ESAPIValidator.validateStringInput(facility, ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "orig_name")){
							form.setField(field, ESAPIValidator.validateStringInput(qir.getSubmittedByName(), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "model_no")){
							String modelString = ""; 
							if(qir.getDeviceType() != null){
								modelString = qir.getDeviceType().getName();
							}
							// Shortens device names, e.g. "Model Version 2" becomes "Model V.2".
							modelString = StringUtils.replace(modelString, "Version ", "V.");
							form.setField(field, ESAPIValidator.validateStringInput(modelString, ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
						}
						
						if(type != null ){						
							// These three fields are matched by name, not placeholder; a type code
							// of "1", "2" or "3" sets the matching one of Field8, Field9 or
							// Field10 to "1".
							if(StringUtils.equalsIgnoreCase(field, "F[0].Page_1[0].Field8[0]") && StringUtils.equalsIgnoreCase(type.getCode(), "1")){
								form.setField(field, "1");
							}
							
							if(StringUtils.equalsIgnoreCase(field, "F[0].Page_1[0].Field9[0]") && StringUtils.equalsIgnoreCase(type.getCode(), "2")){
								form.setField(field, "1");
							}
							
							if(StringUtils.equalsIgnoreCase(field, "F[0].Page_1[0].Field10[0]") && StringUtils.equalsIgnoreCase(type.getCode(), "3")){
								form.setField(field, "1");
							}
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "vendor")){
							String name = "";
							if(qir.getVendor() != null){
								name = qir.getVendor().getName(); 
							}
							// An absent vendor gives an empty string; a present name is trimmed
							// before validation.
							form.setField(field, ESAPIValidator.validateStringInput(name.trim(), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "mm/dd/yyyy")){
							DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
							form.setField(field, formatter.format(qir.getRecordCreatedDate()));
						}						
						
						if(StringUtils.equalsIgnoreCase(fvalue, "tn")){
							form.setField(field, ESAPIValidator.validateStringInput(String.valueOf(qir.getId()), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT));
						}
						
						// The buffer is reset here so it holds only this field's text when checked
						// for the appendix after the loop.
						if(StringUtils.equalsIgnoreCase(fvalue, "vendor_action")){
							actionText = new StringBuffer();
							List<QIRVendorAction> actions = new ArrayList<QIRVendorAction>(qir.getVendorActions());
							// Sorts in reverse of QIRVendorAction's natural ordering; each line
							// then reads "date, submitter: action".
							Collections.sort(actions, Collections.reverseOrder());
							for (QIRVendorAction action:actions){
								actionText.append(TimeZoneUtils.convertDateToTimeZone(action.getDate(), TimeZone.getDefault())).append(", ").append(action.getSubmittedByName()).append(": ").append(action.getAction()).append("\n");
							}
							if (actions.isEmpty())actionText.append("None");
							// At 1500 characters or fewer the text is validated line by line into
							// the field; at 1501 the field gets fieldDataOverflown and the whole
							// text is appended as a "Vendor Action(s)" appendix below.
							if(actionText.toString().length() <= 1500)
								validateAndSetField(field, actionText, form);
							else
								form.setField(field,this.fieldDataOverflown);
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "cause_complaint")){
							// A null complaint contributes an empty string, so the field is set to
							// "" rather than "None".
							complaintText.append(qir.getComplaint() != null ? qir.getComplaint() : "");
							if(complaintText.length() <= 1500)
								validateAndSetField(field, complaintText, form);
							else
								form.setField(field,this.fieldDataOverflown);
						}
						
						if(StringUtils.equalsIgnoreCase(fvalue, "rec_remarks")){
							remarkText = new StringBuffer();
							List<QIRRemarks> remarks = new ArrayList<QIRRemarks>(qir.getRemarks());
							Collections.sort(remarks, Collections.reverseOrder());
							for (QIRRemarks remark:remarks)
								remarkText.append(TimeZoneUtils.convertDateToTimeZone(remark.getDate(), TimeZone.getDefault())).append(", ").append(remark.getSubmittedByName()).append(": ").append(remark.getRemarks()).append("\n");
							if (remarks.isEmpty())remarkText.append("None");
							
							// The same 1500-character limit applies; longer remarks become a
							// "Remark(s)" appendix.
							if(remarkText.length() <= 1500)
								form.setField(field, remarkText.toString());
							else
								form.setField(field,this.fieldDataOverflown);
						}
					}
					// Each attachment contributes a "date, document name" line; the appendix is
					// added even when the list is just "None".
					Set<QIRSimpleAttachment> attachments = qir.getAttachments();
					StringBuffer info = new StringBuffer();
					for(QIRSimpleAttachment attachment:attachments){
						info.append(TimeZoneUtils.convertDateToTimeZone(attachment.getRecordCreatedDate(), TimeZone.getDefault())).append(", ").append(attachment.getDocumentName()).append("\n");
					}
					if (attachments.isEmpty())info.append("None");
					addAppendix("Attachment(s)", info.toString(), stamper, reader);
					// texts too long for their form field go into appendix pages
					if(complaintText.length() > 1500)
						addAppendix("Cause of Complaint(s)", complaintText.toString(), stamper, reader);
					
					if(actionText.length() > 1500)
						addAppendix("Vendor Action(s)", actionText.toString(), stamper, reader);
					
					if(remarkText.length() > 1500)
						addAppendix("Remark(s)", remarkText.toString(), stamper, reader);
					
					// Closing the stamper writes the finished PDF into output, which must happen
					// before addPageNumber reads output's bytes.
					stamper.close();
					reader.close();
					output.flush();
					String formName = qir.getId()+".pdf";							
				    // The download name is the QIR id plus ".pdf", e.g. id 42 gives "42.pdf".
				    response.setHeader("Content-Disposition", "attachment; filename=" + formName);
				    writeReportToReponse(addPageNumber(output, qir).toByteArray(), ViewQIRPdfController.CONTENT_TYPE_APPLICATION_PDF, response);
				}
				finally{
					// Runs on success as well as failure, closing each resource again; each close
					// sits in its own try so a failure is logged and the rest still run.
					if(stamper != null){
						try{
							stamper.close();
						}
						catch (Exception e) {
							logger.error("Excpetion encountered: " + e);							
						}
					}					
					if(reader != null){
						try{
							reader.close();
						}
						catch (Exception e) {
							logger.error("Excpetion encountered: " + e);							
						}
					}
					if(output != null){
						try{
							output.flush();
						}
						catch (Exception e) {
							logger.error("Excpetion encountered: " + e);							
						}
					}
					if(inStream != null){
						try{
							inStream.close();
						}
						catch (Exception e) {
							logger.error("Excpetion encountered: " + e);							
						}
					}					
					
				}
			}
		}
		// The body has already been written to the response, so null is returned.
		return null;
	}
	
	@RequestMapping(value="/viewQir.html", params={ViewQIRPdfController.ATTACHMENT_ID}, method = RequestMethod.GET)
	public String viewAttachment(Model model, HttpSession session,
			@RequestParam String attachmentId, HttpServletRequest request, HttpServletResponse response) throws ServiceException, IOException {
		
		if ( StringUtils.isNotEmpty(attachmentId)){
			QIRAttachment qirAttachment = qirService.getQIRAttachment(new Long(attachmentId));			
			if(qirAttachment != null){
				// Both arrays hold three entries, so one index walks them together in the loop
				// below.
				String acceptedImageExtentions[] = new String[] {"jpg","jpeg","png"};
				String forbiddenFileTypes[] = new String[] {"htm","html","txt"};
				String documentName = qirAttachment.getDocumentName();
				// Text after the last dot, e.g. "scan.PNG" gives "PNG"; a name without a dot
				// yields the whole name, since lastIndexOf returns -1.
				String fileExtension = documentName.substring(documentName.lastIndexOf(".")+1);
				String fileType ="";
				boolean image = false;
				
				
				for(int i=0;i<acceptedImageExtentions.length;i++){
					if(acceptedImageExtentions[i].equalsIgnoreCase(fileExtension)){
						image = true;
					}
					
					// A forbidden extension returns before any header or body is written.
					if(forbiddenFileTypes[i].equalsIgnoreCase(fileExtension)){
						return null;
					}
				}
				
				ESAPIValidator.validateStringInput(documentName, ESAPIValidationType.DocumentName_Whitelist);
				response.setHeader("X-Content-Type-Options", "nosniff");
				response.setHeader("X-XSS-Protection", "1");
			    response.setHeader("Content-Disposition", "attachment; filename=" + documentName);	
			    // Content type comes from the extension, e.g. "scan.png" gives "image/png" and
			    // "report.pdf" gives "application/pdf"; writeReportToReponse then checks it
			    // against the content-type whitelist.
			    if(image)	
			    	fileType = "image/"+fileExtension;
			    else
			    	fileType = "application/"+fileExtension;
			    writeReportToReponse(qirAttachment.getData(), fileType, response);
			}
		}
		return null;
	}

	/**
	 * @param title
	 * @param text
	 * @param stamper created when template was read
	 * @param reader created when template was read
	 * @throws DocumentException 
	 */
	private void addAppendix(String title, String text, PdfStamper stamper, PdfReader reader ) throws DocumentException {
	     // The canvas starts null because each inserted page supplies its own over-content canvas
	     // inside the loop.
	     ColumnText ct = new ColumnText(null);
	     ct.addElement(new Paragraph(24, text, FontFactory.getFont("Helvetica", 10)));
	     // Numbering starts after the reader's current page count, so new pages go after the
	     // existing ones.
	     int i = reader.getNumberOfPages();
	     do {
	          i++;
	          // Each appendix page copies the size of page 1.
	          stamper.insertPage(i, reader.getPageSize(1));
	          // The header table sits at the top (y 780) and the text column runs below it from y
	          // 760 down to 36, between x 36 and 559.
	          getHeaderTable(title).writeSelectedRows(0, -1, 34, 780 , stamper.getOverContent(i));
	          ct.setCanvas(stamper.getOverContent(i));
	          ct.setSimpleColumn(36, 36, 559, 760);
	     } while (ColumnText.hasMoreText(ct.go()));
	}
	
	/**
	 * Validates each value of the valueLineArray individually and puts the values back together with \n to explicitly break the line. 
	 * @param field
	 * @param value
	 * @param form
	 * @throws ServiceException
	 * @throws IOException
	 * @throws DocumentException
	 */
	private void validateAndSetField(String field, StringBuffer value, AcroFields form)throws ServiceException, IOException, DocumentException {
		// StringUtils.split drops empty tokens, so blank lines vanish: "a\n\n b" becomes "a" and "
		// b", joined back as "a\nb".
		String valueLineArray[] = StringUtils.split(value.toString(),"\n");
		String cleanValue = "";
		for(int i=0;i<valueLineArray.length;i++){
			// Every line after the first is prefixed with "\n"; the first starts cleanValue, so no
			// leading newline appears.
			if (i != 0){
				cleanValue = cleanValue +"\n" +ESAPIValidator.validateStringInput(valueLineArray[i].trim(), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT);
			}
			else{
				
				cleanValue = ESAPIValidator.validateStringInput(valueLineArray[i].trim(), ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT);
			}
		}
		form.setField(field, cleanValue);
	}
	
	private ByteArrayOutputStream addPageNumber(ByteArrayOutputStream output, QIR qir) throws IOException, DocumentException, ServiceException {

		// Re-reads the stamped bytes so each page can be copied with a page-number stamp added.
		PdfReader reader = new PdfReader (output.toByteArray());
		int pages = reader.getNumberOfPages();
		Document document = new Document();
		ByteArrayOutputStream result= new ByteArrayOutputStream();
		
		// step 2: we create a writer that listens to the document
		PdfCopy copy = new PdfCopy(document, result);

		// step 3: we open the document
		document.open();
		
		 

		// step 4: we add content
		for (int i = 0; i < pages; ) {
		    // Incrementing first makes i run from 1 to pages, matching PdfReader's 1-based page
		    // numbers.
		    ++i;		   
		    PdfImportedPage page = copy.getImportedPage(reader, i);
		    PdfCopy.PageStamp stamp = copy.createPageStamp(page);		    
		    // Right-aligned at x 580.5, y 28 in 8-point Helvetica, drawn under the page content,
		    // e.g. "Page 2 of 5".
		    ColumnText.showTextAligned(stamp.getUnderContent(), Element.ALIGN_RIGHT, new Phrase(String.format("Page %d of %d", i, pages), FontFactory.getFont("Helvetica", 8)), 580.5f, 28, 0);
		    stamp.alterContents();
		    copy.addPage(page);
		}
		
		Set<QIRSimpleAttachment> attachments = qir.getAttachments();
		for(QIRSimpleAttachment attachment:attachments){
			// The full attachment is fetched by id to get its data, which is embedded as a file in
			// the PDF under its document name.
			QIRAttachment qirAttachment = qirService.getQIRAttachment(new Long(attachment.getId()));
			PdfFileSpecification fs = PdfFileSpecification.fileEmbedded(copy, null, qirAttachment.getDocumentName(), qirAttachment.getData());
			copy.addFileAttachment(fs);
			
		}
		
		// The copy and document are closed before result is returned, so its bytes form a complete
		// PDF.
		copy.close();
		document.close();
		result.close();
		return result;
	}
	
	/**
	 * Builds the single-cell header shown at the top of each appendix page.
	 * @param title
	 * @return
	 */
	private PdfPTable getHeaderTable(String title){
	    PdfPTable table = new PdfPTable(1);
	    // A locked width of 527 points keeps the header a fixed width on every appendix page.
	    table.setTotalWidth(527);
	    table.setLockedWidth(true);
	    table.getDefaultCell().setFixedHeight(20);
	    // Only a bottom border is drawn, underlining the title.
	    table.getDefaultCell().setBorder(com.lowagie.text.Rectangle.BOTTOM);
	    table.addCell(new Phrase("Appendix - " + title, FontFactory.getFont("Helvetica", 10)));
	    return table;
	}
	
	public Logger getLogger() {
		return logger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}
	
	protected void writeReportToReponse(byte[] buffer, String contentType, HttpServletResponse response)throws IOException{
		try{
				response.setHeader("X-Content-Type-Options", "nosniff");
				response.setHeader("X-XSS-Protection", "1");
				// The content type is checked against a whitelist before being set on the
				// response.
				ESAPIValidator.validateStringInput(contentType, ESAPIValidationType.ContentType_Whitelist);
				response.setContentType(contentType);			
				OutputStream outStream = response.getOutputStream();
				outStream.write(buffer);
				outStream.close();
		}catch(Exception e){
			// Any failure, including from validation or writing, is rethrown as an IOException
			// that keeps the original as its cause.
			throw new IOException(e.getMessage(), e);
		}
			
		
	}

	/**
	 * This method is not used
	 * @param msg
	 * @param response
	 * @throws IOException
	 */
	private void writeMessageToReponse(String msg, HttpServletResponse response)throws IOException{
		PrintWriter writer = response.getWriter();
		String message="";
		try{
			// A validation failure is rethrown as an IOException carrying only the message.
			message =ESAPIValidator.validateStringInput(msg, ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT);
		}catch( Exception e){
			throw new IOException(e.getMessage());
		}		
		writer.write(message);
		writer.close();
	}
}
