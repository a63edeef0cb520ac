/*
 * Room's concrete database for AppDatabase. It supplies the open helper that creates, drops and
 * opens the two tables, an invalidation tracker watching them, and lazily built DAO
 * implementations tied to this instance. On first open, createAllTables builds the schema and
 * records its identity hash. onOpen stores the database handle and starts invalidation tracking
 * before any registered callbacks run. clearAllTables empties both tables in one transaction, then
 * compacts the file.
 */
package cl.linq.registro.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cl.linq.registro.db.dao.MarcacionDao;
import cl.linq.registro.db.dao.MarcacionDao_Impl;
import cl.linq.registro.db.dao.SucursalDao;
import cl.linq.registro.db.dao.SucursalDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase: creates the tables that the DAO implementations read and
 * write, SucursalRoom and marcacion.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the double-checked creation in sucursalDao publishes a fully built DAO to other
  // threads; _marcacionDao below works the same way.
  private volatile SucursalDao _sucursalDao;

  private volatile MarcacionDao _marcacionDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 7. The two hash arguments must match the hash stored by createAllTables;
    // otherwise Room refuses to open the existing file as this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The id column is supplied by the caller rather than generated, and every column except
        // kmAway rejects null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SucursalRoom` (`id` INTEGER NOT NULL, `nombre` TEXT NOT NULL, `direccionCalle` TEXT NOT NULL, `direccionNumero` TEXT NOT NULL, `rango` INTEGER NOT NULL, `active` INTEGER NOT NULL, `beacons` TEXT NOT NULL, `kmAway` TEXT, PRIMARY KEY(`id`))");
        // Here id autoincrements. Of the location columns, only longitud is NOT NULL, so a row may
        // lack latitud but never longitud.
        db.execSQL("CREATE TABLE IF NOT EXISTS `marcacion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `direccion` TEXT, `latitud` REAL, `longitud` REAL NOT NULL, `photo` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `uuid` TEXT NOT NULL, `fecha` TEXT NOT NULL, `workname` TEXT, `workplace` TEXT, `user` TEXT, `password` TEXT)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the hash that later opens compare against the values passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f8c69b83c6da1719ed0d24329dd1b8a8')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used on destructive migration. Registered callbacks are then told that the data was
        // dropped.
        db.execSQL("DROP TABLE IF EXISTS `SucursalRoom`");
        db.execSQL("DROP TABLE IF EXISTS `marcacion`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase has to be set before the tracker is initialised, since tracking runs against
        // this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text sync triggers before migrations run; with no FTS tables in this schema
        // it finds none to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f8c69b83c6da1719ed0d24329dd1b8a8", "f8c69b83c6da1719ed0d24329dd1b8a8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only the two base tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SucursalRoom", "marcacion");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes commit together or not at all, because endTransaction rolls back unless
      // setTransactionSuccessful was reached.
      _db.execSQL("DELETE FROM `SucursalRoom`");
      _db.execSQL("DELETE FROM `marcacion`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends. The checkpoint folds the write-ahead log into the main
      // file, and VACUUM then shrinks it. VACUUM cannot run inside a transaction, hence the check
      // for an enclosing one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports the type converters it needs, so Room can check them against the ones the
    // database was built with.
    _typeConvertersMap.put(SucursalDao.class, SucursalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MarcacionDao.class, MarcacionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // The unlocked read serves the common case. The re-check under the lock stops two threads from
  // each creating a DAO.
  @Override
  public SucursalDao sucursalDao() {
    if (_sucursalDao != null) {
      return _sucursalDao;
    } else {
      synchronized(this) {
        if(_sucursalDao == null) {
          _sucursalDao = new SucursalDao_Impl(this);
        }
        return _sucursalDao;
      }
    }
  }

  @Override
  public MarcacionDao marcacionDao() {
    if (_marcacionDao != null) {
      return _marcacionDao;
    } else {
      synchronized(this) {
        if(_marcacionDao == null) {
          _marcacionDao = new MarcacionDao_Impl(this);
        }
        return _marcacionDao;
      }
    }
  }
}
