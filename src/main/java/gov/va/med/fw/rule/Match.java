package gov.va.med.fw.rule;

/**
 * A source element and the target element it matches; either may be null.
 */
public class Match<T> {

	/**
	 * A null source is an unmatched target; a null target is an unmatched source.
	 */
	private final T source;
	private final T target;

	public Match(T source, T target) {
		this.source = source;
		this.target = target;
	}

	public T getSource() {
		return source;
	}

	public T getTarget() {
		return target;
	}
}
