package common

/**
 * Names the files that downloaded media are kept in. The podcast mapper holds one; no caller asks
 * it for a name yet.
 */
class CacheFileNameGenerator
