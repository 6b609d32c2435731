/*
 * Declares the reads and writes on stored parking objects: single-row insert and delete, bulk
 * delete and flag update by lists of ids, and two observable queries.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import android.arch.lifecycle.LiveData;

import java.util.List;

/**
 * The operations on parking_object_detail; ParkingObjectDaoImpl implements them.
 */
public interface ParkingObjectDao {
    long insertParkingObject(ParkingObjectDetail parkingObjectDetail);

    int deleteParkingObject(ParkingObjectDetail parkingObjectDetail);

    int deleteObjectsByIds(List<Integer> objectIds);

    int updateViolateStatus(List<Integer> objectIds, boolean violateStatus);

    LiveData<List<ParkingObjectDetail>> getAllObjects();

    LiveData<List<ParkingObjectDetail>> getViolatingObjects();
}
