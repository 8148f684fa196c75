package com.landero.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Where the device is: the freshest last known fix of Android's location providers.
 */
public class AMapHelper {

	private final Context context;

	public AMapHelper(Context context) {
		this.context = context;
	}

	/** The newest last known location of any provider, or null when there is none. */
	public Location getLastAvailableLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		if (lm == null) {
			return null;
		}
		for (String provider : lm.getProviders(false)) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (SecurityException e) {
				// no permission for this provider
			}
		}
		return best;
	}
}
