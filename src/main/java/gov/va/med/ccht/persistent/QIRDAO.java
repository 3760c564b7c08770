package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.qir.QIRSearchResult;
import gov.va.med.ccht.model.qir.QIRStatusType;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Data Access Object interface providing access to the non-archived QIR object model.
 *
 */
public interface QIRDAO {

	/**
	* Add or Update a QIR model object from the database.
	 * @param qir QIR model to save.
	 * @return QIR model that was saved to the database.
	 */
	public QIR saveQIR(QIR qir);
	
	/**
	 * Returns a list of QIR Ids on which the current date has reached the point in time when the vendor needs to respond.
	 * @return List of the qir identifiers.
	 */
	public List<String> getVendorResponseDueQIRIds();
	
	/**
	 *  Returns QIR Vendor Response Due Date from the database.
	 * @param qirId of the QIR to check.
	 * @return Date in which the vendor response is due for the QIR
	 */
	public Date getVendorResponseDueDate(long qirId);

	/**
	 * Returns a collection of QIR model objects where the QIRs match the provided QIR Ids.
	 * @param qirIds List of QIR identifiers.
	 * @return Collection of QIR model objects.
	 */
	public List<QIR> findByIds(Collection<Long> qirIds);
	
	/**
	 * Find the QIR by the QIR Id.
	 * @param qirId QIR Id to search for.
	 * @return QIR model object.
	 */
	public QIR findById(Long qirId);
	

	/**
	 * Retrieves all QIR status records.  This list will be sorted alphabetically by QIR status name.
	 * @return List of QIR status types.
	 */
	public List<QIRStatusType> findAllQIRStatusTypes();
	
	/**
	 * Find a QIR object record where the name matches the one given.
	 * @param name QIR name to search for
	 * @return QIRStatusType Model representing the found record. NULL if none found.
	 */
	public QIRStatusType findQIRStatusTypeByName(String name);
	
	/**
	 * Find a QIR object record where the name matches the one given.
	 * @param name QIR name to search for
	 * @return QIRStatusType Model representing the found record. NULL if none found.
	 */
	public QIRStatusType findQIRStatusType(String name);
	
	/**
	 * Search for a List of QIRSearchResults.
	 * @param qs QIR Search Parameters object.
	 * @return  Collection of QIR Search Result model objects.
	 */
	public List<QIRSearchResult> searchQIR(QIRSearchParameters qs);
	
	/**
	 * Return a QIR Attachment model object representing the searched for the QIR Attachment record.
	 * @param attId Id to search for
	 * @return QIR Attachment model object
	 */
	public QIRAttachment findAttachmentById(Long attId);
	
    /**
     * Any update to the QIR Attachment should go through here. Merges updates to the data store.
     * @param attachment QIR Attachment object to update.
     */
    public void updateAttachment(QIRAttachment attachment) ;
	
    /**
     * Delete a QIR attachment.
     * @param attachmentId The identity of the QIR attachment.
     */
	public void deleteAttachment(Long attachmentId);
	
	/**
	 * Insert a new QIRStatusType model to the database.
	 * @param qst QIRStatusType model object to insert.
	 */
	public void insertQIRStatusType(QIRStatusType qst);
	
	/**
	 * Delete a QIRStatusType model from the database.
	 * @param qst QIRStatusType model to delete.
	 */
	public void deleteQIRStatusType(QIRStatusType qst);

	/**
	 * Delete the QIR associated with the given qir.
	 * @param qir QIR model to delete.
	 */
	public void deleteQIR(QIR qir);
}
