package storage;

/**
 * The player's stored data, held by PlayerServices.
 */
public interface DataStore {
}
