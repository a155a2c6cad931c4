/*
 * Stores and loads UserLocal rows through one RoomDatabase. The constructor builds three adapters
 * that hold the INSERT, DELETE and UPDATE statements and the code that binds an entity's fields to
 * them. insert, delete and update each wrap their adapter calls in one transaction, and insert
 * deletes before it inserts. getUser runs a fixed SELECT for id 1 and copies each column into a
 * new UserLocal. The column order in the SQL, the bind indices and the column names read from the
 * cursor must stay in step, with booleans stored as 1 or 0 and lastSeen passed through
 * DateConverter.
 */
package app.repository;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserLocalDaoImpl implements UserLocalDao {
  // Shared by the three adapters and all four query methods; every write opens its transaction on
  // this database.
  private final RoomDatabase __db;

  // Used only by insert, and only after the deletion adapter has removed rows with the same ids.
  private final EntityInsertionAdapter<UserLocal> __insertionAdapterOfUserLocal;

  // Serves both delete and insert, so a change to its query or binding affects both methods.
  private final EntityDeletionOrUpdateAdapter<UserLocal> __deletionAdapterOfUserLocal;

  // Used only by update; it rewrites all 44 columns of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<UserLocal> __updateAdapterOfUserLocal;

  // The constructor only builds the adapters. No SQL runs until insert, delete or update uses
  // them.
  public UserLocalDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLocal = new EntityInsertionAdapter<UserLocal>(__db) {
      @Override
      public String createQuery() {
        // Names 44 columns with 44 placeholders; their order fixes the bind indices 1 to 44 below.
        // With OR ABORT, a constraint conflict aborts the statement and throws, and the
        // surrounding transaction in insert then rolls back.
        return "INSERT OR ABORT INTO `UserLocal` (`id`,`uid`,`mail`,`phone`,`photo`,`country`,`name`,`role`,`token`,`birthday`,`learning`,`community`,`type`,`is_premium`,`is_tester`,`gender`,`online`,`offline`,`banned`,`age`,`stars`,`jades`,`progress`,`registered`,`score_reference`,`vocabularies`,`game_memories`,`game_selections`,`game_writings`,`last_seen`,`language`,`path`,`show_information`,`notification`,`vibrate`,`noise`,`badge`,`audio`,`version`,`suggestion`,`show_tutorial`,`memory_game`,`selection_game`,`writing_game`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocal value) {
        // The id is bound as it stands, so an entity left at the default 1 writes row 1, the row
        // getUser reads.
        stmt.bindLong(1, value.getId());
        // Nullable strings go through bindNull, so a missing value is stored as SQL NULL.
        // getUser maps NULL back to null, so the round trip keeps null and "" apart.
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getMail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoto());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        // Booleans become 1 or 0: a user with role true binds 1 at index 8.
        final int _tmp = value.isRole() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Column token is filled from getTokenText, which shares its field with getToken.
        if (value.getTokenText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTokenText());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBirthday());
        }
        // A primitive int has no null case, so it is bound directly without a bindNull branch.
        stmt.bindLong(11, value.getLearning());
        if (value.getCommunity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCommunity());
        }
        final int _tmp_1 = value.isType() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.isPremium() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3 = value.isTester() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4 = value.isGender() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5 = value.isOnline() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6 = value.isOffline() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        final int _tmp_7 = value.isBanned() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        stmt.bindLong(20, value.getAge());
        stmt.bindLong(21, value.getStars());
        stmt.bindLong(22, value.getJades());
        stmt.bindLong(23, value.getProgress());
        if (value.getRegistered() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRegistered());
        }
        if (value.getScoreReference() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getScoreReference());
        }
        if (value.getVocabularies() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVocabularies());
        }
        if (value.getGameMemories() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGameMemories());
        }
        if (value.getGameSelections() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGameSelections());
        }
        if (value.getGameWritings() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGameWritings());
        }
        // The Date goes through DateConverter first. A null result is stored as NULL, and any
        // other Long as that number in last_seen.
        final Long _tmp_8 = DateConverter.dateToMillis(value.getLastSeen());
        if (_tmp_8 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_8);
        }
        // Index 31, language, follows last_seen; a column added anywhere shifts every later index
        // in both the SQL and this method.
        stmt.bindLong(31, value.getLanguage());
        if (value.getPath() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getPath());
        }
        final int _tmp_9 = value.isShowInformation() ? 1 : 0;
        stmt.bindLong(33, _tmp_9);
        final int _tmp_10 = value.isNotification() ? 1 : 0;
        stmt.bindLong(34, _tmp_10);
        final int _tmp_11 = value.isVibrate() ? 1 : 0;
        stmt.bindLong(35, _tmp_11);
        final int _tmp_12 = value.isNoise() ? 1 : 0;
        stmt.bindLong(36, _tmp_12);
        final int _tmp_13 = value.isBadge() ? 1 : 0;
        stmt.bindLong(37, _tmp_13);
        final int _tmp_14 = value.isAudio() ? 1 : 0;
        stmt.bindLong(38, _tmp_14);
        // Index 39, version, is bound as a plain number and is not part of any match condition.
        stmt.bindLong(39, value.getVersion());
        final int _tmp_15 = value.isSuggestion() ? 1 : 0;
        stmt.bindLong(40, _tmp_15);
        final int _tmp_16 = value.isShowTutorial() ? 1 : 0;
        stmt.bindLong(41, _tmp_16);
        final int _tmp_17 = value.isMemoryGame() ? 1 : 0;
        stmt.bindLong(42, _tmp_17);
        final int _tmp_18 = value.isSelectionGame() ? 1 : 0;
        stmt.bindLong(43, _tmp_18);
        // Index 44 is the last placeholder. A new column needs a name in the SQL, one more
        // placeholder and one more bind here, at the same position.
        final int _tmp_19 = value.isWritingGame() ? 1 : 0;
        stmt.bindLong(44, _tmp_19);
      }
    };
    this.__deletionAdapterOfUserLocal = new EntityDeletionOrUpdateAdapter<UserLocal>(__db) {
      @Override
      public String createQuery() {
        // Only the id matters; every other field of the entity is ignored, and an id with no row
        // deletes nothing.
        return "DELETE FROM `UserLocal` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocal value) {
        // Binds the single placeholder from getId, so deleting an entity still at the default id
        // removes row 1.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserLocal = new EntityDeletionOrUpdateAdapter<UserLocal>(__db) {
      @Override
      public String createQuery() {
        // Has 45 placeholders: 44 for the SET list in the same order as the insert, plus one for
        // the WHERE id.
        return "UPDATE OR ABORT `UserLocal` SET `id` = ?,`uid` = ?,`mail` = ?,`phone` = ?,`photo` = ?,`country` = ?,`name` = ?,`role` = ?,`token` = ?,`birthday` = ?,`learning` = ?,`community` = ?,`type` = ?,`is_premium` = ?,`is_tester` = ?,`gender` = ?,`online` = ?,`offline` = ?,`banned` = ?,`age` = ?,`stars` = ?,`jades` = ?,`progress` = ?,`registered` = ?,`score_reference` = ?,`vocabularies` = ?,`game_memories` = ?,`game_selections` = ?,`game_writings` = ?,`last_seen` = ?,`language` = ?,`path` = ?,`show_information` = ?,`notification` = ?,`vibrate` = ?,`noise` = ?,`badge` = ?,`audio` = ?,`version` = ?,`suggestion` = ?,`show_tutorial` = ?,`memory_game` = ?,`selection_game` = ?,`writing_game` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocal value) {
        // Index 1 sets the id column from the same getId value that index 45 matches, so the row
        // is rewritten with its own key and keeps it.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getMail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoto());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        final int _tmp = value.isRole() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // As in the insert, the token column comes from getTokenText.
        if (value.getTokenText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTokenText());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBirthday());
        }
        stmt.bindLong(11, value.getLearning());
        if (value.getCommunity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCommunity());
        }
        final int _tmp_1 = value.isType() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.isPremium() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3 = value.isTester() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4 = value.isGender() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5 = value.isOnline() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6 = value.isOffline() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        final int _tmp_7 = value.isBanned() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        stmt.bindLong(20, value.getAge());
        stmt.bindLong(21, value.getStars());
        stmt.bindLong(22, value.getJades());
        stmt.bindLong(23, value.getProgress());
        if (value.getRegistered() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRegistered());
        }
        if (value.getScoreReference() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getScoreReference());
        }
        if (value.getVocabularies() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVocabularies());
        }
        if (value.getGameMemories() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGameMemories());
        }
        if (value.getGameSelections() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGameSelections());
        }
        if (value.getGameWritings() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGameWritings());
        }
        // Same conversion as in the insert: null from DateConverter stores NULL in last_seen.
        final Long _tmp_8 = DateConverter.dateToMillis(value.getLastSeen());
        if (_tmp_8 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_8);
        }
        stmt.bindLong(31, value.getLanguage());
        if (value.getPath() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getPath());
        }
        final int _tmp_9 = value.isShowInformation() ? 1 : 0;
        stmt.bindLong(33, _tmp_9);
        final int _tmp_10 = value.isNotification() ? 1 : 0;
        stmt.bindLong(34, _tmp_10);
        final int _tmp_11 = value.isVibrate() ? 1 : 0;
        stmt.bindLong(35, _tmp_11);
        final int _tmp_12 = value.isNoise() ? 1 : 0;
        stmt.bindLong(36, _tmp_12);
        final int _tmp_13 = value.isBadge() ? 1 : 0;
        stmt.bindLong(37, _tmp_13);
        final int _tmp_14 = value.isAudio() ? 1 : 0;
        stmt.bindLong(38, _tmp_14);
        stmt.bindLong(39, value.getVersion());
        final int _tmp_15 = value.isSuggestion() ? 1 : 0;
        stmt.bindLong(40, _tmp_15);
        final int _tmp_16 = value.isShowTutorial() ? 1 : 0;
        stmt.bindLong(41, _tmp_16);
        final int _tmp_17 = value.isMemoryGame() ? 1 : 0;
        stmt.bindLong(42, _tmp_17);
        final int _tmp_18 = value.isSelectionGame() ? 1 : 0;
        stmt.bindLong(43, _tmp_18);
        final int _tmp_19 = value.isWritingGame() ? 1 : 0;
        stmt.bindLong(44, _tmp_19);
        // The WHERE value: an entity with id 2 changes only row 2. With no row of that id, nothing
        // changes and no row is inserted.
        stmt.bindLong(45, value.getId());
      }
    };
  }

  @Override
  public void delete(final UserLocal... entities) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per entity, keyed by its id; the count of removed rows is not returned.
      __deletionAdapterOfUserLocal.handleMultiple(entities);
      // Reached only if every delete succeeded. If not, endTransaction in the finally block rolls
      // all of them back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The deletion must run before the insertion: in the other order, an insert for an id that is
  // already stored would meet the existing row under OR ABORT. For example, with row 1 stored with
  // stars 5, inserting an entity with id 1 and stars 7 leaves one row with stars 7, and every
  // other column is taken from the entity too, so nothing of the old row survives.
  @Override
  public void insert(final UserLocal... entities) {
    // Replaces the stored rows: each row with the same id is deleted first and the entity is then
    // inserted, both in one transaction, so the insertion's OR ABORT meets no conflict.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserLocal.handleMultiple(entities);
      // Inserts every entity only after all of them have been deleted, since the deletion adapter
      // has already run through the whole array.
      __insertionAdapterOfUserLocal.insert(entities);
      // Reached only when every delete and insert succeeded; any exception skips it, and the
      // rollback restores the old rows.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserLocal... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per entity, matching on its id; the count of changed rows is not returned.
      // With no entities, the transaction commits with no change.
      __updateAdapterOfUserLocal.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so it commits after setTransactionSuccessful and rolls back on any
      // exception thrown before it.
      __db.endTransaction();
    }
  }

  @Override
  public UserLocal getUser() {
    // The id is written into the SQL as 1, so this method can only ever return the row with that
    // id.
    final String _sql = "SELECT * FROM UserLocal WHERE id = 1";
    // The query takes no bind arguments, hence 0. It is acquired from Room's pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passes false, so the cursor is used as it is rather than copied, and null, so the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order from SELECT * does not matter. A
      // missing column throws before any value is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      // The column is named token, but its value goes into the TokenText setter.
      final int _cursorIndexOfTokenText = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfLearning = CursorUtil.getColumnIndexOrThrow(_cursor, "learning");
      final int _cursorIndexOfCommunity = CursorUtil.getColumnIndexOrThrow(_cursor, "community");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Premium and tester are read from the is_premium and is_tester columns.
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfTester = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tester");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final int _cursorIndexOfBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "banned");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
      final int _cursorIndexOfJades = CursorUtil.getColumnIndexOrThrow(_cursor, "jades");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
      final int _cursorIndexOfScoreReference = CursorUtil.getColumnIndexOrThrow(_cursor, "score_reference");
      final int _cursorIndexOfVocabularies = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabularies");
      final int _cursorIndexOfGameMemories = CursorUtil.getColumnIndexOrThrow(_cursor, "game_memories");
      final int _cursorIndexOfGameSelections = CursorUtil.getColumnIndexOrThrow(_cursor, "game_selections");
      final int _cursorIndexOfGameWritings = CursorUtil.getColumnIndexOrThrow(_cursor, "game_writings");
      // Read as a Long and converted to Date further down.
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfShowInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "show_information");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
      final int _cursorIndexOfNoise = CursorUtil.getColumnIndexOrThrow(_cursor, "noise");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSuggestion = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion");
      final int _cursorIndexOfShowTutorial = CursorUtil.getColumnIndexOrThrow(_cursor, "show_tutorial");
      final int _cursorIndexOfMemoryGame = CursorUtil.getColumnIndexOrThrow(_cursor, "memory_game");
      final int _cursorIndexOfSelectionGame = CursorUtil.getColumnIndexOrThrow(_cursor, "selection_game");
      final int _cursorIndexOfWritingGame = CursorUtil.getColumnIndexOrThrow(_cursor, "writing_game");
      final UserLocal _result;
      // When no row has id 1, moveToFirst is false and the method returns null, so callers must
      // handle a null user. Only the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new UserLocal();
        final int _tmpId;
        // Given the WHERE clause, this is always 1.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        // Each string column is checked for NULL first, so a stored NULL comes back as null rather
        // than as text.
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpMail;
        if (_cursor.isNull(_cursorIndexOfMail)) {
          _tmpMail = null;
        } else {
          _tmpMail = _cursor.getString(_cursorIndexOfMail);
        }
        _result.setMail(_tmpMail);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _result.setPhoto(_tmpPhoto);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _result.setCountry(_tmpCountry);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpRole;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRole);
        // Any nonzero value reads as true: a stored 2 loads as true and is written back as 1 on
        // the next update.
        _tmpRole = _tmp != 0;
        _result.setRole(_tmpRole);
        final String _tmpTokenText;
        if (_cursor.isNull(_cursorIndexOfTokenText)) {
          _tmpTokenText = null;
        } else {
          _tmpTokenText = _cursor.getString(_cursorIndexOfTokenText);
        }
        _result.setTokenText(_tmpTokenText);
        final String _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        _result.setBirthday(_tmpBirthday);
        final int _tmpLearning;
        // Int columns are read with getInt and have no separate NULL check.
        _tmpLearning = _cursor.getInt(_cursorIndexOfLearning);
        _result.setLearning(_tmpLearning);
        final String _tmpCommunity;
        if (_cursor.isNull(_cursorIndexOfCommunity)) {
          _tmpCommunity = null;
        } else {
          _tmpCommunity = _cursor.getString(_cursorIndexOfCommunity);
        }
        _result.setCommunity(_tmpCommunity);
        final boolean _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = _tmp_1 != 0;
        _result.setType(_tmpType);
        final boolean _tmpPremium;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPremium);
        _tmpPremium = _tmp_2 != 0;
        _result.setPremium(_tmpPremium);
        final boolean _tmpTester;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTester);
        _tmpTester = _tmp_3 != 0;
        _result.setTester(_tmpTester);
        final boolean _tmpGender;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfGender);
        _tmpGender = _tmp_4 != 0;
        _result.setGender(_tmpGender);
        final boolean _tmpOnline;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfOnline);
        _tmpOnline = _tmp_5 != 0;
        _result.setOnline(_tmpOnline);
        final boolean _tmpOffline;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfOffline);
        _tmpOffline = _tmp_6 != 0;
        _result.setOffline(_tmpOffline);
        final boolean _tmpBanned;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfBanned);
        _tmpBanned = _tmp_7 != 0;
        _result.setBanned(_tmpBanned);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _result.setAge(_tmpAge);
        final int _tmpStars;
        _tmpStars = _cursor.getInt(_cursorIndexOfStars);
        _result.setStars(_tmpStars);
        final int _tmpJades;
        _tmpJades = _cursor.getInt(_cursorIndexOfJades);
        _result.setJades(_tmpJades);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpRegistered;
        if (_cursor.isNull(_cursorIndexOfRegistered)) {
          _tmpRegistered = null;
        } else {
          _tmpRegistered = _cursor.getString(_cursorIndexOfRegistered);
        }
        _result.setRegistered(_tmpRegistered);
        final String _tmpScoreReference;
        if (_cursor.isNull(_cursorIndexOfScoreReference)) {
          _tmpScoreReference = null;
        } else {
          _tmpScoreReference = _cursor.getString(_cursorIndexOfScoreReference);
        }
        _result.setScoreReference(_tmpScoreReference);
        final String _tmpVocabularies;
        if (_cursor.isNull(_cursorIndexOfVocabularies)) {
          _tmpVocabularies = null;
        } else {
          _tmpVocabularies = _cursor.getString(_cursorIndexOfVocabularies);
        }
        _result.setVocabularies(_tmpVocabularies);
        final String _tmpGameMemories;
        if (_cursor.isNull(_cursorIndexOfGameMemories)) {
          _tmpGameMemories = null;
        } else {
          _tmpGameMemories = _cursor.getString(_cursorIndexOfGameMemories);
        }
        _result.setGameMemories(_tmpGameMemories);
        final String _tmpGameSelections;
        if (_cursor.isNull(_cursorIndexOfGameSelections)) {
          _tmpGameSelections = null;
        } else {
          _tmpGameSelections = _cursor.getString(_cursorIndexOfGameSelections);
        }
        _result.setGameSelections(_tmpGameSelections);
        final String _tmpGameWritings;
        if (_cursor.isNull(_cursorIndexOfGameWritings)) {
          _tmpGameWritings = null;
        } else {
          _tmpGameWritings = _cursor.getString(_cursorIndexOfGameWritings);
        }
        _result.setGameWritings(_tmpGameWritings);
        final Date _tmpLastSeen;
        final Long _tmp_8;
        // A NULL last_seen gives a null Long; any other value is read with getLong.
        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfLastSeen);
        }
        // Both outcomes go through DateConverter.millisToDate, whose result is stored as it is.
        _tmpLastSeen = DateConverter.millisToDate(_tmp_8);
        _result.setLastSeen(_tmpLastSeen);
        final int _tmpLanguage;
        _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
        _result.setLanguage(_tmpLanguage);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final boolean _tmpShowInformation;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfShowInformation);
        _tmpShowInformation = _tmp_9 != 0;
        _result.setShowInformation(_tmpShowInformation);
        final boolean _tmpNotification;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNotification);
        _tmpNotification = _tmp_10 != 0;
        _result.setNotification(_tmpNotification);
        final boolean _tmpVibrate;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfVibrate);
        _tmpVibrate = _tmp_11 != 0;
        _result.setVibrate(_tmpVibrate);
        final boolean _tmpNoise;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfNoise);
        _tmpNoise = _tmp_12 != 0;
        _result.setNoise(_tmpNoise);
        final boolean _tmpBadge;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfBadge);
        _tmpBadge = _tmp_13 != 0;
        _result.setBadge(_tmpBadge);
        final boolean _tmpAudio;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAudio);
        _tmpAudio = _tmp_14 != 0;
        _result.setAudio(_tmpAudio);
        final int _tmpVersion;
        // The version stored in the row is read back as a plain int.
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final boolean _tmpSuggestion;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfSuggestion);
        _tmpSuggestion = _tmp_15 != 0;
        _result.setSuggestion(_tmpSuggestion);
        final boolean _tmpShowTutorial;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfShowTutorial);
        _tmpShowTutorial = _tmp_16 != 0;
        _result.setShowTutorial(_tmpShowTutorial);
        final boolean _tmpMemoryGame;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfMemoryGame);
        _tmpMemoryGame = _tmp_17 != 0;
        _result.setMemoryGame(_tmpMemoryGame);
        final boolean _tmpSelectionGame;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfSelectionGame);
        _tmpSelectionGame = _tmp_18 != 0;
        _result.setSelectionGame(_tmpSelectionGame);
        final boolean _tmpWritingGame;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfWritingGame);
        _tmpWritingGame = _tmp_19 != 0;
        // This is the last of the 44 columns; after it the instance holds every column of row 1.
        _result.setWritingGame(_tmpWritingGame);
      } else {
        // The no-row case: no instance is built, and null is returned instead.
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether the method returns or throws, closing the cursor before the pooled statement
      // goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty, immutable list: the DateConverter calls above are static and need no
  // converter instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
