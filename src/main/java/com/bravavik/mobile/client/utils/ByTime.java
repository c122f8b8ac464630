package com.bravavik.mobile.client.utils;

import java.util.Comparator;

/**
 * Sorts strings in descending lexicographic order by negating compareTo.
 */
class ByTime implements Comparator<String>{  
    public int compare(String o1 , String o2){  
        return -o1.compareTo(o2);  
    }  
}
