/*
 * Gives the whole process one database named parking_mode_database and exposes its parking-object
 * DAO as the way into the data.
 */
package com.taltator.flitrack.vts.roomdatabase;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import android.content.Context;

import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract ParkingObjectDao parkingObjectDao();

    private static volatile AppDatabase instance;
    public static AppDatabase getInstance(Context context)
    {
        // The volatile field lets later calls skip the lock. The second null check inside the lock
        // stops two threads that both saw null from each building a database. The application
        // context is used so the database does not hold an Activity.
        if(instance==null)
        {
            synchronized (AppDatabase.class){
                if(instance==null){
                    instance= (AppDatabase) Room.databaseBuilder(context.getApplicationContext(),AppDatabase.class,"parking_mode_database").build();
                    return instance;
                }else
                    return instance;
            }
        }else
            return instance;

    }
}
