package gov.va.med.fw.util;

/**
 * The commons-lang string helpers under the framework's name.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
}
