package gov.va.med.ccht.persistent.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * SQL fragments of the patient satisfaction survey reports. The modality selection is a
 * comma-separated list of modality ids; when it is empty the fragments are empty.
 */
public final class PSSReportUtils {

	private PSSReportUtils() {
	}

	/** The modality column of the select list. */
	public static String getModalityString(String modality) {
		// The fragments go together, since this column needs the alias mo from the join below.
		return StringUtils.isBlank(modality) ? "" : " mo.Modality_Name AS Modality ";
	}

	/** The join from the device to its modality. */
	public static String getModalityInnerJoinString(String modality) {
		return StringUtils.isBlank(modality) ? ""
				: " INNER JOIN Modality AS mo ON Device.Modality_ID = mo.Modality_ID ";
	}

	/** The condition on the selected modalities (parameter modalityIdList). */
	public static String getModalityInString(String modality) {
		// The caller must bind modalityIdList, for example with getModalityIds.
		return StringUtils.isBlank(modality) ? "" : " AND mo.Modality_ID IN (:modalityIdList) ";
	}

	/** The selected modality ids. */
	public static List<Integer> getModalityIds(String modality) {
		List<Integer> ids = new ArrayList<Integer>();
		// Splits on commas and spaces, so "1, 3,5" gives [1, 3, 5]. Call only with a non-blank
		// selection. A non-numeric id throws NumberFormatException.
		for (String id : StringUtils.split(modality, ", ")) {
			ids.add(Integer.valueOf(id));
		}
		return ids;
	}

	/** The modality column of the group by list. */
	public static String getModalityStringForGroupByClause(String modality) {
		// A blank selection gives a single space, not an empty string.
		return StringUtils.isBlank(modality) ? " " : ", mo.Modality_Name ";
	}

	/** The condition on the survey of the given version. */
	public static String getSurveyIdClause(int surveyVersion) {
		// The int is put into the SQL as is; no parameter is bound.
		return " AND c.Survey_ID = " + surveyVersion + " ";
	}
}
