package com.bravavik.mobile.client.net.request;

/**
 * Created by the screens that hold one; they call nothing on it.
 */
public class LoginRequester {
}
