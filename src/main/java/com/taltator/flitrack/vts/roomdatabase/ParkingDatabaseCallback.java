/*
 * Holds the schema of the parking database for RoomOpenHelper: creating and dropping
 * parking_object_detail, recording the identity hash, and checking an existing table against the
 * expected columns. Its open and create hooks run inside the helper's lifecycle and reach back
 * into AppDatabase_Impl. That ordering ensures the database handle and invalidation tracker are
 * set before any registered RoomDatabase callback sees the database.
 */
package com.taltator.flitrack.vts.roomdatabase;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

class ParkingDatabaseCallback extends RoomOpenHelper.Delegate {
  final AppDatabase_Impl database;

  ParkingDatabaseCallback(AppDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  // Creates the tables and stores the schema identity hash
  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    // object_id is the primary key, so the adapter's INSERT OR REPLACE overwrites a row with the
    // same id. The two status flags are stored as INTEGER 0 or 1, and only object_name and imei_no
    // accept NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `parking_object_detail` (`object_id` INTEGER NOT NULL, `object_name` TEXT, `parking_status` INTEGER NOT NULL, `violate_status` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `imei_no` TEXT, PRIMARY KEY(`object_id`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // This hash must equal the first one passed to RoomOpenHelper in AppDatabase_Impl, or the
    // check on open fails. INSERT OR REPLACE under the fixed id keeps a single row.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"562008cf2944233530bebd66cadd5e57\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    // Only the data table is dropped; room_master_table is left in place.
    db.execSQL("DROP TABLE IF EXISTS `parking_object_detail`");
  }

  // Notifies the registered callbacks that the database was created
  @Override
  protected void onCreate(SupportSQLiteDatabase db) {
    if (database.callbacks() != null) {
      int _size = database.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.callbacks().get(_i).onCreate(db);
      }
    }
  }

  // Stores the opened database and notifies the registered callbacks
  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    // The handle is stored and the tracker initialised before the callback loop, so a callback
    // that uses the database finds it ready and its writes reach the tracker.
    database.setDatabase(db);
    database.initInvalidationTracker(db);
    if (database.callbacks() != null) {
      int _size = database.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.callbacks().get(_i).onOpen(db);
      }
    }
  }

  // Checks that the existing table matches the expected schema
  @Override
  protected void validateMigration(SupportSQLiteDatabase db) {
    // Expected shape of the table, which must stay in step with the CREATE statement in
    // createAllTables. Each Column gives the name, the type, a NOT NULL flag and the primary-key
    // position. Position 1 marks object_id as the only key column, and 0 marks a column outside
    // the key.
    final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsParkingObjectDetail = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(7);
    _columnsParkingObjectDetail.put("object_id", new android.arch.persistence.room.util.TableInfo.Column("object_id", "INTEGER", true, 1));
    _columnsParkingObjectDetail.put("object_name", new android.arch.persistence.room.util.TableInfo.Column("object_name", "TEXT", false, 0));
    _columnsParkingObjectDetail.put("parking_status", new android.arch.persistence.room.util.TableInfo.Column("parking_status", "INTEGER", true, 0));
    _columnsParkingObjectDetail.put("violate_status", new android.arch.persistence.room.util.TableInfo.Column("violate_status", "INTEGER", true, 0));
    _columnsParkingObjectDetail.put("lat", new android.arch.persistence.room.util.TableInfo.Column("lat", "REAL", true, 0));
    _columnsParkingObjectDetail.put("lon", new android.arch.persistence.room.util.TableInfo.Column("lon", "REAL", true, 0));
    _columnsParkingObjectDetail.put("imei_no", new android.arch.persistence.room.util.TableInfo.Column("imei_no", "TEXT", false, 0));
    // Empty sets: the expected table has no foreign keys and no indices.
    final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysParkingObjectDetail = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
    final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesParkingObjectDetail = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
    final android.arch.persistence.room.util.TableInfo _infoParkingObjectDetail = new android.arch.persistence.room.util.TableInfo("parking_object_detail", _columnsParkingObjectDetail, _foreignKeysParkingObjectDetail, _indicesParkingObjectDetail);
    // read builds the same kind of description from the actual table in db. If the two differ, for
    // example lat stored as TEXT instead of REAL, the exception message prints both for
    // comparison.
    final android.arch.persistence.room.util.TableInfo _existingParkingObjectDetail = android.arch.persistence.room.util.TableInfo.read(db, "parking_object_detail");
    if (! _infoParkingObjectDetail.equals(_existingParkingObjectDetail)) {
      throw new IllegalStateException("Migration didn't properly handle parking_object_detail(com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail).\n"
              + " Expected:\n" + _infoParkingObjectDetail + "\n"
              + " Found:\n" + _existingParkingObjectDetail);
    }
  }
}
