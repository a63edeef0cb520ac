/*
 * Keeps the SucursalRoom table in step with lists supplied by callers, through Room. The
 * constructor prepares three statements on the shared database: an insert-or-replace binding eight
 * fields, a delete keyed on id, and a reusable delete of every row. setSucursales and
 * deleteBranchOffice each apply a whole list inside one transaction, deleteBranchOffices empties
 * the table and reports how many rows went, and getAll reads every row back into new objects.
 * Clearing the table and inserting a new list are separate calls, each with its own transaction,
 * so they do not commit or roll back together.
 */
package cl.linq.registro.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cl.linq.registro.db.models.SucursalRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SucursalDao_Impl implements SucursalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SucursalRoom> __insertionAdapterOfSucursalRoom;

  private final EntityDeletionOrUpdateAdapter<SucursalRoom> __deletionAdapterOfSucursalRoom;

  // One compiled DELETE reused across calls to deleteBranchOffices; it must be acquired before use
  // and released afterward.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBranchOffices;

  public SucursalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSucursalRoom = new EntityInsertionAdapter<SucursalRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given rather than through nullif, so an id of 0 is stored as 0; OR
        // REPLACE swaps out any existing row that conflicts on a key.
        return "INSERT OR REPLACE INTO `SucursalRoom` (`id`,`nombre`,`direccionCalle`,`direccionNumero`,`rango`,`active`,`beacons`,`kmAway`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SucursalRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getNombre() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNombre());
        }
        if (value.getDireccionCalle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDireccionCalle());
        }
        if (value.getDireccionNumero() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDireccionNumero());
        }
        // rango and active are primitives and always bind a number, while the string fields bind
        // NULL when null.
        stmt.bindLong(5, value.getRango());
        stmt.bindLong(6, value.getActive());
        if (value.getBeacons() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBeacons());
        }
        if (value.getKmAway() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKmAway());
        }
      }
    };
    this.__deletionAdapterOfSucursalRoom = new EntityDeletionOrUpdateAdapter<SucursalRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SucursalRoom` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SucursalRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteBranchOffices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SucursalRoom";
        return _query;
      }
    };
  }

  @Override
  public void setSucursales(final List<SucursalRoom> sucursales) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any row throws, none of the list is
      // kept; an empty list changes nothing.
      __insertionAdapterOfSucursalRoom.insert(sucursales);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBranchOffice(final List<SucursalRoom> sucursales) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item's id is bound and deleted in turn; items with no matching row are skipped
      // silently and the count of deletions is discarded.
      __deletionAdapterOfSucursalRoom.handleMultiple(sucursales);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBranchOffices() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the finally block only
    // after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBranchOffices.acquire();
    __db.beginTransaction();
    try {
      // Rows affected by the unconditional delete; for example, 3 stored rows give 3 and an empty
      // table gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBranchOffices.release(_stmt);
    }
  }

  @Override
  public List<SucursalRoom> getAll() {
    // Every stored branch is returned, whatever its active value.
    final String _sql = "SELECT * FROM SucursalRoom";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by name before the loop; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfDireccionCalle = CursorUtil.getColumnIndexOrThrow(_cursor, "direccionCalle");
      final int _cursorIndexOfDireccionNumero = CursorUtil.getColumnIndexOrThrow(_cursor, "direccionNumero");
      final int _cursorIndexOfRango = CursorUtil.getColumnIndexOrThrow(_cursor, "rango");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
      final int _cursorIndexOfKmAway = CursorUtil.getColumnIndexOrThrow(_cursor, "kmAway");
      // Presized from the row count; no rows gives an empty list.
      final List<SucursalRoom> _result = new ArrayList<SucursalRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SucursalRoom _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNombre;
        _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
        final String _tmpDireccionCalle;
        _tmpDireccionCalle = _cursor.getString(_cursorIndexOfDireccionCalle);
        final String _tmpDireccionNumero;
        _tmpDireccionNumero = _cursor.getString(_cursorIndexOfDireccionNumero);
        final int _tmpRango;
        _tmpRango = _cursor.getInt(_cursorIndexOfRango);
        final int _tmpActive;
        // active comes back as a plain int with no conversion, just as it was written.
        _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        final String _tmpBeacons;
        _tmpBeacons = _cursor.getString(_cursorIndexOfBeacons);
        final String _tmpKmAway;
        _tmpKmAway = _cursor.getString(_cursorIndexOfKmAway);
        _item = new SucursalRoom(_tmpId,_tmpNombre,_tmpDireccionCalle,_tmpDireccionNumero,_tmpRango,_tmpActive,_tmpBeacons,_tmpKmAway);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
