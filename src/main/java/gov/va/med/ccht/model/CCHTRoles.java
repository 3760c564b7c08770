package gov.va.med.ccht.model;

/**
 * Marks the classes that work with the application's role names.
 */
public interface CCHTRoles {
}
