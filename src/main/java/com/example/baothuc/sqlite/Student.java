package com.example.baothuc.sqlite;

/**
 * One saved time zone: its row id, its zone ID as name, and the flag it was added with.
 */
public class Student {
	long id;
	int checkAdd;
	String name;

	public String getName() {
		return name;
	}
}
