/*
 * Declares an Android test case class with no test methods.
 */
package com.bravavik.mobile.client.activity;

import android.test.AndroidTestCase;

public class Naruto extends AndroidTestCase {
}
