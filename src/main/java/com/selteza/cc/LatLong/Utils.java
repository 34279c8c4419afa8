package com.selteza.cc.LatLong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/** Location helpers of the survey form. */
public class Utils {
    /**
     * True when the GPS provider is on; otherwise asks the user to turn it on in the location
     * settings and gives false.
     */
    public static boolean ChecklocationListionarIsActive(final Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setMessage("GPS is off. Please turn on the location to set the GPS coordinates.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        return false;
    }
}
