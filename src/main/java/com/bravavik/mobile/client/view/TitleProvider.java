/*
 * Supplies a display title for each position index.
 */
package com.bravavik.mobile.client.view;

public interface TitleProvider {
    String getTitle(int position);
}
