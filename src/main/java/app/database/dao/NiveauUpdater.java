package app.database.dao;

/**
 * Marks the object that NiveauChildrenLoader hands its built level list to.
 */
public interface NiveauUpdater {
}
