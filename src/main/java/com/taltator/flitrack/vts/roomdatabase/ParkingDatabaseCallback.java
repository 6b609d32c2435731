package com.taltator.flitrack.vts.roomdatabase;

import a.a.b.a.b_2;
import a.a.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

class ParkingDatabaseCallback extends h.a_2 {
  final AppDatabase_Impl database;

  ParkingDatabaseCallback(AppDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  // Creates the tables and stores the schema identity hash
  @Override
  public void a(b_2 db) {
    // The NOT NULL columns here must line up with the boolean flags checked in e(), or opening an
    // existing database throws.
    db.b("CREATE TABLE IF NOT EXISTS `parking_object_detail` (`object_id` INTEGER NOT NULL, `object_name` TEXT, `parking_status` INTEGER NOT NULL, `violate_status` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `imei_no` TEXT, PRIMARY KEY(`object_id`))");
    db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // This hash must equal the first hash string passed to the open helper in AppDatabase_Impl.
    db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"562008cf2944233530bebd66cadd5e57\")");
  }

  @Override
  public void b(b_2 db) {
    // Removes the table and every row in it.
    db.b("DROP TABLE IF EXISTS `parking_object_detail`");
  }

  // Notifies the registered callbacks that the database was created
  @Override
  protected void c(b_2 db) {
    if (database.f != null) {
      // A null callback list means nothing to notify. The size is read once, before the loop.
      int _size = database.f.size();
      for (int _i = 0; _i < _size; _i++) {
        database.f.get(_i).a(db);
      }
    }
  }

  // Stores the opened database and notifies the registered callbacks
  @Override
  public void d(b_2 db) {
    // Assigned before the calls below, so they all run with it already set.
    database.a_5 = db;
    database.a(db);
    if (database.f != null) {
      int _size = database.f.size();
      for (int _i = 0; _i < _size; _i++) {
        database.f.get(_i).b(db);
      }
    }
  }

  // Checks that the existing table matches the expected schema
  @Override
  protected void e(b_2 db) {
    final HashMap<String, a.a.b.b.b.b_2.a_2> _columnsParkingObjectDetail = new HashMap<String, a.a.b.b.b.b_2.a_2>(7);
    // The boolean per column is true exactly for the columns declared NOT NULL in a().
    _columnsParkingObjectDetail.put("object_id", new a.a.b.b.b.b_2.a_2("object_id", "INTEGER", true, 1));
    _columnsParkingObjectDetail.put("object_name", new a.a.b.b.b.b_2.a_2("object_name", "TEXT", false, 0));
    _columnsParkingObjectDetail.put("parking_status", new a.a.b.b.b.b_2.a_2("parking_status", "INTEGER", true, 0));
    _columnsParkingObjectDetail.put("violate_status", new a.a.b.b.b.b_2.a_2("violate_status", "INTEGER", true, 0));
    _columnsParkingObjectDetail.put("lat", new a.a.b.b.b.b_2.a_2("lat", "REAL", true, 0));
    _columnsParkingObjectDetail.put("lon", new a.a.b.b.b.b_2.a_2("lon", "REAL", true, 0));
    _columnsParkingObjectDetail.put("imei_no", new a.a.b.b.b.b_2.a_2("imei_no", "TEXT", false, 0));
    final HashSet<a.a.b.b.b.b_2.b_3> _foreignKeysParkingObjectDetail = new HashSet<a.a.b.b.b.b_2.b_3>(0);
    final HashSet<a.a.b.b.b.b_2.d_2> _indicesParkingObjectDetail = new HashSet<a.a.b.b.b.b_2.d_2>(0);
    final a.a.b.b.b.b_2 _infoParkingObjectDetail = new a.a.b.b.b.b_2("parking_object_detail", _columnsParkingObjectDetail, _foreignKeysParkingObjectDetail, _indicesParkingObjectDetail);
    final a.a.b.b.b.b_2 _existingParkingObjectDetail = a.a.b.b.b.b_2.a(db, "parking_object_detail");
    // Any difference between the expected and found table layout aborts the open with this
    // exception, which names both.
    if (! _infoParkingObjectDetail.equals(_existingParkingObjectDetail)) {
      throw new IllegalStateException("Migration didn't properly handle parking_object_detail(com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail).\n"
              + " Expected:\n" + _infoParkingObjectDetail + "\n"
              + " Found:\n" + _existingParkingObjectDetail);
    }
  }
}
