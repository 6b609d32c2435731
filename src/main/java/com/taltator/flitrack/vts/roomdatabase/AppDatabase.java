package com.taltator.flitrack.vts.roomdatabase;

import a.a.b.b.f_2;
import a.a.b.b.g_2;

import android.content.Context;

import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;

public abstract class AppDatabase extends g_2 {

    public abstract ParkingObjectDao parkingObjectDao();

    private static AppDatabase instance;
    public static AppDatabase getInstance(Context context)
    {
        if(instance==null)
        {
            synchronized (AppDatabase.class){
                if(instance==null){
                    // Uses the application context so the shared instance never holds on to an
                    // Activity or other short-lived context.
                    instance= (AppDatabase) f_2.a(context.getApplicationContext(),AppDatabase.class,"parking_mode_database").a();
                    return instance;
                }else
                    return instance;
            }
        }else
            return instance;

    }
}
