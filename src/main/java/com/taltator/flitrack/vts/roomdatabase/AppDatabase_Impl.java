package com.taltator.flitrack.vts.roomdatabase;

import a.a.b.a.a.e_2;
import a.a.b.b.h;

import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  private volatile ParkingObjectDao _parkingObjectDao;

  @Override
  protected a.a.b.a.c_2 a(a.a.b.b.a_2 configuration) {
    // The first hash must equal the one written in ParkingDatabaseCallback. The 1 given to the
    // callback is the schema version.
    final h openHelper = new h(configuration, new ParkingDatabaseCallback(this, 1), "562008cf2944233530bebd66cadd5e57", "26ca971457df34efddbec5fd08eb793d");
    final a.a.b.a.c_2.b_2.a_2 _sqliteConfigBuilder = a.a.b.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(openHelper);
    return ((e_2) configuration.a).a(_sqliteConfigBuilder.a());
  }

  @Override
  protected a.a.b.b.e_2 c() {
    return new a.a.b.b.e_2(this, "parking_object_detail");
  }

  @Override
  public ParkingObjectDao parkingObjectDao() {
    // Builds one DAO lazily. The second null check under the lock keeps racing threads from
    // creating two.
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
}
