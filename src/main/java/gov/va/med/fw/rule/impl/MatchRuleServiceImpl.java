/*
 * Decides whether domain entities correspond, one pair at a time or across two collections. The
 * pair test accepts equal non-null ids on keyed entities and otherwise defers to the source's
 * matchesDomainConcept. findMatchingElement and the collection match both build on that test. The
 * collection form pairs each source with at most one target and consumes each matched target so it
 * is never reused. Unmatched elements on either side appear as Match entries with a null partner.
 */
package gov.va.med.fw.rule.impl;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.rule.Match;
import gov.va.med.fw.rule.MatchRuleService;
import gov.va.med.fw.service.AbstractComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.springframework.stereotype.Service;

@Service
public class MatchRuleServiceImpl extends AbstractComponent implements MatchRuleService
{

    private static final long serialVersionUID = 7005290862980382680L;

    /**
     * @see gov.va.med.fw.rule.MatchRuleService#findMatchingElement(gov.va.med.fw.model.AbstractEntity,
     *      java.util.Collection)
     */
    @Override
    public <T extends AbstractEntity> T findMatchingElement(T source, Collection<T> target)
    {
        Validate.notNull(source, "A source to find a match must not be null");
        Validate.notNull(target, "A target collection in which a match is searched must not be null");

        T match = null;

        // Returns the first element, in the collection's iteration order, that matches; null when
        // target is empty or nothing matches.
        for (T element : target)
        {
            if (this.match(source, element))
            {
                match = element;
                break;
            }
        }

        return match;
    }

    /**
     * @see gov.va.med.fw.rule.MatchRuleService#match(
     *      gov.va.med.fw.model.AbstractEntity,
     *      gov.va.med.fw.model.AbstractEntity)
     */
    @Override
    public <T extends AbstractEntity> boolean match(T source, T target)
    {
        Validate.notNull(source, "A source must not be null");
        Validate.notNull(target, "A target must not be null");

        // ids if both available

        if (source instanceof AbstractKeyedEntity)
        {
            // Only source is type-checked, so target must then also be an AbstractKeyedEntity or
            // this cast throws ClassCastException.
            Long srcId = ((AbstractKeyedEntity)source).getId();
            Long targetId = ((AbstractKeyedEntity)target).getId();

            // Equal ids decide a match at once, but differing or missing ids do not rule one out.
            // For example, ids 5 and 7 still match if matchesDomainConcept says so.
            if ((srcId != null) && (targetId != null))
            {
                if (srcId.equals(targetId))
                {
                    return true;
                }
            }
        }

        // delegate to domain
        return source.matchesDomainConcept(target);
    }

    /**
     * @see gov.va.med.fw.rule.MatchRuleService#match(
     *      java.util.Collection,
     *      java.util.Collection)
     */
    @Override
    public <T extends AbstractEntity> List<Match<T>> match(
        Collection<T> source,
        Collection<T> target)
    {
        Validate.notNull(source, "A source must not be null");
        Validate.notNull(target, "A target must not be null");

        List<Match<T>> matchList = new ArrayList<Match<T>>();

        // When both collections are empty, neither branch applies; the else branch runs no
        // iterations and the result is an empty list.
        if ((source.size() == 0) && (target.size() > 0))
        {
            for (T element : target)
            {
                matchList.add(new Match<T>(null, element));
            }
        }
        else if ((source.size() > 0) && (target.size() == 0))
        {
            for (T element : source)
            {
                matchList.add(new Match<T>(element, null));
            }
        }
        else
        {
            List<T> srcList = new ArrayList<T>(source);
            List<T> targetList = new ArrayList<T>(target);

            for (T element : srcList)
            {
                Match<T> match = null;

                int matchIndex = -1;
                T targetEntity;

                // The loop does not stop at the first hit, so the last matching remaining target
                // wins. With targets [A, B] both matching, the source pairs with B and A stays
                // free for later sources.
                for (int j = 0; j < targetList.size(); j++)
                {
                    targetEntity = targetList.get(j);

                    if (this.match(element, targetEntity))
                    {
                        match = new Match<T>(element, targetEntity);
                        matchIndex = j;
                    }
                    // else no match
                }

                if (match != null)
                {
                    // Removing the claimed target keeps a later source from pairing with it, so
                    // results depend on source order.
                    targetList.remove(matchIndex);
                    matchList.add(match);
                }
                else
                {
                    matchList.add(new Match<T>(element, null));
                }
            }

            // Targets never claimed are appended as (null, target) entries after all source
            // entries.
            for (int j = 0; j < targetList.size(); j++)
            {
                T targetEntity = targetList.get(j);
                matchList.add(new Match<T>(null, targetEntity));
            }
        }

        return matchList;
    }

}
