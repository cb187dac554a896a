// Stand-in: the Google Play in-app billing service interface (AIDL, version 3) is not served by any
// package registry. This stand-in answers unpaid: getPurchases gives RESPONSE_CODE 0 with an empty
// owned list, getBuyIntent gives no BUY_INTENT. Only a test's own call to
// Stub.setOwnedProducts makes it answer owned products; nothing in the app calls it. Only the
// members the app calls are here.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	public static class Stub extends Binder implements IInAppBillingService {

		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		// product ids the stand-in reports as owned; empty unless a test sets them
		private static String[] ownedProducts = new String[0];

		/**
		 * For tests only: the product ids getPurchases reports as owned from now on.
		 */
		public static void setOwnedProducts(String... productIds) {
			ownedProducts = productIds;
		}

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Whatever binder the connection hands over, the answers are the stand-in's.
		 */
		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj != null) {
				IInterface local = obj.queryLocalInterface(DESCRIPTOR);
				if (local instanceof IInAppBillingService) {
					return (IInAppBillingService) local;
				}
			}
			// A null or remote binder gives a new Stub here, whereas AIDL-generated asInterface
			// gives null for null and a proxy to the service otherwise.
			return new Stub();
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
				String developerPayload) throws RemoteException {
			// BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, and no BUY_INTENT
			Bundle bundle = new Bundle();
			// All arguments are ignored here; the Play service can instead answer 0 with a
			// BUY_INTENT.
			bundle.putInt("RESPONSE_CODE", 3);
			return bundle;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
				throws RemoteException {
			ArrayList<String> data = new ArrayList<String>();
			for (String productId : ownedProducts) {
				data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + productId + "\"}");
			}
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			return bundle;
		}
	}
}
