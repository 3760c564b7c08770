package gov.va.med.ccht.ui.model;

/**
 * The signed-in user as the client pages see it.
 */
public class UserPrincipalForm {
}
