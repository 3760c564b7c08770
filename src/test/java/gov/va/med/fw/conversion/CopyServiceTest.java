/*
 * Checks that CopyServiceImpl, set up with maps keyed by class name, copies a Parent with its
 * children. A property on Parent's exclude list stays unset in the copy, while the collection on
 * its complex list gets new copies of each element instead of the same objects. A second test
 * expects a CopyServiceException when one class has both an include list and an exclude list.
 */
package gov.va.med.fw.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import gov.va.med.fw.model.AbstractEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CopyServiceTest {

	public static class Child extends AbstractEntity {
		private static final long serialVersionUID = 1L;
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Parent extends Child, so a copied Parent carries the inherited name next to its own code and
	 * children.
	 */
	public static class Parent extends Child {
		private static final long serialVersionUID = 1L;
		private String code;
		private final List<Child> children = new ArrayList<Child>();

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public List<Child> getChildren() {
			return children;
		}

		public void addChild(Child child) {
			children.add(child);
		}
	}

	/**
	 * For Parent, the given property is excluded and children is listed as complex; Child's class
	 * name is given the alias "Child".
	 */
	private static CopyServiceImpl service(String excluded) {
		CopyServiceImpl service = new CopyServiceImpl();
		service.setExcludePropertyMap(Collections.singletonMap(Parent.class.getName(), Collections.singletonList(excluded)));
		service.setComplexPropertyMap(Collections.singletonMap(Parent.class.getName(), Collections.singletonList("children")));
		service.setClassNameAliasMap(Collections.singletonMap(Child.class.getName(), "Child"));
		return service;
	}

	@Test
	public void aCopyLeavesExcludedPropertiesAndCopiesListedCollectionsItemByItem() throws Exception {
		Parent source = new Parent();
		source.setName("p");
		source.setCode("c");
		Child child = new Child();
		child.setName("k");
		source.addChild(child);

		// With "code" excluded, name "p" is copied but code stays null.
		Parent copy = (Parent) service("code").getCopy(source);

		assertEquals("p", copy.getName());
		assertNull(copy.getCode());
		assertEquals(1, copy.getChildren().size());
		// The child in the copy is a different object that still has the name "k", so the element
		// was copied rather than shared.
		assertNotSame(child, copy.getChildren().get(0));
		assertEquals("k", copy.getChildren().get(0).getName());
	}

	@Test(expected = CopyServiceException.class)
	public void includeAndExcludeListsForOneClassAreRefused() throws Exception {
		CopyServiceImpl service = service("code");
		// Adding an include list for Parent next to the exclude list from service("code") makes
		// copy throw, even for two empty Parents.
		service.setIncludePropertyMap(Collections.singletonMap(Parent.class.getName(), Collections.singletonList("name")));
		service.copy(new Parent(), new Parent());
	}
}
