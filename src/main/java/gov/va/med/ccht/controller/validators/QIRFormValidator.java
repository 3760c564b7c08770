package gov.va.med.ccht.controller.validators;

import gov.va.med.ccht.ui.model.QIRForm;
import gov.va.med.fw.ui.model.TermType;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

/**
 * The checks of the QIR pages, one per action, beyond the form's own constraints.
 */
@Component
public class QIRFormValidator {

	/** A new QIR names its facility, vendor, device model and complaint type, and the complaint. */
	public void validateNewQir(QIRForm form, Errors errors) {
		// All checks run, so every missing field is reported at once, not just the first.
		requireTerm(form.getFacility(), "facility", errors);
		requireTerm(form.getVendor(), "vendor", errors);
		requireTerm(form.getDeviceType(), "deviceType", errors);
		requireTerm(form.getQirType(), "qirType", errors);
		require(form.getComplaint(), "complaint", errors);
	}

	/** The complaint stays; a DMP issue names its type. */
	public void validateEditQir(QIRForm form, Errors errors) {
		require(form.getComplaint(), "complaint", errors);
		// Only an exact "Y" marks a DMP issue; "y" or "true" does not require a type.
		if ("Y".equals(form.getIsDmpIssue())) {
			require(form.getSelectedDmpQirTypeId(), "selectedDmpQirTypeId", errors);
		}
	}

	/** As an update, and the approver says whether the QIR is a DMP issue. */
	public void validateApproveQir(QIRForm form, Errors errors) {
		validateEditQir(form, errors);
		require(form.getIsDmpIssue(), "isDmpIssue", errors);
	}

	/** A reply says what the vendor did. */
	public void validateReplyQir(QIRForm form, Errors errors) {
		require(form.getVendorActions(), "vendorActions", errors);
	}

	/** Agreeing with the reply takes a remark. */
	public void validateAgreeQir(QIRForm form, Errors errors) {
		require(form.getRemarks(), "remarks", errors);
	}

	private void requireTerm(TermType term, String field, Errors errors) {
		// A missing term and a term with a blank value are both reported under the field's name.
		require(term == null ? null : term.getValue(), field, errors);
	}

	private void require(String value, String field, Errors errors) {
		// Whitespace alone counts as missing. The message key is "qir." plus the field, as in
		// "qir.facility.required".
		if (StringUtils.isBlank(value)) {
			errors.rejectValue(field, "qir." + field + ".required");
		}
	}
}
