/*
 * Fetches QIR PDFs and attachments from /viewQir.html and inspects them with the iText PdfReader.
 * Each test creates a fresh QIR through QIRTestBase.create, reloads it through QIRService where it
 * needs the stored object, and checks page counts, the texts stamped in the form fields, the
 * appendix pages and the attachment download.
 */
package gov.va.med.ccht.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.service.qir.QIRService;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * D6 the QIR stamped on the VA0729 form, D7 its attachments.
 */
public class QIRPdfTest extends QIRTestBase {

	@Autowired
	private QIRService qirService;

	/**
	 * Fails unless the response is a PDF offered as a download named after the QIR number, then
	 * parses the bytes.
	 */
	private PdfReader pdf(String id) throws Exception {
		return new PdfReader(mvc.perform(as("jdoe", get("/viewQir.html").param("qirId", id)))
				.andExpect(status().isOk()).andExpect(content().contentType("application/pdf"))
				.andExpect(header().string("Content-Disposition", "attachment; filename=" + id + ".pdf")).andReturn()
				.getResponse().getContentAsByteArray());
	}

	/** The texts stamped into the form's fields: flattened, each is a form XObject of page 1. */
	private static String fieldTexts(PdfReader reader) throws Exception {
		StringBuilder text = new StringBuilder();
		// The flattened fields live as form XObjects in the resources of page 1.
		PdfDictionary xobjects = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
		for (Object key : xobjects.getKeys()) {
			PRStream stream = (PRStream) PdfReader.getPdfObject(xobjects.get((PdfName) key));
			// Decodes byte for byte as ISO-8859-1; the streams hold field values as PDF string
			// literals in parentheses, so the checks below look for "(" + value + ")".
			text.append(new String(PdfReader.getStreamBytes(stream), "ISO-8859-1"));
		}
		return text.toString();
	}

	@Test
	public void qirIsStampedOnTheFormWithAttachmentAppendix() throws Exception {
		String id = create("PDF test");
		PdfReader reader = pdf(id);
		// Page 1 is the form and page 2 the attachment appendix, and the footer counts both.
		assertEquals(2, reader.getNumberOfPages());
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Page 1 of 2"));
		String form = fieldTexts(reader);
		for (String value : new String[] { "PDF test", id, "Olivia Originator", "Care Coordinator", "Togus VA Medical Center",
				"VISN 1", "Cardiocom", "Commander V.2", "SN-9", "None", "No reading", "after the update." }) {
			// The value doubles as the assertion message, so a failure names the missing text; the
			// complaint's line break yields the two literals "No reading" and "after the update.".
			assertTrue(value, form.contains("(" + value + ")"));
		}
		String appendix = new PdfTextExtractor(reader).getTextFromPage(2);
		assertTrue(appendix, appendix.contains("Appendix - Attachment(s)") && appendix.contains("reading.png"));
		PdfDictionary names = reader.getCatalog().getAsDict(PdfName.NAMES);
		// The attachment is also embedded under EmbeddedFiles in the catalog's name tree.
		assertNotNull(names.getAsDict(PdfName.EMBEDDEDFILES));
	}

	@Test
	public void textTooLongForItsFieldGoesToAnAppendix() throws Exception {
		String id = create("Long complaint");
		QIR qir = qirService.getQIR(Long.valueOf(id));
		// 80 copies of the 22-character phrase make a 1760-character complaint, too long for its
		// field, so the field reads "(See appendix)" and a third page carries the text.
		qir.setComplaint(StringUtils.repeat("The display flickers. ", 80));
		qirService.updateQIR(qir);
		PdfReader reader = pdf(id);
		assertEquals(3, reader.getNumberOfPages());
		assertTrue(fieldTexts(reader).contains("(See appendix)"));
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(3).contains("Appendix - Cause of Complaint(s)"));
	}

	@Test
	public void attachmentIsSentAsItsBytesButTextFilesAreNot() throws Exception {
		String id = create("Attachment test");
		QIR qir = qirService.getQIR(Long.valueOf(id));
		// The QIR created above has one attachment, the reading.png posted by create.
		String attachmentId = String.valueOf(qir.getAttachments().iterator().next().getId());
		byte[] bytes = mvc.perform(as("ooriginator", get("/viewQir.html").param("attachmentId", attachmentId)))
				.andExpect(status().isOk()).andExpect(content().contentType("image/png"))
				.andExpect(header().string("Content-Disposition", "attachment; filename=reading.png")).andReturn()
				.getResponse().getContentAsByteArray();
		// The stored bytes come back unchanged with their content type and file name.
		assertArrayEquals(new byte[] { 1, 2, 3 }, bytes);

		QIRAttachment text = new QIRAttachment();
		text.setQir(qir);
		text.setDocumentName("notes.txt");
		// Saves a text attachment directly through the service; its download returns 200 with an
		// empty body.
		text.setData("<script>".getBytes());
		qirService.saveQIRAttachment(text);
		mvc.perform(as("ooriginator", get("/viewQir.html").param("attachmentId", String.valueOf(text.getId()))))
				.andExpect(status().isOk()).andExpect(content().bytes(new byte[0]));
	}
}
