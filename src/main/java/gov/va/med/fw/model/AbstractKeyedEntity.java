package gov.va.med.fw.model;

/**
 * An entity with a numeric key, a version and the user who last changed it.
 */
public abstract class AbstractKeyedEntity<T> extends AbstractEntity {

	private static final long serialVersionUID = 5036284213651208213L;

	private Long id;
	/**
	 * The version is only held here; nothing in this class increments or checks it.
	 */
	private Integer version;
	/**
	 * Who last changed the entity and when, kept together as one value.
	 */
	private ChangeEvent modifiedBy;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public ChangeEvent getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(ChangeEvent modifiedBy) {
		this.modifiedBy = modifiedBy;
	}
}
