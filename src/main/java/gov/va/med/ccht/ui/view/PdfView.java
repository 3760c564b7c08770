/*
 * Renders the form stored under the "command" model key as a PDF. The PDF has a fixed 30-point
 * Helvetica title and a 20-point line holding the form's complaint text.
 */
package gov.va.med.ccht.ui.view;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import gov.va.med.ccht.ui.model.QIRForm;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.document.AbstractPdfView;

public class PdfView  extends AbstractPdfView  {   	

	@Override
	protected void buildPdfDocument(Map model, Document document, PdfWriter writer, HttpServletRequest request, HttpServletResponse response) throws Exception {

		// If the model has no "command" entry, qir is null and the getComplaint call below throws.
		QIRForm qir = (QIRForm)model.get("command");
		
		Paragraph header = new Paragraph(new Chunk("Generate Pdf USing Spring Mvc", FontFactory.getFont("Helvetica", 30)));
		Paragraph by = new Paragraph(new Chunk("Complaint "+qir.getComplaint(), FontFactory.getFont("Helvetica", 20)));
		// Paragraphs appear in the PDF in the order they are added, so the title comes before the
		// complaint line.
		document.add(header);
		document.add(by);
    }
}
