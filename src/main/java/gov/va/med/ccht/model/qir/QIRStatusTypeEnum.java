package gov.va.med.ccht.model.qir;

/**
 * The QIR workflow states by name. Null stands for a missing or unknown status.
 */
public enum QIRStatusTypeEnum {
	New, Approved, Replied, Agreed, Closed, Withdrawn, Null;

	/**
	 * The state whose name is the status's name, or Null.
	 */
	public static QIRStatusTypeEnum toEnum(QIRStatusType status) {
		if (status != null) {
			for (QIRStatusTypeEnum value : values()) {
				// Matching ignores case, so "closed" gives Closed. A status with a null name
				// matches nothing and gives Null.
				if (value != Null && value.name().equalsIgnoreCase(status.getName())) {
					return value;
				}
			}
		}
		return Null;
	}
}
