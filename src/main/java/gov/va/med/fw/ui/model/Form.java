package gov.va.med.fw.ui.model;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Set;

/**
 * 
 * This class will i) Eliminate /conceal the implementation of having two different classes for each nouns of our
 * domain. A form object is a combination of just one domain class. Depending upon the null values in a particular
 * domain class, the implementation class that should be used is decided. In any case, use the super form object. ii)
 * Reduce the noise. Encapsulates a lot of common code which is repeated across list operation and edit operation
 * 
 */
public class Form
{

    /** unique identifier */
    private String id;

    /** versions */
    private String versionNumber;

    /** region version number */
    private Set<TermType> regionVersionNumber;

    /** modified by */
    private String modifiedBy;

    /**
     * Creates an empty form.
     */
    public Form()
    {
    }

    /**
     * Creates a form from the given entity.
     *
     * @param abstractKeyedEntity the entity to populate from
     */
    protected Form(AbstractKeyedEntity<?> abstractKeyedEntity)
    {
        // The entity itself must not be null. An id whose string form is the literal "null" is
        // stored as null, so it is treated the same as a missing id.
        this.id = (abstractKeyedEntity.getId() == null || abstractKeyedEntity.getId().equals("null")) ? null : String
            .valueOf(abstractKeyedEntity.getId());
        // The null check matters because String.valueOf on a null reference would give the text
        // "null" rather than null. For example, version 3 becomes "3".
        this.versionNumber = (abstractKeyedEntity.getVersion() == null) ? null : String.valueOf(abstractKeyedEntity
            .getVersion());
        // Only the change user is kept from the modification record. regionVersionNumber is not
        // set by this constructor and stays null.
        this.modifiedBy = (abstractKeyedEntity.getModifiedBy() == null) ? null : abstractKeyedEntity.getModifiedBy()
            .getChangeUser();
    }

    /**
     * @return the field value
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id the value to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @return the field value
     */
    public String getVersionNumber()
    {
        return versionNumber;
    }

    /**
     * @param versionNumber the value to set
     */
    public void setVersionNumber(String versionNumber)
    {
        this.versionNumber = versionNumber;
    }

    /**
     * @return the regionVersionNumber
     */
    public Set<TermType> getRegionVersionNumber()
    {
        // Returns the stored set itself, so a caller's changes to it are visible through this
        // form.
        return regionVersionNumber;
    }

    /**
     * @param regionVersionNumber the regionVersionNumber to set
     */
    public void setRegionVersionNumber(Set<TermType> regionVersionNumber)
    {
        this.regionVersionNumber = regionVersionNumber;
    }

    /**
     * @return the field value
     */
    public String getModifiedBy()
    {
        return modifiedBy;
    }

    /**
     * @param modifiedBy the value to set
     */
    public void setModifiedBy(String modifiedBy)
    {
        this.modifiedBy = modifiedBy;
    }

}
