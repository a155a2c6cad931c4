package com.privedex.okanengine.database;

import androidx.room.g0_2;
import androidx.room.h0_2;
import androidx.room.o_2;

import app.repository.ProgressRepository;
import app.repository.UserLocalDaoImpl;

import d1.g_2;
import d1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase with one table, UserLocal; the schema written here and the
 * one checked in g() must stay identical.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile so a thread taking the unsynchronized fast path sees a fully constructed DAO.
    private volatile ProgressRepository _userDao;

    @Override
    public ProgressRepository getUserDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            // The second null check inside the lock keeps two racing threads from each creating a
            // UserLocalDaoImpl; one DAO exists per database object.
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserLocalDaoImpl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    protected o_2 g() {
        // UserLocal is the only table registered; it has no shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new o_2(this, _shadowTablesMap, _viewTables, "UserLocal");
    }

    @Override
    protected h_2 h(final androidx.room.h_2 configuration) {
        final h0_2 _openCallback = new h0_2(configuration, new h0_2.a_2(3) {
            @Override
            public void a(final g_2 db) {
                // This column list must match the 44 entries built in g() column for column,
                // including NOT NULL; any difference makes validation report a mismatch.
                db.A("CREATE TABLE IF NOT EXISTS `UserLocal` (`id` INTEGER NOT NULL, `uid` TEXT, `mail` TEXT, `phone` TEXT, `photo` TEXT, `country` TEXT, `name` TEXT, `role` INTEGER NOT NULL, `token` TEXT, `birthday` TEXT, `learning` INTEGER NOT NULL, `community` TEXT, `type` INTEGER NOT NULL, `is_premium` INTEGER NOT NULL, `is_tester` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `online` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `banned` INTEGER NOT NULL, `age` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `jades` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `registered` TEXT, `score_reference` TEXT, `vocabularies` TEXT, `game_memories` TEXT, `game_selections` TEXT, `game_writings` TEXT, `last_seen` INTEGER, `language` INTEGER NOT NULL, `path` TEXT, `show_information` INTEGER NOT NULL, `notification` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `noise` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `audio` INTEGER NOT NULL, `version` INTEGER NOT NULL, `suggestion` INTEGER NOT NULL, `show_tutorial` INTEGER NOT NULL, `memory_game` INTEGER NOT NULL, `selection_game` INTEGER NOT NULL, `writing_game` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string passed as the first hash argument after the
                // callback below; the two must change together.
                db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '369b91a80e76bbee6b9ba0a17411d858')");
            }

            @Override
            public void b(final g_2 db) {
                // Drops UserLocal, so every stored row is lost; each entry of f is then called in
                // list order. f may be null, hence the check.
                db.A("DROP TABLE IF EXISTS `UserLocal`");
                if (f != null) {
                    for (int _i = 0, _size = f.size(); _i < _size; _i++) {
                        f.get(_i).b(db);
                    }
                }
            }

            @Override
            protected void c(final g_2 db) {
                if (f != null) {
                    for (int _i = 0, _size = f.size(); _i < _size; _i++) {
                        f.get(_i).a(db);
                    }
                }
            }

            @Override
            public void d(final g_2 db) {
                // The opened handle is stored in a before t(db) and before the entries of f are
                // called, so all of them run with it already set.
                AppDatabase_Impl.this.a = db;
                t(db);
                if (f != null) {
                    for (int _i = 0, _size = f.size(); _i < _size; _i++) {
                        f.get(_i).c(db);
                    }
                }
            }

            @Override
            public void e(final g_2 db) {
            }

            @Override
            public void f(final g_2 db) {
                c1.c_2.a(db);
            }

            // Builds the expected UserLocal description and compares it with the table read from
            // db; on mismatch returns false with both descriptions in the message.
            @Override
            protected h0_2.b_2 g(final g_2 db) {
                // Capacity 44 matches the 44 columns put below.
                final HashMap<String, c1.f_2.a_2> _columnsUserLocal = new HashMap<String, c1.f_2.a_2>(44);
                // id is the only column with 1 in the fourth slot, matching PRIMARY KEY(`id`); all
                // other columns pass 0.
                _columnsUserLocal.put("id", new c1.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsUserLocal.put("uid", new c1.f_2.a_2("uid", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("mail", new c1.f_2.a_2("mail", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("phone", new c1.f_2.a_2("phone", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("photo", new c1.f_2.a_2("photo", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("country", new c1.f_2.a_2("country", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("name", new c1.f_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("role", new c1.f_2.a_2("role", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("token", new c1.f_2.a_2("token", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("birthday", new c1.f_2.a_2("birthday", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("learning", new c1.f_2.a_2("learning", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("community", new c1.f_2.a_2("community", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("type", new c1.f_2.a_2("type", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("is_premium", new c1.f_2.a_2("is_premium", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("is_tester", new c1.f_2.a_2("is_tester", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("gender", new c1.f_2.a_2("gender", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("online", new c1.f_2.a_2("online", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("offline", new c1.f_2.a_2("offline", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("banned", new c1.f_2.a_2("banned", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("age", new c1.f_2.a_2("age", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("stars", new c1.f_2.a_2("stars", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("jades", new c1.f_2.a_2("jades", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("progress", new c1.f_2.a_2("progress", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("registered", new c1.f_2.a_2("registered", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("score_reference", new c1.f_2.a_2("score_reference", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("vocabularies", new c1.f_2.a_2("vocabularies", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("game_memories", new c1.f_2.a_2("game_memories", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("game_selections", new c1.f_2.a_2("game_selections", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("game_writings", new c1.f_2.a_2("game_writings", "TEXT", false, 0, null, 1));
                // last_seen is the only INTEGER column marked false, matching its missing NOT NULL
                // in the CREATE statement.
                _columnsUserLocal.put("last_seen", new c1.f_2.a_2("last_seen", "INTEGER", false, 0, null, 1));
                _columnsUserLocal.put("language", new c1.f_2.a_2("language", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("path", new c1.f_2.a_2("path", "TEXT", false, 0, null, 1));
                _columnsUserLocal.put("show_information", new c1.f_2.a_2("show_information", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("notification", new c1.f_2.a_2("notification", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("vibrate", new c1.f_2.a_2("vibrate", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("noise", new c1.f_2.a_2("noise", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("badge", new c1.f_2.a_2("badge", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("audio", new c1.f_2.a_2("audio", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("version", new c1.f_2.a_2("version", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("suggestion", new c1.f_2.a_2("suggestion", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("show_tutorial", new c1.f_2.a_2("show_tutorial", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("memory_game", new c1.f_2.a_2("memory_game", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("selection_game", new c1.f_2.a_2("selection_game", "INTEGER", true, 0, null, 1));
                _columnsUserLocal.put("writing_game", new c1.f_2.a_2("writing_game", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected; adding one to the CREATE statement
                // needs a matching entry here or the comparison fails.
                final HashSet<c1.f_2.b_2> _foreignKeysUserLocal = new HashSet<c1.f_2.b_2>(0);
                final HashSet<c1.f_2.d_2> _indicesUserLocal = new HashSet<c1.f_2.d_2>(0);
                final c1.f_2 _infoUserLocal = new c1.f_2("UserLocal", _columnsUserLocal, _foreignKeysUserLocal, _indicesUserLocal);
                final c1.f_2 _existingUserLocal = c1.f_2.a(db, "UserLocal");
                if (! _infoUserLocal.equals(_existingUserLocal)) {
                    return new h0_2.b_2(false, "UserLocal(com.privedex.okanengine.database.UserLocal).\n"
                            + " Expected:\n" + _infoUserLocal + "\n"
                            + " Found:\n" + _existingUserLocal);
                }
                return new h0_2.b_2(true, null);
            }
        }, "369b91a80e76bbee6b9ba0a17411d858", "735da9572a6ff697dda042135429d79b");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).
                c(configuration.c).
                    b(_openCallback).a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    public List<b1.b_2> j(final Map<Class<? extends b1.a_2>, b1.a_2> autoMigrationSpecs) {
        // No automatic migrations are declared, so the list is always empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends b1.a_2>> n() {
        final HashSet<Class<? extends b1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends b1.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> o() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ProgressRepository uses the converters listed by UserLocalDaoImpl.
        _typeConvertersMap.put(ProgressRepository.class, UserLocalDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
