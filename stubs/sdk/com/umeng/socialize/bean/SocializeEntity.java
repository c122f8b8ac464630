/* Stand-in for the closed share SDK in com.umeng.socialize (not on a public registry): only the members this app calls. */
package com.umeng.socialize.bean;

/** The share service's entity, named by the descriptor given to the factory. */
public class SocializeEntity {
	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}
}
