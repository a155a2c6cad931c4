package app.repository;

public interface ProgressRepository {

    UserLocal getProgress();

    void save(UserLocal... users);

    void delete(UserLocal... users);
}
