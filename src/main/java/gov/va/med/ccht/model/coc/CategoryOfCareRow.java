package gov.va.med.ccht.model.coc;

/**
 * A category-of-care report row, under the name CategoryOfCareResult builds it.
 */
public class CategoryOfCareRow extends CategoryOfCareRecord {
}
