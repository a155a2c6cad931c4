/*
 * Reads the stored user and inserts, updates or deletes any number of user rows.
 */
package app.repository;

public interface UserLocalDao {

    UserLocal getUser();

    void insert(UserLocal... users);

    void update(UserLocal... users);

    void delete(UserLocal... users);
}
