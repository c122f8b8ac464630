/*
 * Receives GPS status callbacks through the LocationManager passed in at construction. Every event
 * refreshes the stored GpsStatus snapshot from that manager. For satellite-status events it walks
 * the reported satellites and counts them into a local variable. The manager must be non-null,
 * since every callback queries it.
 */
package com.bravavik.mobile.client.gps;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.Iterator;

/**
 * Satellite listener for update GPS status
 */
public class SatelliteListener implements GpsStatus.Listener{

    private LocationManager locationManager;
    private GpsStatus gpsStatus;
    public SatelliteListener(LocationManager locationManager) {
            super();
            this.locationManager = locationManager;
    }

    @Override
    public void onGpsStatusChanged(int event) {
            // Passing null asks LocationManager for a new GpsStatus object on every event, instead
            // of refilling an existing one.
            gpsStatus = locationManager.getGpsStatus(null);
            switch (event) {
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    Iterable<GpsSatellite> allSatellites = gpsStatus.getSatellites();
                    Iterator<GpsSatellite> iterator = allSatellites.iterator();
                    int count = 0;
                    while(iterator.hasNext()){
                            iterator.next();
                            count ++;
                    }
                    break;
            default:
                    break;
            }
    }
}
