package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

/**
 * This interface declares no operations; they exist only on ParkingObjectDaoImpl.
 */
public interface ParkingObjectDao {
}
