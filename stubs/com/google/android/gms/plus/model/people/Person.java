/*
 * Stand-in for Google Play services' Plus Person: the signed-in person's ID.
 */
package com.google.android.gms.plus.model.people;

public class Person {

	private final String id;

	public Person(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
