/*
 * Moves QIR data between the entity and its form in both directions. convertToQIRForm copies every
 * field for display: lookups become name/code terms, and the remark and vendor-action histories
 * are sorted. convertToQIR goes back the other way. An unsaved QIR (no id) also takes its creation
 * fields, so these are set only once. Later calls only update status, dates, text and DMP fields,
 * and append at most one remark and one vendor action. Lookups by code go through
 * TerminologyService, FacilityService, VendorService and QIRService.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.common.DeviceType;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.qir.DmpQirType;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRRemarks;
import gov.va.med.ccht.model.qir.QIRSimpleAttachment;
import gov.va.med.ccht.model.qir.QIRType;
import gov.va.med.ccht.model.qir.QIRVendorAction;
import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.ccht.service.common.facility.FacilityService;
import gov.va.med.ccht.service.common.vendor.VendorService;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.ccht.ui.model.QIRForm;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Copies a QIR into its form, and the form's changes back into the QIR.
 */
@Component
public class QIRConversionService {

	@Autowired
	private TerminologyService terminologyService;
	@Autowired
	private FacilityService facilityService;
	@Autowired
	private VendorService vendorService;
	@Autowired
	private QIRService qirService;

	/**
	 * Every lookup is copied as a term with the name as label and the code as value. The VISN and
	 * device type are the exceptions, using their numeric ids as values.
	 */
	public void convertToQIRForm(QIR qir, QIRForm form) {
		form.setId(String.valueOf(qir.getId()));
		form.setQirStatusType(qir.getQirStatusType());
		form.setStatusChangeDate(qir.getStatusChangeDate());
		form.setSubmittedBy(qir.getSubmittedBy());
		form.setSubmittedByName(qir.getSubmittedByName());
		form.setSubmittedDate(qir.getSubmittedDate());
		form.setVendorResponseDueDate(qir.getVendorResponseDueDate());
		form.setHeadline(qir.getSummary());
		form.setComplaint(qir.getComplaint());
		form.setIsDmpIssue(qir.getIsDmpIssue());
		form.setDmpQirType(toTerm(qir.getDmpQirType()));
		// The selected DMP type id holds the code, which is what convertToQIR passes to getByCode
		// for DmpQirType.
		form.setSelectedDmpQirTypeId(qir.getDmpQirType() == null ? null : qir.getDmpQirType().getCode());
		form.setQirType(toTerm(qir.getQirType()));
		SimpleVisn visn = qir.getVisn();
		// The VISN value is its id as text, while the facility value is its station number and the
		// vendor value is its code.
		form.setVisn(visn == null ? null : new TermType(visn.getName(), String.valueOf(visn.getId())));
		SimpleFacility facility = qir.getFacility();
		form.setFacility(facility == null ? null : new TermType(facility.getName(), facility.getStationNumber()));
		Vendor vendor = qir.getVendor();
		form.setVendor(vendor == null ? null : new TermType(vendor.getName(), vendor.getCode()));
		DeviceType device = qir.getDeviceType();
		form.setDeviceType(device == null ? null : new TermType(device.getName(), String.valueOf(device.getId())));
		form.setSerialNumber(qir.getSerialNumber());
		form.setPurchaseOrderNumber(qir.getPurchaseOrderNumber());
		// The histories are copied into new lists, so sorting leaves the QIR's own collections
		// untouched. reverseOrder reverses their natural ordering, so QIRRemarks and
		// QIRVendorAction must be Comparable.
		List<QIRRemarks> remarks = new ArrayList<QIRRemarks>(qir.getRemarks());
		Collections.sort(remarks, Collections.reverseOrder());
		form.setRemarksHistory(remarks);
		List<QIRVendorAction> actions = new ArrayList<QIRVendorAction>(qir.getVendorActions());
		Collections.sort(actions, Collections.reverseOrder());
		form.setVendorActionsHistory(actions);
		// Attachments are copied in the collection's own order, with no sorting.
		form.setAttachments(new ArrayList<QIRSimpleAttachment>(qir.getAttachments()));
	}

