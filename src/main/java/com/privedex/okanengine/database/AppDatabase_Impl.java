/*
 * Implements AppDatabase at schema version 3 for the single UserLocal table, which is also the
 * only table watched for change notifications. createOpenHelper wraps a RoomOpenHelper delegate in
 * the configured SQLite open helper factory; on open, the delegate creates, drops or validates the
 * table and records the schema hash in room_master_table. getUserDao builds one UserLocalDaoImpl
 * on first use and shares it afterwards. The database declares no auto migrations, specs, foreign
 * keys or indices, and clearAllTables empties the table inside a transaction before a checkpoint
 * and VACUUM.
 */
package com.privedex.okanengine.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.repository.UserLocalDao;
import app.repository.UserLocalDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase with one table, UserLocal; the schema written here and the
 * one checked in onValidateSchema() must stay identical.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Written once under the lock in getUserDao; volatile so a thread taking the unlocked fast
    // path sees a fully constructed DAO.
    private volatile UserLocalDao _userDao;

    @Override
    public UserLocalDao getUserDao() {
        // Fast path: once the DAO exists, no lock is taken.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock because another thread may have created the DAO
                // between the first check and acquiring the monitor; without it two DAOs could be
                // built.
                if(_userDao == null) {
                    _userDao = new UserLocalDaoImpl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views, so both maps are empty and only the UserLocal table
        // name is passed to the tracker.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserLocal");
    }

    // Required by RoomDatabase (abstract there); empties UserLocal as Room's generated code does.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UserLocal`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction so the delete is committed first; FULL
            // copies the write-ahead log back into the main file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while a transaction is
            // still open on this connection, for example when the caller is itself inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // 3 is the schema version; a stored database with another version goes through migration,
        // and with fallbackToDestructiveMigration set in AppDatabase a missing path leads to
        // dropAllTables and createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // This column list must match the 44 entries built in onValidateSchema() column for column,
                // including NOT NULL; any difference makes validation report a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserLocal` (`id` INTEGER NOT NULL, `uid` TEXT, `mail` TEXT, `phone` TEXT, `photo` TEXT, `country` TEXT, `name` TEXT, `role` INTEGER NOT NULL, `token` TEXT, `birthday` TEXT, `learning` INTEGER NOT NULL, `community` TEXT, `type` INTEGER NOT NULL, `is_premium` INTEGER NOT NULL, `is_tester` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `online` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `banned` INTEGER NOT NULL, `age` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `jades` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `registered` TEXT, `score_reference` TEXT, `vocabularies` TEXT, `game_memories` TEXT, `game_selections` TEXT, `game_writings` TEXT, `last_seen` INTEGER, `language` INTEGER NOT NULL, `path` TEXT, `show_information` INTEGER NOT NULL, `notification` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `noise` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `audio` INTEGER NOT NULL, `version` INTEGER NOT NULL, `suggestion` INTEGER NOT NULL, `show_tutorial` INTEGER NOT NULL, `memory_game` INTEGER NOT NULL, `selection_game` INTEGER NOT NULL, `writing_game` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table holds a single row, id 42, with the schema identity hash;
                // INSERT OR REPLACE overwrites that row instead of adding another.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash string passed to RoomOpenHelper below, since
                // the stored value is compared against it when the database is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '369b91a80e76bbee6b9ba0a17411d858')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Drops UserLocal, so every stored row is lost; each entry of mCallbacks is then
                // called in list order. mCallbacks may be null, hence the check.
                db.execSQL("DROP TABLE IF EXISTS `UserLocal`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Table creation happens in createAllTables; this only forwards the event to the
                // registered callbacks, in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The opened handle is stored in mDatabase before internalInitInvalidationTracker(db)
                // and before the entries of mCallbacks are called, so all of them run with it
                // already set.
                AppDatabase_Impl.this.mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Nothing needs to run after a migration for this schema.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before migrations run; this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Sized for the 44 columns. Column arguments are name, SQL type, not-null flag,
                // position in the primary key (0 when not part of it), default value and a source
                // marker; so id is the not-null INTEGER at key position 1, and every other column
                // has position 0.
                final HashMap<String, TableInfo.Column> _columnsUserLocal = new HashMap<String, TableInfo.Column>(44);
                _columnsUserLocal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserLocal.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("mail", new TableInfo.Column("mail", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("learning", new TableInfo.Column("learning", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("community", new TableInfo.Column("community", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("is_tester", new TableInfo.Column("is_tester", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("offline", new TableInfo.Column("offline", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("banned", new TableInfo.Column("banned", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("jades", new TableInfo.Column("jades", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("registered", new TableInfo.Column("registered", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("score_reference", new TableInfo.Column("score_reference", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("vocabularies", new TableInfo.Column("vocabularies", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("game_memories", new TableInfo.Column("game_memories", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("game_selections", new TableInfo.Column("game_selections", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("game_writings", new TableInfo.Column("game_writings", "TEXT", false, 0, null, 1));
                // last_seen is the only INTEGER column that may be null, matching the INTEGER
                // without NOT NULL in createAllTables.
                _columnsUserLocal.put("last_seen", new TableInfo.Column("last_seen", "INTEGER", false, 0, null, 1));
                _columnsUserLocal.put("language", new TableInfo.Column("language", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("show_information", new TableInfo.Column("show_information", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("vibrate", new TableInfo.Column("vibrate", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("noise", new TableInfo.Column("noise", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("badge", new TableInfo.Column("badge", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("audio", new TableInfo.Column("audio", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("suggestion", new TableInfo.Column("suggestion", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("show_tutorial", new TableInfo.Column("show_tutorial", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("memory_game", new TableInfo.Column("memory_game", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("selection_game", new TableInfo.Column("selection_game", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("writing_game", new TableInfo.Column("writing_game", "INTEGER", true, 0, null, 1));
                // Empty sets: the expected table has no foreign keys or indices, so any found on
                // disk make validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserLocal = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserLocal = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserLocal = new TableInfo("UserLocal", _columnsUserLocal, _foreignKeysUserLocal, _indicesUserLocal);
                // Reads the columns, foreign keys and indices of the table as it exists in the
                // opened file.
                final TableInfo _existingUserLocal = TableInfo.read(db, "UserLocal");
                // On any difference the result is invalid, and its message shows the expected and
                // found table descriptions one after the other.
                if (! _infoUserLocal.equals(_existingUserLocal)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserLocal(com.privedex.okanengine.database.UserLocal).\n"
                            + " Expected:\n" + _infoUserLocal + "\n"
                            + " Found:\n" + _existingUserLocal);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "369b91a80e76bbee6b9ba0a17411d858", "735da9572a6ff697dda042135429d79b");
        // Builds the platform open-helper configuration from Room's context and file name, with
        // the RoomOpenHelper as callback so creation, upgrade and open events reach the delegate
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).
                name(configuration.name).
                    callback(_openCallback).build();
        // The factory comes from the Room configuration, so the concrete helper class is chosen by
        // the builder, not here.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations are declared, so the list is empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty: no auto migration needs a spec class.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists, per DAO class, the converter classes that must be available to it.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // UserLocalDao uses the converters listed by UserLocalDaoImpl.
        _typeConvertersMap.put(UserLocalDao.class, UserLocalDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
