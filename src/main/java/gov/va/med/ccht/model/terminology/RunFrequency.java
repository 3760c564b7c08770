/*
 * Defines five fixed run frequencies as Code constants, each pairing a string code with a display
 * description, inside a lookup entity that Hibernate caches read-only. getByCode turns a stored
 * code string back into a Code, and getFrequencies lists the constants in code order.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractCode;
import gov.va.med.fw.model.lookup.AbstractLookup;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class RunFrequency extends AbstractLookup {

	private static final long serialVersionUID = 7036073859781587056L;
	public static final Code DAILY_WEEKLY = new Code("1","Daily Weekly");
	public static final Code MONTHLY = new Code("2","Monthly");
	public static final Code QUARTERLY = new Code("3","Quarterly");
	public static final Code YEARLY = new Code("4","Yearly");
	public static final Code OTHER = new Code("5","Other");
    
	public static class Code extends AbstractCode{
		private static final long serialVersionUID = 5771390774297188655L;
		private String description;
		
		/**
		 * Private, so the five constants below are the only Code instances this class creates.
		 */
		private Code(String code, String desc){
			super(code);
			this.description=desc;
			
		}

		public static Code getByCode(String code) {
			return (Code) getCode(Code.class,code);
		}
		public String getDescription(){
			return this.description;
		}
	}	
	
	/**
	 * Builds a new list on every call, so a caller that changes it does not affect others.
	 */
	public static List<Code> getFrequencies() {
		List<Code> codes = new ArrayList<Code>();
		codes.add(DAILY_WEEKLY);
		codes.add(MONTHLY);
		codes.add(QUARTERLY);
		codes.add(YEARLY);
		codes.add(OTHER);
		return codes;
	}
	
}
