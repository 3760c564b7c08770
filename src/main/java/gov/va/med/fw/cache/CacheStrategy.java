package gov.va.med.fw.cache;

/**
 * The store behind a cache manager: where and for how long its items are kept.
 */
public interface CacheStrategy extends CacheManager {
}
