/*
 * Backs the LiveData returned by getAllObjects, where each computation reads every row of
 * parking_object_detail into a new list of ParkingObjectDetail. On the first computation it
 * registers AllObjectsTableObserver, whose invalidate call makes ComputableLiveData run compute
 * again after any write to the table. Observers therefore receive a new list each time the table
 * changes. The pooled query is handed back when this object is finalized.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import android.arch.persistence.room.RoomSQLiteQuery;

import android.arch.lifecycle.ComputableLiveData;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

class AllObjectsLiveData extends ComputableLiveData {
    final ParkingObjectDaoImpl dao;
    final RoomSQLiteQuery query;
    /**
     * Created on the first compute and held strongly here. The tracker keeps only a weak
     * reference, so the observer stays registered for as long as this holder is reachable.
     */
    private android.arch.persistence.room.InvalidationTracker.Observer observer;

    // Registers the table observer once, then runs the query and maps each row
    @Override
    protected Object compute() {
        if (observer == null) {
            observer = new AllObjectsTableObserver(this,
                    "parking_object_detail");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = dao.database.query(query);
        try {
            // Column positions are resolved by name once, before the loop, so the column order of
            // SELECT * does not matter; getColumnIndexOrThrow throws if a column is missing.
            final int _cursorIndexOfObjectId = _cursor.getColumnIndexOrThrow("object_id");
            final int _cursorIndexOfObjectName = _cursor.getColumnIndexOrThrow("object_name");
            final int _cursorIndexOfParkingStatus = _cursor.getColumnIndexOrThrow("parking_status");
            final int _cursorIndexOfViolateStatus = _cursor.getColumnIndexOrThrow("violate_status");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
            final int _cursorIndexOfImeiNo = _cursor.getColumnIndexOrThrow("imei_no");
            // Sized to the row count; an empty table yields an empty list, not null.
            final List<ParkingObjectDetail> _result = new ArrayList<ParkingObjectDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ParkingObjectDetail _item;
                _item = new ParkingObjectDetail();
                final int _tmpObjectId;
                _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
                _item.setObjectId(_tmpObjectId);
                final String _tmpObjectName;
                // A NULL object_name comes back as null and is passed to the setter unchanged;
                // imei_no below is handled the same way.
                _tmpObjectName = _cursor.getString(_cursorIndexOfObjectName);
                _item.setObjectName(_tmpObjectName);
                final boolean _tmpParkingStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfParkingStatus);
                // Any nonzero value maps to true, so a stored 0 gives false and 1 gives true.
                _tmpParkingStatus = _tmp != 0;
                _item.setParkingStatus(_tmpParkingStatus);
                final boolean _tmpViolateStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfViolateStatus);
                _tmpViolateStatus = _tmp_1 != 0;
                _item.setViolateStatus(_tmpViolateStatus);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _item.setLat(_tmpLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                _item.setLon(_tmpLon);
                final String _tmpImeiNo;
                _tmpImeiNo = _cursor.getString(_cursorIndexOfImeiNo);
                _item.setImeiNo(_tmpImeiNo);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both the normal and the exception path, so the cursor does not stay open.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Returns the RoomSQLiteQuery acquired in getAllObjects to its shared pool.
        query.release();
    }

    AllObjectsLiveData(ParkingObjectDaoImpl dao, RoomSQLiteQuery query) {
        super();
        this.dao = dao;
        this.query = query;
    }
}
