package gov.va.med.ccht.controller.validators;

import org.springframework.stereotype.Component;

/**
 * The user administration page's validator. ManageUsersEditController holds one but validates the
 * form itself, so it has nothing to check yet.
 */
@Component
public class ManageUserEditFormValidator {
}
