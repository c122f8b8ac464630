/* Stand-in for the closed share SDK in com.umeng.socialize (not on a public registry): only the members this app calls. */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** One share service per descriptor. */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
