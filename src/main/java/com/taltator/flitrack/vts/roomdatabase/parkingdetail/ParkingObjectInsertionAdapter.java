package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import a.a.b.a.f_2;
import a.a.b.b.g_2;

class ParkingObjectInsertionAdapter extends a.a.b.b.c_2 {
  ParkingObjectInsertionAdapter(ParkingObjectDaoImpl daoImpl, g_2 __db) {
    super(__db);
  }

  @Override
  public String b() {
    // OR REPLACE makes an insert with an existing object_id overwrite that row instead of failing.
    return "INSERT OR REPLACE INTO `parking_object_detail`(`object_id`,`object_name`,`parking_status`,`violate_status`,`lat`,`lon`,`imei_no`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void a(f_2 stmt, Object item) {
    ParkingObjectDetail value = (ParkingObjectDetail) item;
    stmt.a(1, value.getObjectId());
    // A null name takes the one-argument call instead of binding a string.
    if (value.getObjectName() == null) {
      stmt.a(2);
    } else {
      stmt.a(2, value.getObjectName());
    }
    final int _tmp;
    // Booleans are stored as 1 or 0. The violating-objects query matches only 1.
    _tmp = value.isParkingStatus() ? 1 : 0;
    stmt.a(3, (long) _tmp);
    final int _tmp_1;
    _tmp_1 = value.isViolateStatus() ? 1 : 0;
    stmt.a(4, (long) _tmp_1);
    stmt.a(5, value.getLat());
    stmt.a(6, value.getLon());
    if (value.getImeiNo() == null) {
      stmt.a(7);
    } else {
      stmt.a(7, value.getImeiNo());
    }
  }
}
