/*
 * Gets the current position for a check-in, looks up a one-line address, and sends code,
 * longitude, latitude and address through signInAsyn. startLocation first tries the cached fixes
 * of the enabled providers. If none has one, it waits for a single update, which arrives through
 * onLocationChanged. Both paths end in signIn.
 */
package com.garrezo.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.garrezo.asyn.signInAsyn;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 签到定位：取当前位置（最近一次定位，没有就等一次定位）和它的地址，连同签到码交给 signInAsyn
 */
public class Location implements LocationListener {
	private Context context;
	private String code;
	private LocationManager locationManager;

	public Location(Context context, String code) {
		this.context = context;
		this.code = code;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startLocation() {
		// Only enabled providers are returned. Calling these methods without location permission
		// throws SecurityException.
		List<String> providers = locationManager.getProviders(true);
		// The first provider with a cached fix wins, whatever the fix's age or accuracy.
		for (String provider : providers) {
			android.location.Location last = locationManager.getLastKnownLocation(provider);
			if (last != null) {
				signIn(last);
				return;
			}
		}
		if (providers.isEmpty()) {
			Toast.makeText(context, "无法定位，请打开定位服务", Toast.LENGTH_SHORT).show();
			return;
		}
		// It waits on the first enabled provider only. The callback runs on the main thread and
		// fires once.
		locationManager.requestSingleUpdate(providers.get(0), this, Looper.getMainLooper());
	}

	private void signIn(android.location.Location location) {
		String place = "";
		try {
			// The lookup runs on the calling thread and asks for at most one address.
			List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
				// With no result, or with an IOException below, the address stays "" and check-in
				// still goes ahead.
				place = addresses.get(0).getAddressLine(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Longitude is passed before latitude, and both go as decimal strings.
		new signInAsyn(context).postHttp(code, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), place);
	}

	@Override
	public void onLocationChanged(android.location.Location location) {
		signIn(location);
	}

	/**
	 * The interface requires these; provider status changes are ignored.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
