/*
 * Checks that MatchRuleServiceImpl pairs keyed entities by id: each source with the target of the
 * same id, or with null if none has it, and then each target left over with a null source.
 */
package gov.va.med.fw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.rule.impl.MatchRuleServiceImpl;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MatchRuleServiceTest {

	/**
	 * Item only sets an id, so the only thing the matching can go by is the id.
	 */
	private static class Item extends AbstractKeyedEntity<Long> {
		private static final long serialVersionUID = 1L;

		Item(long id) {
			setId(id);
		}
	}

	@Test
	public void sourcesPairWithTheTargetOfTheirIdAndTheRestPairWithNull() {
		Item a = new Item(1), b = new Item(2), x = new Item(3), y = new Item(1);
		MatchRuleService service = new MatchRuleServiceImpl();

		List<Match<Item>> matches = service.match(Arrays.asList(a, b), Arrays.asList(x, y));

		// Sources a(1), b(2) and targets x(3), y(1) give (a, y), (b, null), (null, x): three
		// matches.
		assertEquals(3, matches.size());
		assertSame(a, matches.get(0).getSource());
		assertSame(y, matches.get(0).getTarget());
		assertSame(b, matches.get(1).getSource());
		assertNull(matches.get(1).getTarget());
		assertNull(matches.get(2).getSource());
		assertSame(x, matches.get(2).getTarget());
		assertSame(y, service.findMatchingElement(a, Arrays.asList(x, y)));
	}
}