	/**
	 * A new QIR (no id) takes its place, vendor, device and complaint type from the form. Status,
	 * dates and submitter are the form's; headline, complaint, DMP issue and type change when the
	 * form has them; a new remark or vendor action is added by the user.
	 */
	public void convertToQIR(QIRForm form, QIR qir, User user) throws ServiceException {
		// One timestamp is shared by the creation and modification dates and by any remark or
		// vendor action added below.
		Date now = new Date();
		// Only an unsaved QIR takes type, place, vendor, device and numbers, so edits never change
		// them. These terms must be non-null here; validateNewQir requires them.
		if (qir.getId() == null) {
			qir.setRecordCreatedBy(user.getUsername());
			qir.setRecordCreatedDate(now);
			qir.setSubmittedByName(user.getFullName());
			qir.setQirType(terminologyService.getByCode(QIRType.class, form.getQirType().getValue()));
			qir.setFacility(facilityService.getSimpleFacility(form.getFacility().getValue()));
			// The VISN is not taken from the form but from the chosen facility.
			qir.setVisn(qir.getFacility().getVisn());
			qir.setVendor(vendorService.getVendor(form.getVendor().getValue()));
			// The device is found by comparing ids as text. For example, a form value of "12"
			// matches the device with id 12. With no match, the device type stays unset.
			for (DeviceType device : qirService.getDeviceTypes()) {
				if (String.valueOf(device.getId()).equals(form.getDeviceType().getValue())) {
					qir.setDeviceType(device);
				}
			}
			qir.setSerialNumber(form.getSerialNumber());
			qir.setPurchaseOrderNumber(form.getPurchaseOrderNumber());
		}
		// A null status keeps the QIR's current one.
		if (form.getQirStatusType() != null) {
			qir.setQirStatusType(form.getQirStatusType());
		}
		// These three are copied even when null, so a form without them clears them on the QIR.
		qir.setStatusChangeDate(form.getStatusChangeDate());
		qir.setSubmittedBy(form.getSubmittedBy());
		qir.setSubmittedDate(form.getSubmittedDate());
		qir.setRecordModifiedBy(user.getUsername());
		qir.setRecordModifiedDate(now);
		// A null field keeps the stored value. An empty string is not null, so it does overwrite.
		if (form.getHeadline() != null) {
			qir.setSummary(form.getHeadline());
		}
		if (form.getComplaint() != null) {
			qir.setComplaint(form.getComplaint());
		}
		if (form.getIsDmpIssue() != null) {
			qir.setIsDmpIssue(form.getIsDmpIssue());
		}
		// The DMP type is replaced only when the form names a code.
		if (form.getSelectedDmpQirTypeId() != null) {
			qir.setDmpQirType(terminologyService.getByCode(DmpQirType.class, form.getSelectedDmpQirTypeId()));
		}
		// A blank or whitespace-only remark is dropped. A non-blank one adds exactly one dated
		// entry carrying the user's full name.
		if (StringUtils.isNotBlank(form.getRemarks())) {
			QIRRemarks remark = new QIRRemarks();
			remark.setQir(qir);
			remark.setRemarks(form.getRemarks());
			remark.setDate(now);
			remark.setSubmittedByName(user.getFullName());
			qir.getRemarks().add(remark);
		}
		if (StringUtils.isNotBlank(form.getVendorActions())) {
			QIRVendorAction action = new QIRVendorAction();
			action.setQir(qir);
			action.setAction(form.getVendorActions());
			action.setDate(now);
			action.setSubmittedByName(user.getFullName());
			qir.getVendorActions().add(action);
		}
	}

	/**
	 * Turns a lookup into a term with name as label and code as value; null gives null.
	 */
	private static TermType toTerm(Lookup lookup) {
		return lookup == null ? null : new TermType(lookup.getName(), lookup.getCode());
	}
}
