package gov.va.med.ccht.ui.model;

import java.util.List;

import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * Pairs a filename with a list of uploaded multipart files.
 */
public class UploadItem {
	
	private String filename;
	
	private List<CommonsMultipartFile> fileData;

}
