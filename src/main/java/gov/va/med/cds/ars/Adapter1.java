package gov.va.med.cds.ars;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Reads and writes an xs:integer as an Integer.
 */
public class Adapter1 extends XmlAdapter<String, Integer> {

    @Override
    public Integer unmarshal(String value) {
        // The text is trimmed because xs:integer allows surrounding whitespace. A value outside
        // the int range, or one that is not a number, throws NumberFormatException, although
        // xs:integer is unbounded. Null input throws NullPointerException.
        return Integer.valueOf(value.trim());
    }

    @Override
    public String marshal(Integer value) {
        // A null Integer throws a NullPointerException here.
        return value.toString();
    }
}
