/*
 * Builds the database's open helper, an invalidation tracker over the single parking_object_detail
 * table, and a lazily created parking-object DAO. createOpenHelper hands schema work to
 * ParkingDatabaseCallback. That callback later uses the package-private accessors at the bottom to
 * store the opened database and start change tracking, and LiveData queries depend on that
 * tracking. clearAllTables empties the table inside a transaction and then compacts the file.
 */
package com.taltator.flitrack.vts.roomdatabase;

import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.RoomOpenHelper;

import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  private volatile ParkingObjectDao _parkingObjectDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // Version 1 and the two identity hashes go to RoomOpenHelper, which compares them with the
    // hash that createAllTables writes into room_master_table.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new ParkingDatabaseCallback(this, 1), "562008cf2944233530bebd66cadd5e57", "26ca971457df34efddbec5fd08eb793d");
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(openHelper);
    return ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).create(_sqliteConfigBuilder.build());
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // Only parking_object_detail is tracked, so only writes to it wake the table observers of the
    // LiveData holders.
    return new android.arch.persistence.room.InvalidationTracker(this, "parking_object_detail");
  }

  @Override
  public ParkingObjectDao parkingObjectDao() {
    // Checked twice under this instance's lock so concurrent callers share one DAO. The field is
    // volatile, so it is seen fully built.
    if (_parkingObjectDao != null) {
      return _parkingObjectDao;
    } else {
      synchronized(this) {
        if(_parkingObjectDao == null) {
          _parkingObjectDao = new ParkingObjectDaoImpl(this);
        }
        return _parkingObjectDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `parking_object_detail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. The full checkpoint flushes write-ahead log pages
      // first. VACUUM is skipped while an outer transaction is still open, because SQLite rejects
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // ParkingDatabaseCallback is a class of its own, not an inner class, so it reaches the protected
  // members of RoomDatabase through these.
  java.util.List<android.arch.persistence.room.RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  void setDatabase(android.arch.persistence.db.SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  void initInvalidationTracker(android.arch.persistence.db.SupportSQLiteDatabase db) {
    internalInitInvalidationTracker(db);
  }
}
