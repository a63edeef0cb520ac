/*
 * Stores, deletes and lists rows of the marcacion table through Room, mapping each column to and
 * from a MarcacionRoom. The constructor builds two reusable statement adapters on the shared
 * database: an insert-or-replace that binds all thirteen fields, and a delete that binds only the
 * id. setMarcacion and deleteMarcacion each wrap one adapter call in its own transaction, while
 * getAll runs a plain query and rebuilds each row as a new object. All three public operations
 * call assertNotSuspendingTransaction first, so none may run inside a suspending transaction.
 */
package cl.linq.registro.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cl.linq.registro.db.models.MarcacionRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarcacionDao_Impl implements MarcacionDao {
  // Database shared by both adapters and by getAll; every transaction here is begun and ended on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MarcacionRoom> __insertionAdapterOfMarcacionRoom;

  private final EntityDeletionOrUpdateAdapter<MarcacionRoom> __deletionAdapterOfMarcacionRoom;

  public MarcacionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarcacionRoom = new EntityInsertionAdapter<MarcacionRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is wrapped in nullif, so an id of 0 is written as NULL and the database chooses
        // the key, while any other id is written as given; with OR REPLACE, an existing row that
        // conflicts on a key is removed and the new one takes its place.
        return "INSERT OR REPLACE INTO `marcacion` (`id`,`direccion`,`latitud`,`longitud`,`photo`,`manufacturer`,`model`,`uuid`,`fecha`,`workname`,`workplace`,`user`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarcacionRoom value) {
        // Placeholder order must match the column list in createQuery: id is 1, direccion 2, and
        // so on up to password at 13.
        stmt.bindLong(1, value.getId());
        if (value.getDireccion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDireccion());
        }
        // Latitude is an object that may be null and is then stored as SQL NULL, whereas longitude
        // below is a primitive and always binds a number.
        if (value.getLatitud() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLatitud());
        }
        stmt.bindDouble(4, value.getLongitud());
        if (value.getPhoto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoto());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getManufacturer());
        }
        if (value.getModel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModel());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUuid());
        }
        if (value.getFecha() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFecha());
        }
        if (value.getWorkname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWorkname());
        }
        if (value.getWorkplace() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWorkplace());
        }
        if (value.getUser() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUser());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPassword());
        }
      }
    };
    this.__deletionAdapterOfMarcacionRoom = new EntityDeletionOrUpdateAdapter<MarcacionRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `marcacion` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarcacionRoom value) {
        // Only the id is bound, so the other fields of the passed object are ignored; an id that
        // matches no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void setMarcacion(final MarcacionRoom marcacion) {
    __db.assertNotSuspendingTransaction();
    // Marking success before endTransaction commits the insert; if insert throws, the finally
    // block ends the transaction unmarked and it is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarcacionRoom.insert(marcacion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMarcacion(final MarcacionRoom marcacion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method discards, so callers cannot
      // tell whether a row was removed.
      __deletionAdapterOfMarcacionRoom.handle(marcacion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MarcacionRoom> getAll() {
    final String _sql = "SELECT * FROM marcacion";
    // Zero bind arguments, since the query has no placeholders; the acquired statement is released
    // in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDireccion = CursorUtil.getColumnIndexOrThrow(_cursor, "direccion");
      final int _cursorIndexOfLatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "latitud");
      final int _cursorIndexOfLongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "longitud");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final int _cursorIndexOfWorkname = CursorUtil.getColumnIndexOrThrow(_cursor, "workname");
      final int _cursorIndexOfWorkplace = CursorUtil.getColumnIndexOrThrow(_cursor, "workplace");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<MarcacionRoom> _result = new ArrayList<MarcacionRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarcacionRoom _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDireccion;
        _tmpDireccion = _cursor.getString(_cursorIndexOfDireccion);
        final Double _tmpLatitud;
        // Latitude is the only column checked for NULL, which keeps the nullable Double intact;
        // the other numeric reads go straight to primitives.
        if (_cursor.isNull(_cursorIndexOfLatitud)) {
          _tmpLatitud = null;
        } else {
          _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        }
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final String _tmpWorkname;
        _tmpWorkname = _cursor.getString(_cursorIndexOfWorkname);
        final String _tmpWorkplace;
        _tmpWorkplace = _cursor.getString(_cursorIndexOfWorkplace);
        final String _tmpUser;
        _tmpUser = _cursor.getString(_cursorIndexOfUser);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        // Constructor arguments follow the same order as the table's columns, id first and
        // password last.
        _item = new MarcacionRoom(_tmpId,_tmpDireccion,_tmpLatitud,_tmpLongitud,_tmpPhoto,_tmpManufacturer,_tmpModel,_tmpUuid,_tmpFecha,_tmpWorkname,_tmpWorkplace,_tmpUser,_tmpPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
