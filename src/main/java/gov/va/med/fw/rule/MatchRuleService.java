package gov.va.med.fw.rule;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Collection;
import java.util.List;

/**
 * Pairs entities that stand for the same thing.
 */
public interface MatchRuleService {

	/**
	 * The first element of the target that matches the source, or null.
	 */
	<T extends AbstractEntity> T findMatchingElement(T source, Collection<T> target);

	<T extends AbstractEntity> boolean match(T source, T target);

	/**
	 * Each source element with its match or null, then the unmatched targets with null.
	 */
	<T extends AbstractEntity> List<Match<T>> match(Collection<T> source, Collection<T> target);
}
